/*
 * Holds a menu cursor; reset sets row and column to -1 and zeroes the scroll offset and item
 * count.
 */
package unnamed;

public final class CursorState {
	public String text = null;
	public int selectedRow;
	public int selectedColumn;
	public int scrollOffset;
	public int itemCount;

	public CursorState(MenuView menu) {
		this.reset();
	}

	public final void reset() {
		this.selectedRow = -1;
		this.selectedColumn = -1;
		this.scrollOffset = 0;
		this.itemCount = 0;
	}
}
