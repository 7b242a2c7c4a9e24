/*
 * Starts the app and follows it by polled state: the client logo (phase 2) once the loader has
 * built the high scores and texts, the publisher logo (phase 1) no sooner than three seconds
 * later, the sound prompt (phase 4) with Yes and No, then the title and the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: intro and loader, the two logos, the sound prompt, the title, then the main menu. */
public class StartTest {

  @Test
  public void startsThroughLogosPromptAndTitleToTheMainMenu() throws Exception {
    Phone.start();
    Phone.waitFor("the client logo", () -> SplashScreen.phase == 2 && GameScreen.nextScreen == 0, 10000);
    assertTrue("the loader ran its steps", GameScreen.highScores != null && GameScreen3.texts != null);
    long shown = System.currentTimeMillis();
    Phone.waitFor("the publisher logo", () -> SplashScreen.phase == 1, 6000);
    assertTrue("the client logo shows its time", System.currentTimeMillis() - shown >= 3000);
    Phone.waitFor("the sound prompt with Yes and No", () -> SplashScreen.phase == 4 && GameScreen.leftAction == 2 && GameScreen.rightAction == 3, 6000);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    assertEquals(3, SplashScreen.phase);
    Phone.tap(120, 160);
    Phone.waitForMenu(0);
  }
}
