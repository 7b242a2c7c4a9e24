package unnamed;

public final class Cell {
	Tile[] frames;
	public boolean alive;
	public int posX, posY;
	public int speed;
	public int health;
	public boolean visible;
	int rank;
}
