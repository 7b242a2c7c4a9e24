package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 15: Feedback fetches the server's feedback list and scrolls it, or shows the error text. */
public class FeedbackTest {

  private static void openFeedback() throws Exception {
    // one swipe down brings Feedback, the last item, into row 1
    Phone.swipe(190, 120, 190, 200);
    Phone.tapRow(1);
    Phone.waitForMenu(12);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(11);
    Phone.waitForAnswer();
  }

  @Test
  public void theFeedbackListIsShownAndScrolls() throws Exception {
    Phone.toMainMenu(false);
    openFeedback();
    assertEquals("Connection Error.", LeaderBoard.statusMessage);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    Process server = Phone.server();
    try {
      // The list is expected to show this feedback as NICE GAME followed by the number.
      for (int i = 1; i <= 12; i++) Phone.http("/lb?ac=SubmitScore&midn=1&gameid=1&name=P" + i + "&score=" + i + "&fb=NICE20%GAME" + i);
      Phone.swipe(190, 200, 190, 120);
      openFeedback();
      assertEquals("YES", LeaderBoard.statusMessage);
      Object text = GameScreen3.instance.scrollText;
      String shown = String.join("|", ((HudPanel) Phone.get(text, "textRenderer")).getLines());
      // The twelfth submission is expected first, numbered 1.
      assertTrue(shown, shown.startsWith("1 : NICE GAME12|"));
      assertEquals(0, Phone.get(text, "scrollY"));
      // A tap below the text scrolls it one line, so scrollY becomes the negative of hudHeight.
      Phone.tap(120, 260);
      assertEquals(-GameScreen.hudHeight, Phone.get(text, "scrollY"));
    } finally {
      server.destroy();
    }
  }
}
