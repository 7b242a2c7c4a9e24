package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 17: with Cheat-Enabled, the extra button of the stage page clears the stage at once. */
public class CheatTest {

  @Test
  public void theCheatButtonClearsTheStage() throws Exception {
    Phone.toMainMenu(false);
    Phone.startRound(1);
    assertEquals(0, GameScreen.mode);
    Phone.tap(215, 295);
    Phone.waitForPage(24);
    assertEquals(1, GameScreen.mode);
    assertTrue(GameScreen.highScores != null && ((GameScreen) BaseScreen.current).unlocked[1]);
  }
}
