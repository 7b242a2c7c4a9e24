/*
 * Sprite frames read from ten-short records and drawn as regions of a shared sheet image.
 * loadSheets hands one loaded image to every frame. instantiateAll swaps each frame for what its
 * instantiate returns, unless the first frame already reports ready.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteFrame extends Entity
{

	public short offsetX, offsetY;
	public short width, height;
	public short stride;
	public short spacing;
	public short frameIndex;
	public short delay;
	public byte mirrored;
	short srcX, srcY;
	Image sheet;

	public void draw( Graphics g, int x, int y, int anchor )
	{
		int dstX = x + offsetX;
		int dstY = y + offsetY;

		// Frames with zero or negative size draw nothing. The anchor argument is unused, and
		// Graphics.TOP | LEFT (20) is passed instead.
		if( width > 0 && height > 0 )
			g.drawRegion( sheet, srcX, srcY, width, height, 0, dstX, dstY, 20 );
	}

	static void loadSheets( SpriteFrame[] frames, int levelNum, byte[] pakData )
	{
		Image sheet = ImageLoader.loadImage( levelNum, pakData );
		for( int ii = 0; ii < frames.length; ii++ )
		{
			frames[ii].sheet = sheet;
		}
	}

	public static void instantiateAll( SpriteFrame[] frames )
	{
		if( frames.length > 0 && !frames[0].isReady() )
		{
			// Create instances for all frames.
			for( int i = 0; i < frames.length; i++ )
			{
				frames[i] = frames[i].instantiate();
			}
		}
	}

	public void update( int deltaTime )
	{
	}
	public boolean isReady(){ return false; }

	public SpriteFrame instantiate()
	{
		ImageLoader.prepare();
		return( new SpriteInstance( this ) );
	}

	final void readFrame( short[] data )
	{
		offsetX = data[0];
		offsetY = data[1];
		srcX = data[2];
		srcY = data[3];
		width = data[4];
		height = data[5];
		stride = data[6];
		spacing = data[7];
		// Bit 15 of data[8] holds the mirror flag, the low bits the frame index.
		frameIndex = (short)(data[8] & 0x7FFF);
		delay = data[9];
		// data[8] is sign-extended before the unsigned shift, so a set bit 15 gives 0x1FFFF and
		// the byte cast yields -1, while a clear bit gives 0. For example, (short)0x8005 gives
		// frameIndex 5 and mirrored -1.
		mirrored = (byte)(data[8] >>> 15);
	}

	SpriteFrame()
	{
	}

}
