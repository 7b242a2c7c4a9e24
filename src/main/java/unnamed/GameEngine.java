/*
 * Runs the frame loop on its own thread, about one frame every 70 ms, and applies lifecycle state
 * changes on that thread. Touch events become TouchQueue entries. The static helpers read and
 * write one big-endian byte format shared by resources and saves: a long is eight bytes, high byte
 * first, and a string is a two-byte length followed by one byte per char. Each save lives in
 * record 1 of a store named "rms" plus its id.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The game canvas: runs its own thread that calls update, then render, then flushGraphics, and
 * hands the lifecycle codes (1 paused, 2 resumed, 3 exit, 5 shown) to onEvent on that thread.
 * It also holds the byte readers and writers of resources and of the record store.
 */
public abstract class GameEngine extends GameCanvas implements Runnable {
  public static byte[] readBuffer;
  public static int readOffset;
  /**
   * writeBuffer must be given a nonzero length before the first write, because growth only doubles
   * its length.
   */
  public static byte[] writeBuffer;
  public static int writeOffset;

  private MIDlet midlet;
  private Thread thread;
  private int state;
  /**
   * -1 means no state change is waiting for the game thread.
   */
  private int pendingState = -1;
  private int frameDelta;
  private StringUtil strings;

  public GameEngine(MIDlet midlet) {
    super(false);
    setFullScreenMode(true);
    this.midlet = midlet;
  }

  public abstract void update();

  public abstract void render(Graphics g);

  public void onEvent(int type) {
    if (type == 3) midlet.notifyDestroyed();
  }

  /** States: 0 new, 1 paused, 2 running, 3 destroyed. The change reaches onEvent on the game thread. */
  public void setState(int s) {
    synchronized (this) {
      // A call from any thread other than the game thread only leaves the state here, under the
      // same lock that run uses to take it.
      if (thread != null && Thread.currentThread() != thread) {
        pendingState = s;
        return;
      }
    }
    applyState(s);
  }

  private void applyState(int s) {
    // Repeated states are ignored, and nothing follows 3, so leaving for good is final.
    if (s == state || state == 3) return;
    // leaving a running game for good stops the sound first
    if (s == 3 && state == 2) onEvent(1);
    state = s;
    onEvent(s);
  }

  public void showNotify() {
    synchronized (this) {
      // The thread is started only once; later calls only resume.
      if (thread == null) {
        thread = new Thread(this);
        thread.start();
      }
    }
    setState(2);
  }

  public void hideNotify() {
    setState(1);
  }

  public void run() {
    long last = System.currentTimeMillis();
    while (state != 3) {
      int s;
      synchronized (this) {
        s = pendingState;
        pendingState = -1;
      }
      if (s != -1) {
        applyState(s);
        // After a resume, code 5 follows code 2. The continue skips this pass's update and sleep.
        if (s == 2) onEvent(5);
        continue;
      }
      long now = System.currentTimeMillis();
      frameDelta = (int) (now - last);
      last = now;
      // While the canvas is hidden, frames are not drawn, but frameDelta keeps counting the time.
      if (isShown()) {
        try {
          update();
          render(getGraphics());
          flushGraphics();
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
      // Each frame aims at 70 ms and sleeps at least 10 ms. For example, 25 ms of work gives a 45
      // ms sleep, while 65 ms of work gives 10 ms rather than 5.
      long sleep = 70 - (System.currentTimeMillis() - now);
      try {
        Thread.sleep(sleep < 10 ? 10 : sleep);
      } catch (InterruptedException e) {
        // An interrupt ends the loop without changing state.
        return;
      }
    }
  }

  /** Drops touches made while the game was not listening (loading, rotation, pause). */
  protected void refresh() {
    TouchQueue.clear();
  }

  /** Called before the touch of each frame; the game reads no hardware keys. */
  protected void prepare() {
  }

  protected void pointerPressed(int x, int y) {
    // TouchQueue codes are 1 for press, 2 for drag and 3 for release.
    TouchQueue.add((byte) 1, x, y);
  }

  protected void pointerDragged(int x, int y) {
    TouchQueue.add((byte) 2, x, y);
  }

  protected void pointerReleased(int x, int y) {
    TouchQueue.add((byte) 3, x, y);
  }

  public boolean isKeyPressed(byte event) {
    return false;
  }

  /** Milliseconds the last frame took. */
  public int getFrameDelta() {
    return frameDelta;
  }

  public int getScreenWidth() {
    return getWidth();
  }

  public int getScreenHeight() {
    return getHeight();
  }

  public void loadTexts(int res) {
    strings = ImageLoader.loadTexts(res);
  }

  public String getString(int id) {
    return strings.get(id);
  }

  public void openUrl(String url) {
    try {
      // platformRequest returns true when the MIDlet must exit before the request can be served,
      // so the state moves to destroyed.
      if (url != null && midlet.platformRequest(url)) setState(3);
    } catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
  }

  public static byte readByte() {
    // Past the end of the buffer, reads give 0 instead of throwing, so short data reads as zeros.
    return readOffset < readBuffer.length ? readBuffer[readOffset++] : 0;
  }

  public static boolean readBoolean() {
    return readByte() != 0;
  }

  public static long readLong() {
    long value = 0;
    // The & 255 stops sign extension; without it, a byte such as 0x80 would set every higher bit.
    for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 255;
    return value;
  }

  public static String readString() {
    // The length is two bytes, high byte first, so it runs from 0 to 65535.
    int length = (readByte() & 255) << 8 | readByte() & 255;
    StringBuffer text = new StringBuffer(length);
    for (int i = 0; i < length; i++) text.append((char) (readByte() & 255));
    return text.toString();
  }

  public static void writeByte(int value) {
    if (writeOffset == writeBuffer.length) {
      // For example, a full 16-byte buffer grows to 32 bytes.
      byte[] grown = new byte[writeBuffer.length << 1];
      System.arraycopy(writeBuffer, 0, grown, 0, writeOffset);
      writeBuffer = grown;
    }
    writeBuffer[writeOffset++] = (byte) value;
  }

  public static void writeBoolean(boolean value) {
    writeByte(value ? 1 : 0);
  }

  public static void writeLong(long value) {
    // The byte cast in writeByte keeps only the low 8 bits of each shifted value.
    for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >> shift));
  }

  public static void writeString(String text) {
    // Lengths over 65535 keep only their low 16 bits, and chars above 255 keep only their low
    // byte.
    writeByte(text.length() >> 8);
    writeByte(text.length());
    for (int i = 0; i < text.length(); i++) writeByte(text.charAt(i));
  }

  public static byte[] loadRecord(int id) {
    try {
      // With false, a missing store is not created; the exception it throws makes the result null.
      RecordStore store = RecordStore.openRecordStore("rms" + id, false);
      try {
        return store.getRecord(1);
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
      return null;
    }
  }

  public static void saveRecord(int id, byte[] data) {
    try {
      RecordStore store = RecordStore.openRecordStore("rms" + id, true);
      // An existing record 1 is overwritten; otherwise the record is added as the store's first
      // record.
      if (store.getNumRecords() > 0) store.setRecord(1, data, 0, data.length);
      else store.addRecord(data, 0, data.length);
      store.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void drawCursor(Graphics g, int x, int y, int width, int height) {
    g.fillRect(x, y, width, height);
  }

  public static void drawOutline(Graphics g, int x, int y, int width, int height) {
    // drawRect covers width + 1 pixels, so the outline takes the same area as drawCursor's
    // fillRect.
    g.drawRect(x, y, width - 1, height - 1);
  }
}
