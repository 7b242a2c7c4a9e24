package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

/**
 * Runs the MIDlet in MicroEmulator's headless mode on the project's JAD, on a 240x320 touch
 * screen, and touches it as a user does.
 */
final class Phone {

  static void start(String... extra) throws Exception {
    String[] base = {"--resizableDevice", "240", "320", "--propertiesjad", "GameMIDlet.jad", "--appclassloader", "system"};
    String[] args = new String[base.length + extra.length + 1];
    System.arraycopy(base, 0, args, 0, base.length);
    System.arraycopy(extra, 0, args, base.length, extra.length);
    args[args.length - 1] = "main.GameMIDlet";
    org.microemu.app.Headless.main(args);
    waitFor("the canvas", () -> GameScreen3.instance != null && GameScreen3.instance.isShown(), 10000);
  }

  /** Starts the MIDlet, answers the sound prompt and opens the main menu. */
  static void toMainMenu(boolean sound) throws Exception {
    start();
    waitFor("the sound prompt", () -> SplashScreen.phase == 4, 15000);
    tap(sound ? 20 : 220, 305);
    waitFor("the title", () -> SplashScreen.phase == 3, 3000);
    tap(120, 160);
    waitForMenu(0);
  }

  static void waitForMenu(int screen) throws Exception {
    waitFor("menu screen " + screen, () -> GameScreen.nextScreen == 1 && GameScreen2.screen == screen && GameScreen.selectedIndex == screen, 5000);
    Thread.sleep(300);
  }

  static void press(int x, int y) throws Exception {
    GameScreen3.instance.pointerPressed(x, y);
    settle();
  }

  static void release(int x, int y) throws Exception {
    GameScreen3.instance.pointerReleased(x, y);
    settle();
  }

  static void tap(int x, int y) throws Exception {
    press(x, y);
    release(x, y);
  }

  static void swipe(int x1, int y1, int x2, int y2) throws Exception {
    GameScreen3.instance.pointerPressed(x1, y1);
    GameScreen3.instance.pointerDragged((x1 + x2) / 2, (y1 + y2) / 2);
    GameScreen3.instance.pointerReleased(x2, y2);
    settle();
  }

  /** Waits until the game has taken every touch, and for two frames more. */
  static void settle() throws Exception {
    waitFor("the touches to be taken", () -> !TouchQueue.hasEvent(), 3000);
    Thread.sleep(250);
  }

  static void waitFor(String what, Callable<Boolean> condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!condition.call()) {
      assertTrue("waited for " + what, System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }
}
