package unnamed;

public final class Layout {
	public Cell[] cells;
	public int count;
	public int total;
	public int index;
}
