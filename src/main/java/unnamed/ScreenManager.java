package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the screens by state (0 splash, 1 main menu, 2 game) and passes input and painting to the
 * active one. A switch asked for by a screen waits for the next render, so the screen that asked
 * finishes its own event first. onActivate(false) loads a screen and onDeactivate(false) unloads
 * it; onActivate(true) resumes it and onDeactivate(true) suspends it.
 */
public final class ScreenManager {
  private BaseScreen[] screens;
  private FrameTimer[] timers;
  private int current = -1;
  private int pending = -1;
  private int held = -1;
  private long lastRepeat;

  public ScreenManager() {
    BaseScreen.screenManager = this;
  }

  public void configure(int capacity, Object shared) {
    screens = new BaseScreen[capacity];
    timers = new FrameTimer[capacity];
    BaseScreen.current = shared;
  }

  public void register(int state, BaseScreen screen, FrameTimer timer) {
    screens[state] = screen;
    timers[state] = timer != null ? timer : screen.timer;
  }

  public void activate(int state, boolean load) {
    current = state;
    screens[state].active = true;
    screens[state].frames = 0;
    if (load) screens[state].onActivate(false);
  }

  public void switchTo(int state, boolean reload) {
    pending = state;
  }

  /** The active screen; a switch that is still pending does not count. */
  public int getState() {
    return current;
  }

  public void dispatch(int event) {
    if (event > 0 && current >= 0 && pending == -1) screens[current].onEvent(event);
  }

  /** While a touch is held on an action, a repeating timer hands it to onSelect. */
  public void hold(int event) {
    held = event;
    lastRepeat = System.currentTimeMillis();
  }

  public void release(int event) {
    if (event != -1 && current >= 0) screens[current].onCommand(event);
    held = -1;
  }

  public int findAction(int x, int y) {
    return current >= 0 ? screens[current].getHit(x, y) : -1;
  }

  public void render(Graphics g) {
    if (pending != -1) {
      BaseScreen old = screens[current];
      old.active = false;
      old.onDeactivate(false);
      current = pending;
      pending = -1;
      held = -1;
      screens[current].active = true;
      screens[current].frames = 0;
      screens[current].onActivate(false);
    }
    BaseScreen screen = screens[current];
    FrameTimer timer = timers[current];
    long now = System.currentTimeMillis();
    if (held > 0 && timer.alive && timer.repeat && now - lastRepeat >= timer.interval) {
      lastRepeat = now;
      screen.onSelect(held);
    }
    screen.render(g);
    screen.frames++;
  }

  public void clear() {
    held = -1;
    if (current >= 0) screens[current].onDeactivate(true);
  }

  public void restart() {
    lastRepeat = System.currentTimeMillis();
    if (current >= 0) screens[current].onActivate(true);
  }
}
