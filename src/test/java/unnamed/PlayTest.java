package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: the third mode is locked; a mode starts a round; taps shoot enemies, enemies hit back. */
public class PlayTest {

  @Test
  public void aRoundIsPlayedByTaps() throws Exception {
    Phone.toMainMenu(false);
    Phone.openItem(0);
    Phone.waitForMenu(5);
    // after a swipe, row 2 holds the third mode: locked, it starts nothing
    Phone.swipe(190, 200, 190, 120);
    Phone.tapRow(2);
    assertEquals(1, GameScreen.nextScreen);
    // back one step, row 2 holds the second mode
    Phone.swipe(190, 120, 190, 200);
    Phone.tapRow(2);
    Phone.waitForPage(24);
    assertEquals(1, GameScreen.selected);
    assertTrue(GameScreen.gameRunning);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(4);
    Phone.kill(0);
    assertEquals(100L, Phone.get(Phone.scene(), "score"));
    ButtonPanel side = (ButtonPanel) Phone.get(Phone.scene(), "side");
    Phone.waitFor("an enemy attack to land", () -> side.hitPoints[0] + side.hitPoints[1] + side.hitPoints[2] + side.hitPoints[3] < 14, 8000);
  }
}
