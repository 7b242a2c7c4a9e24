package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: Yes at the sound prompt plays the theme; the Sound item switches the music off and on. */
public class SoundTest {

  @Test
  public void theSoundItemSwitchesTheMusic() throws Exception {
    Phone.toMainMenu(true);
    assertTrue(GameScreen3.running);
    assertTrue("the theme plays in the menu", Phone.playing(0));
    // after one swipe up, row 2 holds the Sound item
    Phone.swipe(190, 200, 190, 120);
    Phone.tapRow(2);
    assertFalse(GameScreen3.running);
    assertEquals(11, GameScreen.subMode);
    assertFalse(Phone.playing(0));
    Phone.tapRow(2);
    assertTrue(GameScreen3.running);
    assertEquals(10, GameScreen.subMode);
    assertTrue(Phone.playing(0));
  }
}
