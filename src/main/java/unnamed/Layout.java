/*
 * Plain holder of a cell array with its count and overall width and height.
 */
package unnamed;

public final class Layout {
	public Cell[] cells;
	public int count;
	public int width;
	public int height;
}
