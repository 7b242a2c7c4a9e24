/*
 * Base class for screens: default no-op hooks that subclasses override, plus a FrameTimer for each
 * instance and a static helper that records the next screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BaseScreen {
  protected FrameTimer timer;
  static ScreenManager screenManager;
  public static Object current;
  boolean active = true;
  int frames = 0;
  
  protected void onEvent(int eventType) {
  }
  
  protected void onCommand(int cmd) {
  }
  
  protected void onDeactivate(boolean flag) {
  }
  
  protected void onActivate(boolean flag) {
  }
  
  protected void render(Graphics graphics) {
  }
  
  protected int getHit(int screenX, int screenY) {
    return 0;
  }
  
  protected void onSelect(int arg0) {
  }
  
  public BaseScreen() {
      timer = new FrameTimer();
  }
  
  /**
   * Switches the shared manager to state when one is set, always passing true, then stores state
   * as a byte in GameScreen.nextScreen even when there is no manager.
   */
  public static void setState(int state, boolean flag) {
    if (screenManager != null) screenManager.switchTo(state, true);
    GameScreen.nextScreen = (byte)state;
  }
}
