package unnamed;

/** One tile of an animation frame: where it sits, which tile of which layer, and its mirroring. */
public final class CellPart {
  public short offsetX;
  public short offsetY;
  public short tileIndex;
  public boolean mirrored;
  public byte layer;
}
