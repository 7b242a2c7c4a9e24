/*
 * Fixed-point helpers with 12 fraction bits, so 4096 stands for 1.0 and the rounding bias is 2048.
 */
package unnamed;

public abstract class FixedPoint {
	private static int fractionBits = 12;
	private static int decimalDigits;
	private static int scale;
	private static int roundingBias;
	private static int decimalScale;
	private static int intBits;

	/**
	 * Rounds to the nearest integer: 6144 (1.5) plus 2048 is 8192, and shifting right by 12 gives
	 * 2.
	 */
	public static int toInt(int value) {
		return value + roundingBias >> fractionBits;
	}

	// Square root by Newton iteration on the fixed-point value.
	public static int fixedSqrt(long value) {
		if (value < 0L) {
			throw new ArithmeticException("Bad Input");
		} else if (value == 0L) {
			return 0;
		} else {
			// Scaling by 4096 first makes the integer root come out in fixed point: 16384 (4.0)
			// converges to about 8192 (2.0) after the 16 fixed steps.
			long shifted = (value << fractionBits) + roundingBias;
			long guess = value + scale >> 1;

			for (int i = 0; i < 16; ++i) {
				guess = guess + shifted / guess >> 1;
			}

			if (guess < 0L) {
				throw new ArithmeticException("Overflow");
			} else {
				return (int)guess;
			}
		}
	}

	static {
		int bits = 12;
		if (bits <= 16 && bits >= 0) {
			fractionBits = bits;
			roundingBias = (scale = 1 << bits) >> 1;
			intBits = 16 - bits;
			decimalDigits = 0;
			decimalScale = 1;

			// Counts the decimal digits of scale: 4096 becomes 409, 40, 4, 0, giving 4 digits and
			// decimalScale 10000.
			for (int remaining = scale; remaining != 0; decimalScale *= 10) {
				remaining /= 10;
				++decimalDigits;
			}

		}
	}
}
