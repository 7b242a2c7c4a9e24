package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 6: the right soft key asks before leaving; No returns, Yes ends the MIDlet and its music. */
public class ExitTest {

  @Test
  public void exitAsksThenEndsTheMidlet() throws Exception {
    Phone.toMainMenu(true);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(4);
    assertEquals(GameScreen3.texts.get(23), Phone.shownText());
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(4);
    Phone.touch(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitFor("the end of the MIDlet", () -> (Integer) Phone.get(GameScreen3.instance, "state") == 3, 3000);
    assertFalse(Phone.playing(0));
  }
}
