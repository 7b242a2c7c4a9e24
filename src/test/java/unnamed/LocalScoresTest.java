package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12: High Scores, then Local Scores; a swipe and the arrows switch between the three lists. */
public class LocalScoresTest {

  @Test
  public void theLocalListsSwitchBySwipeAndArrows() throws Exception {
    Phone.toMainMenu(false);
    Phone.openItem(3);
    Phone.waitForMenu(8);
    // row 1 of the leaderboard menu is Local Scores
    Phone.tapRow(1);
    Phone.waitForMenu(6);
    assertEquals(0, GameScreen.selected);
    Phone.swipe(200, 200, 100, 200);
    assertEquals(2, GameScreen.selected);
    Phone.tap(GameScreen3.buttonX[GameScreen3.BUTTON_LIST_RIGHT] + 5, GameScreen3.buttonY[GameScreen3.BUTTON_LIST_RIGHT] + 5);
    assertEquals(0, GameScreen.selected);
    Phone.tap(GameScreen3.buttonX[GameScreen3.BUTTON_LIST_RIGHT] + 5, GameScreen3.buttonY[GameScreen3.BUTTON_LIST_RIGHT] + 5);
    assertEquals(1, GameScreen.selected);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(8);
  }
}
