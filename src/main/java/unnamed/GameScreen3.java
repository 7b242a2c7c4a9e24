/*
 * A GameEngine canvas that loads the game in stages while an intro animation plays, then hands
 * drawing and input to a ScreenManager. Each intro frame of render advances GameScreen.scrollPos
 * by one and, at fixed steps, creates the manager, fonts, button layout, HUD, sounds and the three
 * registered screens, setting started once they are registered. Each call of update polls
 * TouchQueue and maps presses, drags and releases to action codes for the manager, chosen by
 * GameScreen.nextScreen, selectedIndex, currentScreen and GameScene.screenId. Both methods drop
 * their normal work when the width is not 240 pixels and show a rotate prompt instead. Static
 * fields such as renderer, texts, hud and the button arrays are shared with other screens.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

public final class GameScreen3 extends GameEngine {
  private ButtonMenu sounds;
  public static Renderer renderer;
  public ScreenManager screenManager;
  private GameScreen gameData;
  private boolean started;
  private boolean ready;
  private boolean configured;
  public static boolean loading;
  public static boolean exitRequested;
  public static SpriteFrame[] spriteSheetB;
  public static SpriteFrame[] spriteSheetA;
  public static StringUtil texts;
  public static HudPanel hud;
  private boolean introPlaying;
  public static GameScreen3 instance;
  public static boolean running;
  public ScrollingText scrollText;
  private static boolean rotated;
  private static boolean resizePending;
  public SplashScreen splash;
  private TileMap introAnimation;
  private FrameTimer frameTimer;
  private static int sleepTime = 0;
  private int frameTime;
  private static int buttonWidth = 50;
  private static int buttonHeight = 32;
  public static int offsetX = 0;
  public static int[] hitAreas;
  public static int viewWidth = GameScreen.screenWidth;
  public static int viewHeight = GameScreen.titleLineHeight;
  public static int[] buttonX;
  public static int[] buttonY;
  private static byte BUTTON_COUNT = 21;
  private static byte BUTTON_SOFT_LEFT = 0;
  private static byte BUTTON_SOFT_RIGHT = 1;
  public static byte BUTTON_SCROLL_UP = 2;
  public static byte BUTTON_SCROLL_DOWN = 3;
  public static byte BUTTON_LIST_LEFT = 4;
  public static byte BUTTON_LIST_RIGHT = 5;
  public static byte BUTTON_KEY_1 = 6;
  private static byte BUTTON_KEY_2 = 7;
  private static byte BUTTON_KEY_3 = 8;
  private static byte BUTTON_KEY_4 = 9;
  private static byte BUTTON_KEY_5 = 10;
  private static byte BUTTON_KEY_6 = 11;
  private static byte BUTTON_KEY_7 = 12;
  private static byte BUTTON_KEY_8 = 13;
  private static byte BUTTON_KEY_9 = 14;
  private static byte BUTTON_KEY_0 = 15;
  private static byte BUTTON_KEY_POUND = 16;
  private static byte BUTTON_KEY_STAR = 17;
  public static byte BUTTON_PAUSE = 18;
  public static byte BUTTON_MENU = 19;
  private static byte BUTTON_CHEAT = 20;
  
  public static int cellWidth = 50;
  public static int cellHeight = 50;
  public static byte lastButton;
  public static boolean buttonPressed;
  private static int touchX;
  public static int touchY;
  private static int downX;
  public static int downY;
  public static int hitIndex;
  
  /**
   * Publishes itself through instance and starts in intro mode at step 0, so the first render
   * frames run the staged loader.
   */
  public GameScreen3 (MIDlet game) {
    super(game);
    instance = this;

    introPlaying = true;
    exitRequested = false;

    GameScreen.scrollPos = 0;
  }
  
  /**
   * Type 5 turns sound back on and, unless rotated, may replay the start cue. Type 1 silences
   * sound, clears the manager outside the intro when keys are unlocked, and during the intro only
   * sets exitRequested. Type 2 refreshes, then restarts the manager once loading and the intro are
   * over, except on screen 10; the parent handler runs last for every type.
   */
  public final void onEvent(int type) {
    switch (type) {
      case 5:
       if (sounds != null) sounds.setActive(true);
       if (!rotated) autoPress();
       break;

      case 1:
        if (sounds != null) {
          sounds.clear();
          sounds.setActive(false);
        }

        if (!introPlaying && !GameScreen.keysLocked) screenManager.clear();
        
        if (introPlaying) exitRequested = true;
        break;

      case 2:
        refresh();
        if (!loading && !introPlaying && GameScreen.currentScreen != 10) screenManager.restart();
        break;
    }
    
    super.onEvent(type);
  }

  public final void update() {
    int width = getWidth();

    // the layout only supports a 240 pixel wide screen
    if(240 != width) {
      // setState(1) is sent only on the change away from a 240 pixel width; setState(2) and a
      // refresh are sent once on the change back.
      if (!rotated) {
        resizePending = true;
        setState(1);
      }
      rotated = true;
      resizePending = true;
    } else {
      if (rotated) {
        setState(2);
        refresh();
      }

      rotated = false;
      resizePending = false;
    }
    

    // No input is polled before the staged load sets started; screen 10 only refreshes and leaves
    // its touches queued.
    if (!started || 240 != width) return;
    if (GameScreen.currentScreen == 10) {
        refresh();
        return;
    }
    prepare();
    // Each call consumes at most one event; when the queue is empty the method returns after
    // prepare.
    if (TouchQueue.hasEvent()) TouchQueue.advance();
    else return;
    // Kind 1 records the down point, kind 2 passes the action under the point to hold, and kind 3
    // compares the final point with the down point to find swipes.
    switch (TouchQueue.kind()) {
      case 1:
        touchX = TouchQueue.eventX();
        touchY = TouchQueue.eventY();
        downX = touchX;
        downY = touchY;
        
        // Press checks are skipped during the intro or loading; they run in priority order and
        // most return after the first dispatch.
        if (!introPlaying && !loading && !resizePending) {

          // A press during splash phase 3 dispatches 21 and moves the splash to phase 10, which
          // uses up the press.
          if (SplashScreen.phase == 3) {
            screenManager.dispatch(21);
            SplashScreen.phase = 10;
            return;
          }
          
          // A soft key is tested only when GameScreen reports an action for it; -1 means none.
          if (GameScreen.leftAction != -1 && hitTestArea(touchX, touchY, BUTTON_SOFT_LEFT, 0)) {
            screenManager.dispatch(27);
            return;
          }

          if (GameScreen.rightAction != -1 && hitTestArea(touchX, touchY, BUTTON_SOFT_RIGHT, 0)) {
            screenManager.dispatch(29);
            return;
          }

          if (GameScreen.nextScreen == 1) {
            if (GameScreen.selectedIndex == 0 || GameScreen.selectedIndex == 5 || GameScreen.selectedIndex == 8) {
              int result = -1;
                // i runs from 1 to length minus 2, so with five rows only rows 1, 2 and 3 are
                // tested, and a hit stores the row in hitIndex before 27 is dispatched.
                for (int i = 1; i < hitAreas.length - 1; i++) {
                  if (hitTest(touchX, touchY, i)) {
                    hitIndex = i;
                    result = 27;
                      break;
                  }
              }
              if (result != -1) {
                screenManager.dispatch(result);
                return;
              }
            }

            // Selections 2, 3 and 11 use the scroll areas through getHit, which yields 1 or 6.
            if (GameScreen.selectedIndex == 2 || GameScreen.selectedIndex == 3 || GameScreen.selectedIndex == 11) {
                int eventAction = getHit(touchX, touchY);
                if (eventAction != -1) {
                    screenManager.dispatch(eventAction);
                    return;
                }
            }

            // the arrows beside the heading of the local lists
            if (GameScreen.selectedIndex == 6) {
              if (hitTestArea(touchX, touchY, BUTTON_LIST_LEFT, 0)) {
                screenManager.dispatch(2);
                return;
              }
              if (hitTestArea(touchX, touchY, BUTTON_LIST_RIGHT, 0)) {
                screenManager.dispatch(5);
                return;
              }
            }
          }

            // The cheat area responds only on screen 24 with cheats enabled, and it dispatches 29,
            // the same action as the right soft key.
            if (GameMIDlet.cheatEnabled) {
                if (GameScreen.currentScreen == 24) {
                    if (hitTestArea(touchX, touchY, BUTTON_CHEAT, 0)) {
                    screenManager.dispatch(29);
                    return;
                }
              }
          }

          // In nextScreen 2, screens 4 and 22 ask the manager which action lies under the point.
          if (GameScreen.nextScreen == 2) {
            if (GameScreen.currentScreen == 4 || GameScreen.currentScreen == 22) {
              int eventAction = screenManager.findAction(touchX, touchY);
              if (eventAction != -1) {
                screenManager.dispatch(eventAction);
                return;
              }
            }

            // On screen 2 the sub-screen id picks the mapping; unlike the menu case, every entry
            // of hitAreas is tested here.
            if (GameScreen.currentScreen == 2) {
              if (GameScene.screenId == 0) {
                for (int i = 0; i < hitAreas.length; i++) {
                  if (hitTest(touchX, touchY, i)) {
                    hitIndex = i;
                    screenManager.dispatch(27);
                    return;
                  }
                }
              }

              if (GameScene.screenId == 4) {
                int eventAction = screenManager.findAction(touchX, touchY);
                if (eventAction != -1) {
                  screenManager.dispatch(eventAction);
                }
              }

              if (GameScene.screenId == 2) {
                int eventAction = getHit(touchX, touchY);
                if (eventAction != -1) {
                  screenManager.dispatch(eventAction);
                  return;
                }
              } 
            }
          }

          // Digit n dispatches 16 plus n (key 3 gives 19), pound gives 3 and star gives 10. These
          // checks do not return, so lastButton ends as the last key whose cell holds the point,
          // and buttonPressed stays set until the next release.
          if (GameScreen.currentScreen == 7) {
            if (hitTestArea(touchX, touchY, BUTTON_KEY_0, 0)) {
              screenManager.dispatch(16);
              lastButton = BUTTON_KEY_0;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_1, 0)) {
              screenManager.dispatch(17);
              lastButton = BUTTON_KEY_1;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_2, 0)) {
              screenManager.dispatch(18);
              lastButton = BUTTON_KEY_2;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_3, 0)) {
              screenManager.dispatch(19);
              lastButton = BUTTON_KEY_3;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_4, 0)) {
              screenManager.dispatch(20);
              lastButton = BUTTON_KEY_4;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_5, 0)) {
              screenManager.dispatch(21);
              lastButton = BUTTON_KEY_5;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_6, 0)) {
              screenManager.dispatch(22);
              lastButton = BUTTON_KEY_6;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_7, 0)) {
              screenManager.dispatch(23);
              lastButton = BUTTON_KEY_7;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_8, 0)) {
              screenManager.dispatch(24);
              lastButton = BUTTON_KEY_8;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_9, 0)) {
              screenManager.dispatch(25);
              lastButton = BUTTON_KEY_9;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_POUND, 0)) {
              screenManager.dispatch(3);
              lastButton = BUTTON_KEY_POUND;
              buttonPressed = true;
            }

            if (hitTestArea(touchX, touchY, BUTTON_KEY_STAR, 0)) {
              screenManager.dispatch(10);
              lastButton = BUTTON_KEY_STAR;
              buttonPressed = true;
            }
          }

        }

        // A press while loading ends loading, restarts the manager and may play the start cue;
        // this runs even while the intro is still playing.
        if (loading) {
          loading = false;
          screenManager.restart();
          autoPress();
        }
        break;

      // Drags count only in nextScreen 2, where the action found under the point, possibly -1,
      // goes to hold.
      case 2:
        touchX = TouchQueue.eventX();
        touchY = TouchQueue.eventY();
        int eventAction;
        if (GameScreen.nextScreen == 2) {
          eventAction = screenManager.findAction(touchX, touchY);
          screenManager.hold(eventAction);
        }
        break;


      // A release clears buttonPressed first; unlike presses, soft keys are released whatever
      // action GameScreen reports for them.
      case 3:
        touchX = TouchQueue.eventX();
        touchY = TouchQueue.eventY();
        int eventAction1 = 0;
        buttonPressed = false;
        
        if (hitTestArea(touchX, touchY, BUTTON_SOFT_LEFT, 0)) {
          screenManager.release(27);
          return;
        }

        if (hitTestArea(touchX, touchY, BUTTON_SOFT_RIGHT, 0)) {
          screenManager.release(29);
          return;
        }

        // In nextScreen 1 every release ends in this block, whether or not a swipe was dispatched.
        if (GameScreen.nextScreen == 1) {
          // vertical swipe
          if (GameScreen.selectedIndex == 0 || GameScreen.selectedIndex == 5 || GameScreen.selectedIndex == 8 || GameScreen.selectedIndex == 2 || GameScreen.selectedIndex == 3) {
            // An upward move dispatches 1 and a downward move 6 if the sideways drift stays under
            // 40 px: down at (100, 200) and up at (120, 150) gives 1, but (150, 150) gives
            // nothing. A one pixel vertical change already counts, and a tap with no movement
            // dispatches nothing.
            if (downY > touchY && Math.abs(touchX - downX) < 40) eventAction1 = 1;
            else if (downY < touchY && Math.abs(touchX - downX) < 40) eventAction1 = 6;

            if (eventAction1 != 0) {
              screenManager.dispatch(eventAction1);
              return;
            }
          }

          // horizontal swipe
          if (GameScreen.selectedIndex == 6) {
            // Selection 6 looks only at horizontal direction with no distance threshold: any
            // leftward move dispatches 2, any rightward move 5.
            if (downX > touchX) eventAction1 = 2;
            else if (downX < touchX) eventAction1 = 5;

            if (eventAction1 != 0) {
              screenManager.dispatch(eventAction1);
              return;
            }
          }
          return;
        }

        if (GameScreen.nextScreen == 2) {

          // Screen 2 ends with the same vertical swipe test for sub-screen 2; every other screen
          // releases whatever action findAction reports.
          if (GameScreen.currentScreen == 2) {
            if (GameScene.screenId == 0) {
              for (int i = 0; i < hitAreas.length; i++) {
                if (hitTest(touchX, touchY, i)) {
                  hitIndex = i;
                  screenManager.release(27);
                  return;
                }
              }
            }

            if (GameScene.screenId == 4) {
              eventAction1 = screenManager.findAction(touchX, touchY);
              if (eventAction1 != -1) {
                screenManager.release(eventAction1);
              }
            }

            if (GameScene.screenId == 2) {
              if (downY > touchY && Math.abs(touchX - downX) < 40) eventAction1 = 1;
              else if (downY < touchY && Math.abs(touchX - downX) < 40) eventAction1 = 6;

              if (eventAction1 != 0) {
                screenManager.dispatch(eventAction1);
                return;
              }
            }
          } else {
            // The found action may be -1 and is passed to release as is.
            eventAction = screenManager.findAction(touchX, touchY);
            screenManager.release(eventAction);
          }

        }
        break;
    }
  }
    
  /**
   * The rotate prompt is drawn whenever the width is not 240 or rotated is set, and the method
   * returns before the intro or loader can run.
   */
  public final void render(Graphics g) {
    if (rotated || 240 != getWidth()) {
      int screenWidth = getWidth();
      int screenHeight = getHeight();
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      g.setColor(255, 255, 255);
        g.drawString("Please rotate the screen", screenWidth >> 1, (screenHeight >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
        g.drawString("to view this application", screenWidth >> 1, (screenHeight >> 1) + 15, Graphics.HCENTER | Graphics.TOP);
        return;
    } 

    // Once the intro is over, loading shows text 51 on white; otherwise the manager draws the
    // frame.
    if (!introPlaying) {
      

        if (loading) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            renderer.setFont(spriteSheetA);
            // Minus binds tighter than shift, so the y is (screenHeight - titleLineHeight) >> 1;
            // for example, 320 and 20 give 150.
            renderer.drawString(g, texts.get(51), GameScreen.screenWidth >> 1, GameScreen.screenHeight - GameScreen.titleLineHeight >> 1, Graphics.HCENTER | Graphics.TOP);
            return;
        }

        if (started) {
            screenManager.render(g);
            frameTime = GameScreen.frameTimer.getTickInterval();
            // keep each frame at least 80 ms long
            if (frameTime > 0 && frameTime < 80) {
                // A tick interval of 30 ms sleeps 50 ms, while intervals of 0 or 80 ms and above
                // skip the pause; an interrupted sleep just ends the frame.
                sleepTime = 80 - frameTime;

                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    return;
                }
            }
        }
      return;
    }

    // one loading step per frame while the intro animation plays
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    // Step 0 copies the device size into GameScreen before anything is laid out.
    if (GameScreen.scrollPos == 0) {
      GameScreen.screenWidth = (short) getScreenWidth();
      GameScreen.screenHeight = (short) getScreenHeight();
    }

    // Step 4 creates the game data and the manager; steps 7 and 9 use both, so this step has to
    // stay earlier.
    if (GameScreen.scrollPos == 4) {
      configured = false;
      loading = false;
      gameData = new GameScreen();
      screenManager = new ScreenManager();
      screenManager.configure(5, gameData);
    }
        
    // Step 5 loads the two sprite fonts that step 6 measures.
    if (GameScreen.scrollPos == 5) {
      spriteSheetA = ImageLoader.loadSprites(3072);
      spriteSheetB = ImageLoader.loadSprites(2048);
    }

    // Step 6 takes hudHeight from font A and titleLineHeight from font B, enables the touch queue
    // and lays out the buttons; the soft keys sit in the bottom corners, so on 240x320 the right
    // one is at (190, 288).
    if (GameScreen.scrollPos == 6) {
      (renderer = new Renderer()).setFont(spriteSheetA);
      GameScreen.hudHeight = (byte) renderer.getLineHeight();
      renderer.setFont(spriteSheetB);
      GameScreen.titleLineHeight = (byte) renderer.getLineHeight();
      TouchQueue.setEnabled(true);
      TouchQueue.setLatched(false);
      buttonX = new int[BUTTON_COUNT];
      buttonY = new int[BUTTON_COUNT];
      buttonX[BUTTON_SCROLL_UP] = 0;
      buttonY[BUTTON_SCROLL_UP] = 0;
      buttonX[BUTTON_SCROLL_DOWN] = 0;
      buttonY[BUTTON_SCROLL_DOWN] = 0;

      if (GameMIDlet.cheatEnabled) {
        buttonX[BUTTON_CHEAT] = GameScreen.screenWidth - 40;
        buttonY[BUTTON_CHEAT] = GameScreen.screenHeight - 40;
      }
      buttonX[BUTTON_SOFT_LEFT] = 0;
      buttonY[BUTTON_SOFT_LEFT] = GameScreen.screenHeight - buttonHeight;
      buttonX[BUTTON_SOFT_RIGHT] = GameScreen.screenWidth - buttonWidth;
      buttonY[BUTTON_SOFT_RIGHT] = GameScreen.screenHeight - buttonHeight;
      buttonX[BUTTON_LIST_LEFT] = 0;
      buttonY[BUTTON_LIST_LEFT] = 0;
      buttonX[BUTTON_LIST_RIGHT] = 0;
      buttonY[BUTTON_LIST_RIGHT] = 0;
      // Read again here, after font B is measured, because the static initialisers copied these
      // values when the class was loaded.
      viewWidth = GameScreen.screenWidth;
      viewHeight = GameScreen.titleLineHeight;
    }
        
    // Step 7 builds the HUD and scrolling text, initialises the game data and loads the high
    // scores.
    if (GameScreen.scrollPos == 7) {
      hud = new HudPanel(this);
      gameData.init();
      scrollText = new ScrollingText(this);
      GameScreen.highScores.loadScores();
    }

    // Step 8 sets up sounds and the repeating 70 ms timer that step 9 gives to the splash screen.
    if (GameScreen.scrollPos == 8) {
      initSounds();
      frameTimer = new FrameTimer();
      frameTimer.repeat = true;
      frameTimer.pending = true;
      frameTimer.interval = 70;
    }

    // Step 9 registers states 0 to 2, and only the splash gets a timer.
    if (GameScreen.scrollPos == 9) {
      splash = new SplashScreen();
      screenManager.register(0, splash, frameTimer);
      screenManager.register(1, new GameScreen2(), null);
      screenManager.register(2, new GameScene(), null);  
    }

    // Step 10 activates the splash and sets started, which lets update poll input from its next
    // call.
    if (GameScreen.scrollPos == 10) {
      screenManager.activate(0, true);
      GameScreen.nextScreen = 0;
      ready = false;
      started = true;
    }

    // The intro ends only after step 10 and once every frame of section 0 has shown: with 8 frames
    // it ends at step 11, with 30 at step 30. On the first frame scrollPos is 0, so the
    // short-circuit never reads the still null animation.
    if (GameScreen.scrollPos > 10 && GameScreen.scrollPos >= introAnimation.sections[0].count) introPlaying = false;
    
    // The first frame only creates the animation and resets the step to 0, so step 0 runs twice;
    // after that the step rises by one per frame.
    if (introAnimation == null){
      introAnimation = new TileMap();
      introAnimation.init(15361);
      introAnimation.loadLevel(15360);
      GameScreen.scrollPos = 0;
    } else {
      GameScreen.scrollPos++;
    }

    // GameScreen.hud is given a RegionPainter on first use and is passed to the draw calls below.
    if (GameScreen.hud == null) {
      GameScreen.hud = new RegionPainter(getWidth(), getHeight());
    }

    // Past its last frame the animation holds on that frame while loading carries on, centred so
    // that width 240 and frame width 200 give x 20.
    if (GameScreen.scrollPos < introAnimation.sections[0].count){
      introAnimation.drawLayer(g, GameScreen.hud, false, 0, GameScreen.scrollPos, GameScreen.screenWidth - introAnimation.getWidth(0) >> 1, GameScreen.screenHeight - introAnimation.getHeight(0) >> 1, 1);
    } else {
      introAnimation.drawLayer(g, GameScreen.hud, false, 0, introAnimation.sections[0].count - 1, GameScreen.screenWidth - introAnimation.getWidth(0) >> 1, GameScreen.screenHeight - introAnimation.getHeight(0) >> 1, 1);
    }

    // When the intro ends, the step counter goes back to 0 and the animation is released, so the
    // next render takes the normal path.
    if (!introPlaying) {
      GameScreen.scrollPos = 0;
      if (introAnimation != null){
        introAnimation.release();
        introAnimation = null;
      }
    }
  }

  public static void exitGame() {
   GameMIDlet.getInstance().destroyApp(false); 
  }
  
  /**
   * Each item is added only if missing, so repeated calls from playSound add nothing. Item 5 is
   * added when the theme option is on; otherwise items 6, 7 and 4 are added and the image cache is
   * cleared.
   */
  private void initSounds() {
    if (sounds == null) sounds = new ButtonMenu(this, 8);
    
    if (!sounds.hasItem(0)) sounds.addItem(0, 7173, -1, 1);

    if (!sounds.hasItem(2)) sounds.addItem(2, 7175, 1, 1);

    if (!sounds.hasItem(1)) sounds.addItem(1, 7168, 1, 1);

    if (!sounds.hasItem(3)) sounds.addItem(3, 7171, 1, 1);

    if (GameMIDlet.themeSoundEnabled) {
      if (!sounds.hasItem(5)) sounds.addItem(5, 7172, -1, 1);
    } else {
      if (!sounds.hasItem(6)) sounds.addItem(6, 7170, 1, 1);
      if (!sounds.hasItem(7)) sounds.addItem(7, 7174, 1, 1);
      if (!sounds.hasItem(4)) sounds.addItem(4, 7169, 1, 1);

      ImageLoader.clearCache();
    }
  }
    
  /**
   * Plays only while running and while item 0 is not playing, creating the sound set on first use.
   */
  public final void playSound(byte keyCode) {
    if (running) {
      if (sounds == null) initSounds();
      if (!sounds.isPlaying(0)) {
        sounds.setActive(true);
        sounds.play(keyCode);
      }
    }
  }

  public final void stopSounds() {
    if (sounds != null) {
      sounds.clear();
      sounds.setActive(false);
    }
  }    
    
  /**
   * Replays item 0 in two cases: manager state 0 with splash phase 3, or state 1 with GameScreen2
   * screen 0.
   */
  private void autoPress() {
    if (running && !loading) {
      if (screenManager.getState() == 0 && SplashScreen.phase == 3) playSound((byte) 0);
      if (screenManager.getState() == 1 && GameScreen2.screen == 0) playSound((byte) 0);
    }
  }
    
  /**
   * The row index picks the top edge from hitAreas; every row shares offsetX, viewWidth and
   * viewHeight.
   */
  private boolean hitTest(int touchX, int touchY, int index) {
    if (GameScreen.pointInRect(touchX, touchY, offsetX, hitAreas[index], viewWidth, viewHeight)) return true;
    return false;
  }
  
  /**
   * Grows the cell by margin on every side: margin 20 turns a 50x50 cell at (0, 0) into a 90x90
   * box starting at (-20, -20).
   */
  private boolean hitTestArea(int touchX, int touchY, int index, int margin) {
    if (GameScreen.pointInRect(touchX, touchY, buttonX[index] - margin, buttonY[index] - margin, cellWidth + (margin << 1), cellHeight + (margin << 1))) return true;
    return false;
  }
  
  /**
   * Returns 1 for the scroll-up area and 6 for scroll-down, checked in that order, or -1; these
   * are the same codes the swipe handling uses.
   */
  private int getHit(int touchX, int touchY) {
    if (hitTestArea(touchX, touchY, BUTTON_SCROLL_UP, 20)) return 1;
    else if (hitTestArea(touchX, touchY, BUTTON_SCROLL_DOWN, 20)) return 6;
    return -1;
  }
}
