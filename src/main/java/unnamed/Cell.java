package unnamed;

public final class Cell {
	CellPart[] frames;
	public boolean alive;
	public int posX, posY;
	public int speed;
	public int health;
	public boolean visible;
	int rank;
}
