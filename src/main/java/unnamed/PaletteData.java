/*
 * Holds shared public static tables: four-short sets in FADE, GLOW and TINT groups, plus
 * refusedNameCount and tintBlendFactor as plain values.
 */
package unnamed;

public final class PaletteData {

    public static int refusedNameCount = 0x01CA;

	public static final short[] FADE_START = { 0x8F, 0x53, 0x0A, 0x05 };
	public static final short[] FADE_END = { 0xA8, 0x73, 0x34, 0x14 };
	public static short[] FADE_MID = { 0xD5, 0xC0, 0x82, 0x2E };

	public static final short[] GLOW_START = { 0xFE, 0xE4, 0xB9, 0x4E };
	public static final short[] GLOW_END = { 0xCC, 0xA8, 0x82, 0x26 };
	public static final short[] GLOW_MID = { 0x2A, 0x73, 0xB8, 0xD1 };
	/**
	 * Starts null, and nothing in this class assigns it.
	 */
	public static short[][] cachedGlowGradient;

	public static final short[] TINT_BASE = { 0x00, 0x52, 0x95, 0xC8 };
	public static final short[] TINT_RANGE = { 0xFC, 0xE4, 0xB9, 0x4B };
	public static short tintBlendFactor = 0x20;
}
