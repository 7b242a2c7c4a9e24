package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

/** Job 20: the lists, the kept game and the unlocked mode survive a restart of the MIDlet. */
public class PersistenceTest {

  @Test
  public void progressSurvivesARestart() throws Exception {
    File home = Files.createTempDirectory("phone").toFile();
    System.setProperty("user.home", home.getPath());
    Phone.toMainMenu(false, "--rms", "file");
    // a whole round of the first mode unlocks the third mode; its score goes into the first list
    Phone.startRound(1);
    Phone.cheatToTheEnd();
    Phone.type("9");
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(11);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(8);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    // a kept game of the third mode, now open, at its second stage
    Phone.openItem(0);
    Phone.waitForMenu(5);
    Phone.swipe(190, 200, 190, 120);
    Phone.tapRow(2);
    Phone.waitForPage(24);
    Phone.tap(215, 295);
    Phone.waitFor("stage 2", () -> GameScreen.mode == 1, 3000);
    Phone.keepTheGame();

    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process restart = new ProcessBuilder(java, "-Djava.awt.headless=true", "-Duser.home=" + home.getPath(),
        "-cp", System.getProperty("java.class.path"), PersistenceTest.class.getName()).start();
    String state = "";
    try (BufferedReader out = new BufferedReader(new InputStreamReader(restart.getInputStream()))) {
      for (String line; (line = out.readLine()) != null;) {
        if (line.startsWith("state ")) state = line;
      }
    }
    assertEquals("state game true mode 2 stage 1 unlocked true third mode true first list W", state);
  }

  /** The restarted MIDlet: prints what it read back from the record store. */
  public static void main(String[] args) throws Exception {
    Phone.start("--rms", "file");
    Phone.waitFor("the loader", () -> SplashScreen.phase != 0, 15000);
    GameScreen game = (GameScreen) BaseScreen.current;
    ScoreEntry first = ((ScoreEntry[][]) Phone.get(GameScreen.highScores, "entries"))[0][0];
    System.out.println("state game " + GameScreen.gameRunning + " mode " + GameScreen.selected + " stage " + GameScreen.mode + " unlocked " + game.unlocked[1]
        + " third mode " + game.dirty + " first list " + first.name);
    System.exit(0);
  }
}
