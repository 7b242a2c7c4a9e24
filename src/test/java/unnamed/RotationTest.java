package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Job 18: a screen that is not 240 wide stops the game until it is 240 wide again. */
public class RotationTest {

  private static void resize(int width, int height) {
    ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
    Phone.display().sizeChanged();
  }

  @Test
  public void inputWaitsWhileTheScreenIsTurned() throws Exception {
    Phone.toMainMenu(true);
    resize(320, 240);
    Phone.waitFor("the rotate notice", () -> (Boolean) Phone.get(GameScreen3.class, "rotated"), 3000);
    assertFalse("the music stops", Phone.playing(0));
    // the touch is left waiting: the game takes none until the screen is 240 wide again
    Phone.touch(GameScreen3.offsetX + 20, GameScreen3.hitAreas[1] + 10);
    Thread.sleep(500);
    assertTrue("the touch waits", TouchQueue.hasEvent());
    assertEquals(0, GameScreen2.screen);
    resize(240, 320);
    Phone.waitFor("the game again", () -> !(Boolean) Phone.get(GameScreen3.class, "rotated"), 3000);
    Phone.tapRow(1);
    Phone.waitForMenu(5);
  }
}
