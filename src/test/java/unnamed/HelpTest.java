package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 4: the help text scrolls by its arrow and by a swipe; back returns to the menu. */
public class HelpTest {

  @Test
  public void helpScrollsAndGoesBack() throws Exception {
    Phone.toMainMenu(false);
    Phone.openItem(4);
    Phone.waitForMenu(2);
    Object text = GameScreen3.instance.scrollText;
    int line = GameScreen.hudHeight;
    assertEquals(0, Phone.get(text, "scrollY"));
    // the down arrow below the text
    Phone.tap(120, 240);
    assertEquals(-line, Phone.get(text, "scrollY"));
    Phone.tap(120, 240);
    assertEquals(-2 * line, Phone.get(text, "scrollY"));
    // a swipe up the screen scrolls back one line
    Phone.swipe(200, 150, 200, 100);
    assertEquals(-line, Phone.get(text, "scrollY"));
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
  }
}
