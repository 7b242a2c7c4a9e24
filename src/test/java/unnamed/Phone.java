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

  /** Play, then the mode in this row of the mode list: a round starts on its stage page. */
  static void startRound(int row) throws Exception {
    openItem(0);
    waitForMenu(5);
    tapRow(row);
    waitForPage(24);
  }

  static void waitForPage(int page) throws Exception {
    waitFor("game page " + page, () -> GameScreen.nextScreen == 2 && GameScreen.currentScreen == page, 5000);
    Thread.sleep(200);
  }

  static GameScene scene() throws Exception {
    return (GameScene) screen(2);
  }

  /** From the first stage page: plays the stage and shoots the whole wave, up to the next stage page. */
  static void clearFirstStage() throws Exception {
    tap(LEFT_KEY_X, KEY_Y);
    waitForPage(4);
    for (int enemy = 0; enemy < 3; enemy++) kill(enemy);
    waitForPage(24);
  }

  /** From the stage page: plays, then goes back to the main menu by the in-game menu, keeping the game. */
  static void keepTheGame() throws Exception {
    tap(LEFT_KEY_X, KEY_Y);
    waitForPage(4);
    tap(LEFT_KEY_X, KEY_Y);
    waitForPage(2);
    tapRow(2);
    tap(LEFT_KEY_X, KEY_Y);
    waitForMenu(0);
  }

  /** Taps the cheat button of the stage page until the round is over. */
  static void cheatToTheEnd() throws Exception {
    while (GameScreen.currentScreen == 24) tap(215, 295);
    waitForPage(7);
  }

  /** Taps an enemy until it falls. */
  static void kill(int enemy) throws Exception {
    Actor2 wave = (Actor2) get(scene(), "wave");
    for (int tries = 0; wave.standing[enemy] && tries < 20; tries++) {
      Rect box = wave.units[enemy].getBounds();
      int before = wave.hitPoints[enemy];
      tap(box.left + box.width / 2, box.top + box.height / 2);
      for (int wait = 0; wait < 100 && wave.hitPoints[enemy] == before; wait++) Thread.sleep(10);
    }
    waitFor("enemy " + enemy + " to fall", () -> !wave.standing[enemy], 3000);
  }

  /** Taps the keypad of the name entry, a grid of 54-pixel cells 1 2 3 4 / 5 6 7 8 / 9 0 # *, where it is drawn. */
  static void type(String keys) throws Exception {
    int left = GameScreen3.buttonX[GameScreen3.BUTTON_KEY_1 + 1] - 54;
    int top = GameScreen3.buttonY[GameScreen3.BUTTON_KEY_1 + 1];
    for (char key : keys.toCharArray()) {
      int cell = "1234567890#*".indexOf(key);
      tap(left + cell % 4 * 54 + 25, top + cell / 4 * 54 + 25);
    }
    Thread.sleep(900);
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static void tap(int x, int y) throws Exception {
    touch(x, y);
    settle();
  }

  /** Presses and releases, without waiting for the game to take the touch. */
  static void touch(int x, int y) {
    display().pointerPressed(x, y);
    display().pointerReleased(x, y);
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
    return ((ButtonMenu) get(GameScreen3.instance, "sounds")).isPlaying(id);
  }

  static String shownText() throws Exception {
    return String.join(" ", GameScreen3.hud.getLines());
  }

  /** A request to the stand-in server, as the game makes them. */
  static String http(String pathAndQuery) throws Exception {
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8765" + pathAndQuery).openStream()) {
      return new String(in.readAllBytes(), "ISO-8859-1");
    }
  }

  /** Waits for the wait panel of a network screen of the menu to give way to the answer. */
  static void waitForAnswer() throws Exception {
    waitFor("the answer", () -> ((Panel) get(screen(1), "panel")).hidden, 10000);
    Thread.sleep(200);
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
