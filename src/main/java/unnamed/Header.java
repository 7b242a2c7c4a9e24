/*
 * Plain holder of type, flags, size and offset; the byte constructor ignores its argument.
 */
package unnamed;

final class Header {
	byte type;
	byte flags;
	short width;
	short height;
	int offset;

	private Header() {}

	Header(byte b) {
		this();
	}
}
