package unnamed;

import org.junit.Test;

/** Job 2: the carousel moves by swipes both ways, and a tap on a row opens its item. */
public class MainMenuTest {

  @Test
  public void swipesMoveTheCarouselAndATapSelects() throws Exception {
    Phone.toMainMenu(false);
    // a swipe down brings the last item, Feedback (FeedBack-Enabled), into row 1
    Phone.swipe(190, 120, 190, 200);
    Phone.tapRow(1);
    Phone.waitForMenu(12);
    Phone.tap(Phone.RIGHT_KEY_X, Phone.KEY_Y);
    Phone.waitForMenu(0);
    // two swipes up lead past Play to More Games (Wap-Type 2 with upsell)
    Phone.swipe(190, 200, 190, 120);
    Phone.swipe(190, 200, 190, 120);
    Phone.tapRow(1);
    Phone.waitForMenu(14);
  }
}
