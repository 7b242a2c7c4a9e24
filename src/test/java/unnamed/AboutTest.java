/*
 * Opens About from the main menu and checks that its scrolling text holds the version label
 * followed by 1.0.0.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: About shows the MIDlet-Version of the JAD. */
public class AboutTest {

  @Test
  public void aboutShowsTheVersion() throws Exception {
    Phone.toMainMenu(false);
    Phone.openItem(5);
    Phone.waitForMenu(3);
    // The lines come from the scroll text's private renderer, read by reflection.
    String[] lines = ((HudPanel) Phone.get(GameScreen3.instance.scrollText, "textRenderer")).getLines();
    assertTrue(String.join(" ", lines).contains(GameScreen3.texts.get(30) + "1.0.0"));
  }
}
