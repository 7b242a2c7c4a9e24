package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: a name of the list in resource 1024 is refused, and the entry starts again. */
public class RefusedNameTest {

  @Test
  public void aListedNameIsRefused() throws Exception {
    Phone.toMainMenu(false);
    Phone.startRound(2);
    Phone.cheatToTheEnd();
    Phone.type("23644466");
    assertEquals("ADMIN", GameScreen.highScores.nameInput);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(16);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(7);
    assertEquals("", GameScreen.highScores.nameInput);
  }
}
