package unnamed;

/** The source rectangle of a tile in its sheet. */
public final class TileInfo {
  public short srcX;
  public short srcY;
  public short width;
  public short height;

  public TileInfo(short srcX, short srcY, short width, short height) {
    this.srcX = srcX;
    this.srcY = srcY;
    this.width = width;
    this.height = height;
  }
}
