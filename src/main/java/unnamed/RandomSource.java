/*
 * Replaces java.util.Random's generator with a 64-bit xorshift whose state starts from the clock.
 * Every other method derives from nextLong: next keeps its low bits, nextDouble joins 26 and 27
 * bits into a 53-bit fraction, and nextFloat scales 24 bits.
 */
package unnamed;

import java.util.Random;

public final class RandomSource
  extends Random {

    private long seed;

    public RandomSource() {
        this.setSeed(System.currentTimeMillis());
    }

    /**
     * Masks the low bits; for example, 3 bits yields 0 to 7.
     */
    protected final int next(final int numberOfBits) {
        if (numberOfBits <= 0) {
            throw new IllegalArgumentException(
              "FastRandom.nextInt() numberOfBits must be positive");
        }

        final long next = this.nextLong();
        return (int) (next & ((1L << numberOfBits) - 1L));
    }

    @Override
	public final int nextInt() {
        return (int) this.nextLong();
    }

    // xorshift step
    @Override
	public final long nextLong() {
        // Shift-xor steps of 21 left, 35 right and 4 left; the result becomes the new state.
        long s = this.seed;
        final long a = s;
        long b = s << 21;
        s = a ^ b;
        b = s >>> 35;
        s = s ^ b;
        b = s << 4;
        final long c = s ^ b;
        this.seed = c;
        return c;
    }

    @Override
	public final void setSeed(final long newSeed) {
        this.seed = newSeed;
    }

    @Override
	public final int nextInt(int n) {
        // For positive n, the remainder's absolute value falls in 0 to n-1. For example, -17 % 5
        // is -2, which becomes 2.
        final int next = nextInt();
        return Math.abs(next % n);
    }

    @Override
	public final double nextDouble() {
        final long a = ((long) this.next(26) << 27);
        final long b = a + this.next(27);
        final double c = b / (double) (1L << 53);
        return c;
    }

    @Override
	public final float nextFloat() {
        final int a = this.next(24);
        final float b = a / ((float) (1 << 24));
        return b;
    }
}
