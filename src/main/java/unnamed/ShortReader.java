package unnamed;

public final class ShortReader {
	// Reads two bytes, low byte first, as a short.
	public static short readShort() {
		byte low = GameEngine.readByte();
		byte high = GameEngine.readByte();
		short value;
		short shifted;
		short result;
		return result = (short)((shifted = (short)((value = (short)(0 | high & 255)) << 8)) | low & 255);
	}
}
