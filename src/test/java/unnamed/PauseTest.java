package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 19: pausing the MIDlet stops the music; starting it again brings the theme back. */
public class PauseTest {

  @Test
  public void pauseStopsAndResumeRestartsTheMusic() throws Exception {
    Phone.toMainMenu(true);
    Phone.waitFor("the theme", () -> Phone.playing(0), 2000);
    MIDletBridge.getMIDletAccess().pauseApp();
    Phone.waitFor("the pause", () -> (Integer) Phone.get(GameScreen3.instance, "state") == 1, 2000);
    assertFalse(Phone.playing(0));
    MIDletBridge.getMIDletAccess().startApp();
    Phone.waitFor("the theme again", () -> Phone.playing(0), 2000);
  }
}
