/*
 * Checks, with no device running, the rules of the screen manager, the byte record, the text table
 * and string helpers, the touch queue, text wrapping and the one-sound player. Each test builds
 * its own objects, but the screen log, the record buffers and offsets, and the touch queue are
 * static and keep their state between calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The rules the jobs rest on, without the phone. */
public class RulesTest {

  /**
   * Never cleared, so the expected string in the screen test holds only because that is the one
   * test that writes here.
   */
  private static final StringBuilder log = new StringBuilder();

  /**
   * Screen that logs each callback as its name plus a marker, so the order of loads, unloads,
   * suspends, resumes, renders and events can be read back from the log.
   */
  private static final class Probe extends BaseScreen {
    private final String name;

    Probe(String name) {
      this.name = name;
    }

    protected void onEvent(int event) {
      log.append(name).append(':').append(event).append(' ');
    }

    protected void onDeactivate(boolean suspend) {
      log.append(name).append(suspend ? "-suspend " : "-unload ");
    }

    protected void onActivate(boolean resume) {
      log.append(name).append(resume ? "-resume " : "-load ");
    }

    protected void render(Graphics g) {
      log.append(name).append("-render ");
    }
  }

  @Test
  public void aScreenSwitchWaitsForTheNextRender() {
    ScreenManager screens = new ScreenManager();
    screens.configure(2, "shared");
    assertEquals("shared", BaseScreen.current);
    screens.register(0, new Probe("a"), null);
    screens.register(1, new Probe("b"), null);
    screens.activate(0, true);
    // Asks for screen 1 while screen 0 is active; the switch stays pending, so the next event is
    // neither logged nor delivered and the state stays 0.
    BaseScreen.setState(1, true);
    screens.dispatch(21);
    assertEquals("events wait while the switch is pending", 0, screens.getState());
    // Render carries out the switch: the log gains a-unload, b-load and b-render, in that order.
    screens.render(null);
    screens.dispatch(21);
    // Event 0 leaves nothing in the log.
    screens.dispatch(0);
    // Of these three calls the log shows only b suspended and then resumed, and the state ends at
    // 1.
    screens.release(-1);
    screens.clear();
    screens.restart();
    assertEquals("a-load a-unload b-load b-render b:21 b-suspend b-resume ", log.toString());
    assertEquals(1, screens.getState());
  }

  @Test
  public void theRecordReadsBackWhatWasWritten() {
    // Four bytes is less than the values below need, so reading them back depends on the writers
    // enlarging writeBuffer.
    GameEngine.writeBuffer = new byte[4];
    GameEngine.writeOffset = 0;
    GameEngine.writeBoolean(true);
    GameEngine.writeByte(-3);
    GameEngine.writeLong(-1234567890123L);
    GameEngine.writeString("BOB");
    GameEngine.writeString("");
    GameEngine.readBuffer = GameEngine.writeBuffer;
    GameEngine.readOffset = 0;
    assertTrue(GameEngine.readBoolean());
    assertEquals(-3, GameEngine.readByte());
    assertEquals(-1234567890123L, GameEngine.readLong());
    assertEquals("BOB", GameEngine.readString());
    assertEquals("", GameEngine.readString());
    // Reading from the end yields 0 rather than failing.
    GameEngine.readOffset = GameEngine.readBuffer.length;
    assertEquals("past the end", 0, GameEngine.readByte());
  }

  @Test
  public void textsAndStringHelpers() {
    // Entries split at both \r\n and \n, a tilde becomes a newline inside an entry, the blank line
    // stays an empty entry, and an index outside 0 to 3 gives null.
    StringUtil texts = new StringUtil("A\r\nB~C\n\nD");
    assertEquals("A", texts.get(0));
    assertEquals("B\nC", texts.get(1));
    assertEquals("", texts.get(2));
    assertEquals("D", texts.get(3));
    assertNull(texts.get(4));
    assertNull(texts.get(-1));
    // A trailing separator leaves an empty last piece.
    assertArrayEquals(new String[] {"1:a", "2:b", ""}, StringUtil.split("1:a<br />2:b<br />", "<br />"));
    assertEquals("GO GO ", StringUtil.replace("GO20%GO20%", "20%", " "));
    assertTrue(StringUtil.isEqual("More Games", "MORE GAMES"));
    assertFalse(StringUtil.isEqual(null, "true"));
  }

  @Test
  public void touchesQueueAndDragsMerge() {
    TouchQueue.add((byte) 1, 1, 1);
    assertFalse("touches before the loader are dropped", TouchQueue.hasEvent());
    TouchQueue.setEnabled(true);
    TouchQueue.add((byte) 1, 10, 20);
    // The two drags in a row merge into one event at the later point, 12,22, so four adds yield
    // three events.
    TouchQueue.add((byte) 2, 11, 21);
    TouchQueue.add((byte) 2, 12, 22);
    TouchQueue.add((byte) 3, 13, 23);
    int[] seen = new int[9];
    for (int i = 0; i < 3; i++) {
      TouchQueue.advance();
      seen[3 * i] = TouchQueue.kind();
      seen[3 * i + 1] = TouchQueue.eventX();
      seen[3 * i + 2] = TouchQueue.eventY();
    }
    assertArrayEquals(new int[] {1, 10, 20, 2, 12, 22, 3, 13, 23}, seen);
    assertFalse(TouchQueue.hasEvent());
    TouchQueue.add((byte) 1, 10, 20);
    TouchQueue.clear();
    assertFalse(TouchQueue.hasEvent());
  }

  @Test
  public void textWrapsBetweenWordsAndAtLineBreaks() {
    // Frame 0 is the space and frames 1 to 26 the letters A to Z, taken from the ninth value; the
    // width and line-height asserts bear out 8 per character and 14 per line.
    SpriteFrame[] font = new SpriteFrame[27];
    for (int i = 0; i < font.length; i++) {
      font[i] = new SpriteFrame();
      font[i].readFrame(new short[] {0, 0, 0, 0, 8, 14, 8, 14, (short) (i == 0 ? ' ' : 'A' + i - 1), 0});
    }
    Renderer renderer = new Renderer();
    renderer.setFont(font);
    assertEquals(56, renderer.stringWidth("AAA BBB"));
    HudPanel panel = new HudPanel(null);
    // "AAA BBB" is 56 wide and fits in 60, while adding " CCC" would make 88, so CCC wraps; the
    // newline then puts DD on its own line.
    panel.setText(renderer, "AAA BBB CCC\nDD", 60);
    assertArrayEquals(new String[] {"AAA BBB", "CCC", "DD"}, panel.getLines());
    assertEquals(14, panel.getLineHeight());
    panel.setText(renderer, "", 60);
    assertEquals(0, panel.getLineCount());
  }

  @Test
  public void oneSoundPlaysAtATime() {
    // Only ids 0 and 1 get sounds, so 5 below has none.
    ButtonMenu sounds = new ButtonMenu(null, 8);
    sounds.addItem(0, 7173, -1, 1);
    sounds.addItem(1, 7168, 1, 1);
    sounds.play((byte) 0);
    assertTrue(sounds.isPlaying(0));
    sounds.play((byte) 5);
    assertTrue("an id with no sound changes nothing", sounds.isPlaying(0));
    // While inactive, play is ignored.
    sounds.setActive(false);
    sounds.play((byte) 1);
    assertTrue(sounds.isPlaying(0));
    sounds.setActive(true);
    // Starting sound 1 stops sound 0.
    sounds.play((byte) 1);
    assertTrue(sounds.isPlaying(1));
    assertFalse(sounds.isPlaying(0));
    sounds.clear();
    assertFalse(sounds.isPlaying(1));
  }
}
