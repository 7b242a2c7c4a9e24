package unnamed;

/**
 * A team of animated units (ButtonPanel the player's, Actor2 the enemies'): one AnimationPlayer a
 * unit, with its alive flag and hit points. The units' animations report to the team, and the
 * team reports to its listener.
 */
public abstract class Actor implements AnimationListener {
  public int mode;
  public int lastIndex;
  public int pendingCount;
  /** Units still to fall before the one at lastIndex finishes the team. */
  public int counter;
  public AnimationPlayer[] units;
  public boolean pointerDown;
  public boolean[] standing;
  public int[] hitPoints;
  public InputListener listener;

  public void reset() {
    mode = 0;
    lastIndex = 0;
    pendingCount = 1;
    counter = 0;
  }

  /** The whole team has fallen. */
  public void finish(byte side) {
    listener.onRelease(side);
  }
}
