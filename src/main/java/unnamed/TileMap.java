/*
 * Holds a level's tile tables and cell layouts and draws cells from layer images. loadLevel reads,
 * in strict order, a layer count, the tile records for each layer, then sections whose cells list
 * parts, each pointing at a tile in a layer. drawLayer places each part of one cell, optionally
 * flipped, and copies its tile region from the matching layer image. init loads the layer images
 * used for drawing, clear drops the parsed data, and release also unloads the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TileMap
{

	private byte layerCount;
	int sectionCount;

	public FrameSlot[] layers;
	private TileInfo[][] tileSets;
	public Layout[] sections;

	private ShortReader reader;

	public boolean dirty = false;
	public int scale = 1, offset = 0;

	public TileMap()
	{
		reader = new ShortReader();
	}

	/**
	 * Only one layer slot is created, and drawLayer picks its image by each part's layer byte.
	 */
	public final void init( int level )
	{
		layers = new FrameSlot[1];
		for( int i = 0; i < layers.length; i++ )
		{
			layers[i] = new FrameSlot();
		}

		layers[0].load( level );
	}

	public final void release()
	{
		// clear runs first, so after release drawLayer returns at once because sections is null.
		clear();

		for( byte i = 0; layers != null && i < layers.length; i++ )
		{
			if( layers[i] != null )
			{
				layers[i].unload();
				layers[i] = null;
			}
		}

		if( layers != null )
			layers = null;
	}

	/**
	 * Only the first sectionCount sections are walked. Resetting sectionCount to 0 makes getWidth
	 * and getHeight return 0 afterwards.
	 */
	public final void clear()
	{
		int n = sectionCount;

		if( sections != null )
		{

			for( int i = 0; i < n; i++ )
			{

				int Cells = sections[i].count;
				for( int j = 0; j < Cells; j++ )
				{
					if( sections[i].cells[j].parts != null )
					{
						sections[i].cells[j].parts = null;
					}
				}
				sections[i].count = 0;

				if( sections[i].cells != null )
					sections[i].cells = null;
			}

			sections = null;
		}

		if( tileSets != null )
		{
			for( int layerIdx = 0; layerIdx < tileSets.length; layerIdx++ )
			{
				if( tileSets[layerIdx] != null )
					tileSets[layerIdx] = null;
			}

			tileSets = null;
		}

		sectionCount = 0;
	}

	public final int getHeight( int i )
	{
		int Tag = 0;
		// Negative, out-of-range or unloaded indices give 0 rather than throwing.
		if( i < sectionCount && i >= 0 )
			Tag = sections[i].height;
		return Tag;
	}

	public final int getWidth( int i )
	{
		int Size = 0;
		if( i < sectionCount && i >= 0 )
			Size = sections[i].width;
		return Size;
	}

	public final void loadLevel( int levelID )
	{
		ImageLoader.openResource( levelID );

		// layers
		layerCount = GameEngine.readByte();

		// There is one tile table per layer. Each record is four shorts passed to TileInfo, whose
		// width, height, srcX and srcY drawLayer reads.
		tileSets = new TileInfo[layerCount][];

		for( int layerIdx = 0; layerIdx < layerCount; layerIdx++ )
		{
			short nTiles = (short)reader.readShort();

			tileSets[layerIdx] = new TileInfo[nTiles];

			TileInfo element;
			short[] sample = new short[4]; // 8 bytes

			for( int i = 0; i < (nTiles >> 3); i++ )
			{
				for( int j = 0; j < sample.length; j++ )
				{
					sample[j] = (short)reader.readShort();
				}
				element = new TileInfo( sample[0], sample[1], sample[2], sample[3] );

				tileSets[layerIdx][i] = element;
			}
		}

		// sections
		short sections_count = (short)reader.readShort();
		sectionCount = sections_count;
		sections = new Layout[sections_count];

		// Each section record is cell count, width and height. Each cell then has part count,
		// width, height, offsetX and offsetY, followed for each part by offsetX, offsetY and
		// tileIndex as shorts, a mirror boolean and a layer byte.
		for( int s = 0; s < sections_count; s++ )
		{
			short cells_count = (short)reader.readShort();
			short section_size = (short)reader.readShort();
			short section_index = (short)reader.readShort();

			sections[s] = new Layout();

			sections[s].count = cells_count;
			sections[s].width = section_size;
			sections[s].height = section_index;
			sections[s].cells = new Cell[cells_count];

			for( int i = 0; i < cells_count; i++ )
			{
				short frames_count = (short)reader.readShort();
				short x_idx = (short)reader.readShort();
				short y_idx = (short)reader.readShort();
				short profile = (short)reader.readShort();
				short mobility = (short)reader.readShort();

				sections[s].cells[i] = new Cell();

				sections[s].cells[i].partCount = frames_count;
				sections[s].cells[i].width = x_idx;
				sections[s].cells[i].height = y_idx;
				sections[s].cells[i].offsetX = profile;
				sections[s].cells[i].offsetY = mobility;

				sections[s].cells[i].parts = new CellPart[frames_count];

				for( int j = 0; j < frames_count; j++ )
				{
					CellPart element = new CellPart();

					element.offsetX = (short)reader.readShort();
					element.offsetY = (short)reader.readShort();
					element.tileIndex = (short)reader.readShort();
					element.mirrored = GameEngine.readBoolean();
					element.layer = GameEngine.readByte();

					sections[s].cells[i].parts[j] = element;
				}
			}
		}
	}

	/**
	 * localTransform is ignored, and this overload always draws unflipped.
	 */
	public final void drawLayer( Graphics g, RegionPainter img, boolean localTransform, int sec, int cell, int x, int y, int reserved )
	{
		drawLayer( g, img, 0, sec, cell, x, y, reserved );
	}

	public final void drawLayer( Graphics g, RegionPainter img, int flip, int sec, int cell, int x, int y, int reserved )
	{
		int W = 0, H = 0;

		// Nothing is drawn until loadLevel has built sections.
		if( sections == null ) return;

		if( sec < 0 || cell > sections[sec].count ) return;

		int num_frames = sections[sec].cells[cell].partCount;

		for( int j = 0; j < num_frames; j++ )
		{
			int offX = sections[sec].cells[cell].parts[j].offsetX;
			int offY = sections[sec].cells[cell].parts[j].offsetY;

			int tile_idx = sections[sec].cells[cell].parts[j].tileIndex;
			byte layerID = sections[sec].cells[cell].parts[j].layer;

			int pX = sections[sec].cells[cell].width;

			int w = tileSets[layerID][tile_idx].width;
			int h = tileSets[layerID][tile_idx].height;
			int v = tileSets[layerID][tile_idx].srcY;

			W = w;
			H = h;

			int reX = 0;
			int reY = 0;

			// flip 0 draws as stored, 1 mirrors vertically inside the cell height, 2 mirrors
			// horizontally inside the cell width, and 3 does both. For a cell 24 high, tile height
			// 8, part offY 2 and cell offsetY 3, flip 1 gives reY = y + 16 - 5 = y + 11.
			switch( flip )
			{
				case 0:
					reX = x + offX + sections[sec].cells[cell].offsetX;
					reY = y + offY + sections[sec].cells[cell].offsetY;
					break;
				case 1:
					reX = x + offX + sections[sec].cells[cell].offsetX;
					reY = y + (sections[sec].cells[cell].height - H) - (offY + sections[sec].cells[cell].offsetY);
					break;
				case 2:
					reX = x + (pX - (offX + W));
					reY = y + offY + sections[sec].cells[cell].offsetY;
					break;
				case 3:
					reX = x + (pX - W - offX) + sections[sec].cells[cell].offsetX;
					reY = y + (sections[sec].cells[cell].height - H) - (offY + sections[sec].cells[cell].offsetY);
					break;
			}

			int u = tileSets[layerID][tile_idx].srcX;

			int finalFlip = flip;

			// A mirrored part is always drawn with flip 2, though its position above was computed
			// with the requested flip.
			if( sections[sec].cells[cell].parts[j].mirrored )
				finalFlip = 2;
			
			RegionPainter.drawImageRegion( g, this.layers[layerID + 0], reX, reY, u, v, W, H, finalFlip );
		}
	}


	/**
	 * Parts are searched last to first, so the last part using tile index part wins, and a fresh
	 * Rect comes back when none matches. part is used directly as the tile index when looking up
	 * the size. With indexBool, left mirrors inside the cell width: width 32, offsetX 4 and tile
	 * width 8 give x + 20. top adds the cell's and the part's offsetY to y.
	 */
	public final Rect findBounds( boolean indexBool, int sec, int cel, int part, int x, int y )
	{
		Rect rect = new Rect();

		for( int j = sections[sec].cells[cel].partCount - 1; j >= 0; j-- )
		{
			if( sections[sec].cells[cel].parts[j].tileIndex == part )
			{
				byte layerID = sections[sec].cells[cel].parts[j].layer;

				int pX = sections[sec].cells[cel].width;
				int pY = sections[sec].cells[cel].height;

				rect.width = tileSets[layerID][part].width;
				rect.height = tileSets[layerID][part].height;

				if( indexBool )
					rect.left = x + (pX - sections[sec].cells[cel].parts[j].offsetX - rect.width);
				else
					rect.left = x + sections[sec].cells[cel].parts[j].offsetX;


				rect.top = sections[sec].cells[cel].offsetY + sections[sec].cells[cel].parts[j].offsetY + y;
				return rect;
			}
		}

		return rect;
	}

}
