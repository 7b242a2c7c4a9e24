package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: after a round of the first mode the score and feedback go to the server, which answers. */
public class SubmitScoreTest {

  private static void submit() throws Exception {
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(11);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(9);
  }

  private static void nextRound() throws Exception {
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForPage(8);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    Phone.startRound(1);
    Phone.cheatToTheEnd();
    Phone.type("2266622");
  }

  @Test
  public void theScoreAndFeedbackAreSubmitted() throws Exception {
    Process server = Phone.server();
    try {
      Phone.toMainMenu(false);
      Phone.startRound(1);
      Phone.clearFirstStage();
      Phone.cheatToTheEnd();
      Phone.type("2266622");
      // a tap above the keypad moves to the feedback field
      Phone.tap(120, 40);
      Phone.type("4666#4666");
      assertEquals("GO GO", GameScreen.highScores.feedbackInput);
      submit();
      assertEquals("Score updated.", LeaderBoard.statusMessage);
      assertTrue(Phone.http("/lb?ac=ScoreBoard&midn=1&gameid=1").contains("#BOB,300#"));
      assertTrue(Phone.http("/feedback?gameid=1&txtcount=20").contains("BOB:GO20%GO"));
      // a lower score for the same name
      nextRound();
      submit();
      assertEquals("Previous score is higher than this.", LeaderBoard.statusMessage);
    } finally {
      server.destroy();
    }
    nextRound();
    submit();
    assertEquals("Connection failed. Please try again later.", LeaderBoard.statusMessage);
  }
}
