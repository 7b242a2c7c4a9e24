/*
 * Integer fixed-point arithmetic with 12 fraction bits, so ONE is 4096. mul and div shift their
 * results back into that scale. sin and cos take whole-degree angles, fold them into 0 to 90, read
 * a 91-entry table and negate by quadrant.
 */
package unnamed;

public final class FixedMath extends FixedPoint
{
    /**
     * ONE and TABLE_SHIFT (16 - 12 = 4) are derived from this when the class loads.
     */
    private static int FRAC_BITS = 12;
    public static int ONE = 1 << FRAC_BITS;

    private static int MAX_A = 3754936;
    private static int MAX_B = 205887;
    private static int TABLE_SHIFT = 16 - FRAC_BITS;

    private static short[] SIN_TABLE = {
        0, 71, 142, 214, 285, 356, 428, 499, 570, 640,
                  711, 781, 851, 921, 990, 1060, 1129, 1197, 1265, 1333,
                  1400, 1467, 1534, 1600, 1665, 1731, 1795, 1859, 1922, 1985,
                  2048, 2109, 2170, 2230, 2290, 2349, 2407, 2465, 2521, 2577,
                  2632, 2687, 2740, 2793, 2845, 2896, 2946, 2995, 3043, 3091,
                  3137, 3183, 3227, 3271, 3313, 3355, 3395, 3435, 3473, 3510,
                  3547, 3582, 3616, 3649, 3681, 3712, 3741, 3770, 3797, 3823,
                  3848, 3872, 3895, 3917, 3937, 3956, 3974, 3991, 4006, 4020,
                  4033, 4045, 4056, 4065, 4073, 4080, 4086, 4090, 4093, 4095,
                  4095
    };

    private static short[] COS_TABLE = {
        4096, 4095, 4093, 4090, 4086, 4080, 4073, 4065, 4056, 4045,
                   4033, 4020, 4006, 3991, 3974, 3956, 3937, 3917, 3895, 3872,
                   3848, 3823, 3797, 3770, 3741, 3712, 3681, 3649, 3616, 3582,
                   3547, 3510, 3473, 3435, 3395, 3355, 3313, 3271, 3227, 3183,
                   3137, 3091, 3043, 2995, 2946, 2896, 2845, 2793, 2740, 2687,
                   2632, 2577, 2521, 2465, 2407, 2349, 2290, 2230, 2170, 2109,
                   2047, 1985, 1922, 1859, 1795, 1731, 1665, 1600, 1534, 1467,
                   1400, 1333, 1265, 1197, 1129, 1060, 990, 921, 851, 781,
                   711, 640, 570, 499, 428, 356, 285, 214, 142, 71,
                   0
    };

    public static int abs( int n )
    {
        if( n > 0 )
            return n;

        return -n;
    }

    public static int toFixed( int n )
    {
        return n << FRAC_BITS;
    }

    public static long mulLong( long n, long n1 ) 
    {
        return ((n * n1)>>FRAC_BITS);
    }

    /**
     * Widening to long keeps the full product before the shift: mul(8192, 12288), that is 2.0
     * times 3.0, forms 100663296 and returns 24576, which is 6.0.
     */
    public static int mul( int n, int n1 ) 
    {
        return (int)(((long) n * n1)>>FRAC_BITS);
    }

    /**
     * The dividend is shifted as an int, so it must still fit after the shift: div(24576, 8192)
     * gives 100663296 / 8192 = 12288, which is 3.0. A zero divisor throws ArithmeticException.
     */
    public static int div( int n, int n1 )
    {
    	return ( n << FRAC_BITS ) / n1;
    }

    public static int sin( int a )
    {
    	// Normalize the angle.
    	a %= 360;
    	// Java's % keeps the dividend's sign, so -30 stays -30 and becomes 330 here. It then lands
    	// in the last branch and returns -SIN_TABLE[30].
    	if( a < 0 ) { a += 360; }

    	if( a >= 0 && a <= 90 )
    		return SIN_TABLE[a];

    	else if( a > 90 && a <= 180 )
    		return SIN_TABLE[180 - a];

    	else if( a > 180 && a <= 270 )
    		return -SIN_TABLE[a - 180];

    	else
    		return -SIN_TABLE[360 - a];
    }

    public static int cos( int a )
    {
    	// Normalize the angle.
    	a %= 360;
    	// Folds the angle the same way as sin, with cos signs: 120 returns -COS_TABLE[60], and 300
    	// returns COS_TABLE[60].
    	if( a < 0 ) { a += 360; }

    	if( a >= 0 && a <= 90 )
    		return COS_TABLE[a];

    	else if( a > 90 && a <= 180 )
    		return -COS_TABLE[180 - a];

    	else if( a > 180 && a <= 270 )
    		return -COS_TABLE[a - 180];

    	else
    		return COS_TABLE[360 - a];
    }
}
