/*
 * Holds shared layout values as public static fields with no methods: a base height, eight
 * four-entry short tables (highlightTable is not final, so it can be replaced), colorTables left
 * null until something assigns it, and menuX, which MenuScreen.initAnimation copies into its own
 * menu column.
 */
package unnamed;

/**
 * Static tables used for layout and drawing.
 */
public final class DisplayTables
{
	public static int baseHeight = 458;

	public static final short[] shadeTable = { 143, 83, 10, 5 };

	public static short[] highlightTable = { 213, 192, 130, 46 };

	public static final short[] midtoneTable = { 168, 115, 52, 20 };

	public static final short[] lightTable = { 254, 228, 185, 78 };

	public static short[][] colorTables;

	public static final short[] rampTable = { 42, 115, 184, 209 };

	public static final short[] softTable = { 204, 168, 130, 38 };

	public static final short[] offsetTable = { 0, 82, 149, 200 };

	public static final short[] brightTable = { 252, 228, 185, 75 };

	/** Left edge of the menu entries. */
	public static short menuX = 32;
}
