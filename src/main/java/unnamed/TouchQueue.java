package unnamed;

/**
 * Touches from the event thread, read one per frame by the game thread. Kinds: 1 press, 2 drag,
 * 3 release. Consecutive drags are merged so that a release never waits behind a long drag.
 */
public final class TouchQueue {
  private static final int SIZE = 32;
  private static byte[] kinds = new byte[SIZE];
  private static int[] xs = new int[SIZE];
  private static int[] ys = new int[SIZE];
  private static int head;
  private static int count;
  private static boolean enabled;
  private static boolean latched;
  private static byte kind;
  private static int x;
  private static int y;

  public static synchronized void add(byte eventKind, int eventX, int eventY) {
    if (!enabled) return;
    if (latched) count = 0;
    int tail = (head + count - 1) % SIZE;
    if (count > 0 && eventKind == 2 && kinds[tail] == 2) {
      xs[tail] = eventX;
      ys[tail] = eventY;
      return;
    }
    if (count == SIZE) return;
    tail = (head + count++) % SIZE;
    kinds[tail] = eventKind;
    xs[tail] = eventX;
    ys[tail] = eventY;
  }

  public static synchronized boolean hasEvent() {
    return count > 0;
  }

  public static synchronized void advance() {
    kind = kinds[head];
    x = xs[head];
    y = ys[head];
    head = (head + 1) % SIZE;
    count--;
  }

  public static synchronized byte kind() {
    return kind;
  }

  public static synchronized int eventX() {
    return x;
  }

  public static synchronized int eventY() {
    return y;
  }

  public static synchronized void setEnabled(boolean on) {
    enabled = on;
  }

  /** Latched keeps only the newest touch. */
  public static synchronized void setLatched(boolean on) {
    latched = on;
  }

  public static synchronized void clear() {
    count = 0;
  }
}
