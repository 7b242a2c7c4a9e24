/*
 * Plays into stage 2, keeps the game, and checks each way out: Continue on menu 13 resumes at page
 * 24 in mode 1, No goes to menu 5 with the game stopped and mode 0, and End Game confirmed on menu
 * 9 returns to menu 0 with record 1 holding no game and the top score slot empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job 9: a kept game: Continue resumes its stage, No drops it, End Game clears it. */
public class SavedGameTest {

  @Test
  public void continueResumesNoDropsEndGameClears() throws Exception {
    Phone.toMainMenu(false);
    Phone.startRound(1);
    Phone.tap(215, 295);
    Phone.waitFor("stage 2", () -> GameScreen.mode == 1, 3000);
    Phone.keepTheGame();
    Phone.openItem(0);
    Phone.waitForMenu(13);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(24);
    assertEquals(1, GameScreen.mode);
    Phone.keepTheGame();
    Phone.openItem(0);
    Phone.waitForMenu(13);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(5);
    assertFalse(GameScreen.gameRunning);
    assertEquals(0, GameScreen.mode);
    // Starts play again so that there is a game to end.
    Phone.tapRow(1);
    Phone.waitForPage(24);
    Phone.keepTheGame();
    // End Game is the fourth item while a game is kept
    Phone.openItem(3);
    Phone.waitForMenu(9);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    assertFalse(GameScreen.gameRunning);
    GameEngine.readBuffer = GameEngine.loadRecord(1);
    GameEngine.readOffset = 0;
    assertFalse("the record keeps no game", GameEngine.readBoolean());
    assertNull(((ScoreEntry[][]) Phone.get(GameScreen.highScores, "entries"))[0][0]);
  }
}
