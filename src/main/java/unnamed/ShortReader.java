package unnamed;

public final class ShortReader {
	// Reads two bytes, low byte first, as a short.
	public static short readShort() {
		byte low = GameEngine.readByte();
		byte high = GameEngine.readByte();
		return (short)((high & 255) << 8 | low & 255);
	}
}
