/*
 * Plain holder for one cell's parts, size, offset and alive and visible flags.
 */
package unnamed;

public final class Cell {
	CellPart[] parts;
	public boolean alive;
	public int width, height;
	public int offsetX;
	public int offsetY;
	public boolean visible;
	int partCount;
}
