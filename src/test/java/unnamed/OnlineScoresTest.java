package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: Online Scores lists what the server holds, or shows the error text when it is down. */
public class OnlineScoresTest {

  @Test
  public void onlineScoresListTheServersBoard() throws Exception {
    Phone.toMainMenu(false);
    Phone.openItem(3);
    Phone.waitForMenu(8);
    Phone.tapRow(2);
    Phone.waitForMenu(7);
    Phone.waitForAnswer();
    assertEquals("Connection Error.", LeaderBoard.statusMessage);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(8);
    Process server = Phone.server();
    try {
      Phone.http("/lb?ac=SubmitScore&midn=1&gameid=1&name=AL&score=700&fb=");
      Phone.http("/lb?ac=SubmitScore&midn=1&gameid=1&name=JO&score=900&fb=");
      // a board of more than ten is read up to its tenth
      for (int i = 1; i <= 9; i++) Phone.http("/lb?ac=SubmitScore&midn=1&gameid=1&name=P" + i + "&score=" + i + "&fb=");
      Phone.tapRow(2);
      Phone.waitForMenu(7);
      Phone.waitForAnswer();
      assertEquals("YES", LeaderBoard.statusMessage);
      LeaderBoard board = ((GameScreen) BaseScreen.current).leaderBoard;
      assertEquals(10, board.entryCount);
      assertEquals("JO", board.scores[0].name);
      assertEquals(900, board.scores[0].score);
      assertEquals("AL", board.scores[1].name);
    } finally {
      server.destroy();
    }
  }
}
