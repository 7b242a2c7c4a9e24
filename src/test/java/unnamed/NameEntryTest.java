package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 10 and 12: at the end of a round the keypad enters a name; the mode's list is sorted and saved. */
public class NameEntryTest {

  @Test
  public void theNameGoesIntoTheSortedListOfTheMode() throws Exception {
    Phone.toMainMenu(false);
    Phone.startRound(2);
    Phone.clearFirstStage();
    Phone.cheatToTheEnd();
    // multi-tap: 3 is D, 2 is A, 6 twice is N; the right soft key deletes
    Phone.type("3266");
    assertEquals("DAN", GameScreen.highScores.nameInput);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitFor("the deletion", () -> GameScreen.highScores.nameInput.equals("DA"), 2000);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(8);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    // a second round with no points
    Phone.startRound(2);
    Phone.cheatToTheEnd();
    // the keypad keeps its place after the menu: 2 twice is B, then 1
    Phone.type("221");
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(8);
    ScoreEntry[] list = ((ScoreEntry[][]) Phone.get(GameScreen.highScores, "entries"))[1];
    assertEquals("DA", list[0].name);
    assertEquals(300, list[0].score);
    assertEquals("B1", list[1].name);
    assertEquals(0, list[1].score);
    String saved = new String(GameEngine.loadRecord(1), "ISO-8859-1");
    assertTrue(saved.indexOf("DA") < saved.indexOf("B1"));
  }
}
