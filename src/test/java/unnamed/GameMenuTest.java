package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 8: the in-game menu resumes, shows the help, and goes back to the main menu keeping the game. */
public class GameMenuTest {

  @Test
  public void theInGameMenuResumesHelpsAndKeepsTheGame() throws Exception {
    Phone.toMainMenu(false);
    Phone.startRound(1);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(4);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(2);
    assertEquals(0, GameScene.screenId);
    Phone.tapRow(1);
    assertEquals(2, GameScene.screenId);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    assertEquals(0, GameScene.screenId);
    Phone.tapRow(0);
    Phone.waitForPage(4);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(2);
    Phone.tapRow(2);
    assertEquals(4, GameScene.screenId);
    assertEquals(GameScreen3.texts.get(57), Phone.shownText());
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    assertTrue(GameScreen.gameRunning);
    // with the game kept, the main menu offers End Game
    MenuView menu = (MenuView) Phone.get(Phone.screen(1), "renderer");
    assertEquals(67, menu.items[3].selectedRow);
  }
}
