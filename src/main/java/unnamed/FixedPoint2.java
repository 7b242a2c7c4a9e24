/*
 * Mutable point of two ints. scaled builds a new point with both components multiplied by scale
 * through FixedMath.mul and leaves this one unchanged.
 */
package unnamed;

public final class FixedPoint2
{

	public int x, y;

	public FixedPoint2()
	{
		
		this.y = 0;
		this.x = 0;
	}

	public FixedPoint2( int x, int y )
	{
		
		this.x = x;
		this.y = y;
	}

	public FixedPoint2( FixedPoint2 fp )
	{
		
		this.x = fp.x;
		this.y = fp.y;
	}

	public final FixedPoint2 scaled( int scale )
	{
		FixedPoint2 fp = new FixedPoint2();

		fp.x = FixedMath.mul( this.x, scale );
		fp.y = FixedMath.mul( this.y, scale );

		return fp;
	}
}
