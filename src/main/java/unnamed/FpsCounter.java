/*
 * Measures the time between ticks: each tick stores the gap since the previous tick for
 * getTickInterval, and resets a frame count once more than limit (one second) has passed since
 * lastTime.
 */
package unnamed;

public final class FpsCounter {
  private int limit;
  
  private int count;
  
  private long lastTime;
  
  private long startTime;
  
  private int intervalMs = 1000;
  
  private int tickInterval;
  
  private long elapsed;
  
  public FpsCounter() {
    limit = intervalMs;
    reset();
  }
  
  public final void reset() {
    count = 0;
    lastTime = startTime = System.currentTimeMillis();
    elapsed = 0L;
  }
  
  public final int getTickInterval() {
    return tickInterval;
  }
  
  
  public final void tick() {
    long currentTime = System.currentTimeMillis();
    count++;
    elapsed = currentTime - lastTime;
    // For example, a tick 1200 ms after lastTime zeroes count and restarts the window.
    if (elapsed > limit) {
      count = 0;
      lastTime = currentTime;
    }
    // time since the previous tick in milliseconds
    tickInterval = (int) (currentTime - startTime);
    startTime = currentTime;
  }
}
