package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Runs the MIDlet in MicroEmulator's headless mode on the project's JAD, on a 240x320 touch
 * screen, and touches it as a user does. Every test class runs in a virtual machine of its own.
 */
final class Phone {
  static final int LEFT_KEY_X = 20;
  static final int RIGHT_KEY_X = 220;
  static final int KEY_Y = 305;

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
  static void toMainMenu(boolean sound, String... extra) throws Exception {
    start(extra);
    waitFor("the sound prompt", () -> SplashScreen.phase == 4 && GameScreen.leftAction == 2, 15000);
    tap(sound ? LEFT_KEY_X : RIGHT_KEY_X, KEY_Y);
    waitFor("the title", () -> SplashScreen.phase == 3, 3000);
    tap(120, 160);
    waitForMenu(0);
  }

  static void waitForMenu(int screen) throws Exception {
    waitFor("menu screen " + screen, () -> GameScreen.nextScreen == 1 && GameScreen2.screen == screen && GameScreen.selectedIndex == screen, 5000);
    Thread.sleep(400);
  }

  /** Opens the main menu's item at this index: swipes it into row 1 of the carousel and taps it. */
  static void openItem(int index) throws Exception {
    for (int i = 0; i < index; i++) swipe(190, 200, 190, 120);
    tapRow(1);
  }

  /** Taps a row of the carousel menu, or of the in-game list. */
  static void tapRow(int row) throws Exception {
    tap(GameScreen3.offsetX + 20, GameScreen3.hitAreas[row] + 10);
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static void tap(int x, int y) throws Exception {
    display().pointerPressed(x, y);
    display().pointerReleased(x, y);
    settle();
  }

  static void swipe(int x1, int y1, int x2, int y2) throws Exception {
    display().pointerPressed(x1, y1);
    display().pointerDragged((x1 + x2) / 2, (y1 + y2) / 2);
    display().pointerReleased(x2, y2);
    settle();
    Thread.sleep(500);
  }

  /** Waits until the game has taken every touch, and for a few frames more. */
  static void settle() throws Exception {
    waitFor("the touches to be taken", () -> !TouchQueue.hasEvent(), 3000);
    Thread.sleep(300);
  }

  static void waitFor(String what, Callable<Boolean> condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!condition.call()) {
      assertTrue("waited for " + what, System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  /** A field the game keeps to itself. */
  static Object get(Object target, String name) throws Exception {
    for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
      } catch (NoSuchFieldException e) {
        if (c.getSuperclass() == null) throw e;
      }
    }
  }

  static BaseScreen screen(int state) throws Exception {
    return ((BaseScreen[]) get(GameScreen3.instance.screenManager, "screens"))[state];
  }

  /** Whether the sound player plays the sound of this id. */
  static boolean playing(int id) throws Exception {
    return ((ButtonMenu) get(GameScreen3.instance, "menu")).isShown(id);
  }

  static String shownText() throws Exception {
    return String.join(" ", GameScreen3.hud.getLines());
  }

  /** Starts the leaderboard stand-in on the port of the JAD's URLs. */
  static Process server() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process server = new ProcessBuilder(java, "stubs/LeaderBoardServer.java", "8765").inheritIO().start();
    waitFor("the stand-in server", () -> {
      try (Socket socket = new Socket("127.0.0.1", 8765)) {
        return true;
      } catch (Exception e) {
        return false;
      }
    }, 20000);
    return server;
  }
}
