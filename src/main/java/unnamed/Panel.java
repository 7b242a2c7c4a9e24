package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The wait panel of the network screens of the menu: reset starts the fetch of the screen given
 * in selected (7 the online scores, 11 the feedback list) on its own thread, and hidden turns true
 * when the answer or its error text is ready.
 */
public final class Panel implements Runnable {
  public static int selected;
  public boolean hidden;
  public Object overlay;
  private GameScreen game;
  private int screen;

  public Panel(GameScreen game) {
    this.game = game;
  }

  public void reset() {
    screen = selected;
    hidden = false;
    new Thread(this).start();
  }

  public void run() {
    try {
      if (screen == 7) {
        if (LeaderBoard.midn == null) game.leaderBoard.loadMidn();
        game.leaderBoard.loadScoreBoard();
      } else {
        game.leaderBoard.loadFeedback();
      }
    } catch (Exception e) {
      LeaderBoard.statusMessage = "Connection Error.";
    } finally {
      hidden = true;
    }
  }

  public void draw(Graphics g) {
    GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
    GameScreen3.renderer.drawString(g, "Connecting...", GameScreen.screenWidth >> 1, GameScreen.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
  }
}
