package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** Job 16: More Games asks first, then hands the JAD's Upsell-URL to the phone. */
public class MoreGamesTest {

  @Test
  public void moreGamesOpensTheUpsellUrl() throws Exception {
    Vector<String> said = new Vector<>();
    Message.addListener((level, title, text, error) -> said.add(text));
    Phone.toMainMenu(false);
    Phone.openItem(1);
    Phone.waitForMenu(14);
    Phone.tap(Phone.LEFT_KEY_X, Phone.KEY_Y);
    Phone.waitFor("the phone to be asked", () -> said.toString().contains("http://127.0.0.1:8765/more-games"), 3000);
  }
}
