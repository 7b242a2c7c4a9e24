package unnamed;

/** The play screen (state 2). */
public final class GameScene extends BaseScreen {
  public static int screenId;
}
