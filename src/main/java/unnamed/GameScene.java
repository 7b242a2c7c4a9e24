package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

/**
 * The play screen (state 2). A round is played in the mode GameScreen.selected, stage by stage
 * (GameScreen.mode, four stages). The player's side is a ButtonPanel of four units at the bottom,
 * the stage's enemy wave an Actor2 at the top. A tap on the field makes the nearest unit fire a
 * shot at it; an enemy whose bounds the shot crosses is hurt. Enemies attack on a timer and an
 * attack that lands hurts one of the player's units. The round ends when the side falls or after
 * the last stage, with the name entry of Config. The in-game theme (sound 5) and the effects
 * (4, 6, 7) are registered by turns, as IngameThemeSound says. Pages by GameScreen.currentScreen:
 * 24 stage, 4 play, 2 in-game menu (screenId 0 list, 2 help, 4 back to the main menu), 7 name
 * entry, 16 name refused, 11 submit online, 15 waiting for the server, 9 its answer, 8 the local
 * list.
 */
public final class GameScene extends BaseScreen implements InputListener, Runnable {
  public static int screenId;
  private static final int[] MENU_ITEMS = {55, 15, 56};
  private static final int UNIT_Y = 240;
  private GameScreen game = (GameScreen) current;
  private GameScreen3 canvas = GameScreen3.instance;
  private MenuView menu;
  private FrameSlot marker;
  private ButtonPanel side;
  private Actor2 wave;
  private LineIntersection[] shots;
  private AnimationPlayer flash;
  private Handler handler;
  private int shooter;
  private int aimX = 120;
  private int aimY = 60;
  private int attackIn;
  private long score;
  private boolean cleared;
  private boolean fallen;

  protected final void onActivate(boolean resumed) {
    if (resumed) return;
    GameScreen.nextScreen = 2;
    menu = new MenuView(game);
    menu.backdrop = ImageLoader.loadImage(29696);
    menu.allocate(8, 5);
    marker = new FrameSlot();
    marker.load(8194);
    if (!GameScreen.gameRunning) {
      GameScreen.highScores.resetFlags();
      GameScreen.startTime = System.currentTimeMillis();
      GameScreen.gameRunning = true;
      score = 0;
      GameScreen.highScores.saveScores();
    }
    startStage();
  }

  protected final void onDeactivate(boolean suspended) {
    if (suspended) {
      if (GameScreen.currentScreen == 4) showMenu(0);
    } else {
      menu = null;
      marker = null;
    }
  }

  /** Builds the wave of the stage GameScreen.mode and shows the stage page. */
  private void startStage() {
    side = new ButtonPanel();
    setUp(side, 4, 9217, 3);
    shots = new LineIntersection[4];
    for (int i = 0; i < 4; i++) {
      side.setMode((byte) 0, i);
      shots[i] = new LineIntersection((byte) 0);
    }
    side.hitPoints[3] = 5;
    wave = new Actor2();
    setUp(wave, 3 + GameScreen.mode, 9218, 2);
    for (int i = 0; i < wave.units.length; i++) wave.setMode((byte) 0, i);
    wave.counter = wave.units.length;
    handler = new Handler();
    handler.triggered = true;
    flash = unit(9219, handler, 0);
    handler.target = flash;
    attackIn = 2000;
    cleared = false;
    fallen = false;
    setScreen(24);
  }

  private void setUp(Actor team, int count, int sheet, int hitPoints) {
    team.listener = this;
    team.units = new AnimationPlayer[count];
    team.standing = new boolean[count];
    team.hitPoints = new int[count];
    for (int i = 0; i < count; i++) {
      team.units[i] = unit(sheet, team, i);
      team.standing[i] = true;
      team.hitPoints[i] = hitPoints;
    }
  }

  private static AnimationPlayer unit(int sheet, AnimationListener listener, int index) {
    AnimationPlayer player = new AnimationPlayer();
    player.init(9216, sheet);
    player.listener = listener;
    player.eventId = (byte) index;
    return player;
  }

  private static int unitX(int i) {
    return 20 + i * 56;
  }

  private int enemyX(int i) {
    return (GameScreen.screenWidth - wave.units.length * 34 >> 1) + i * 34;
  }

  private static int enemyY(int i) {
    return 40 + (i & 1) * 40;
  }

  private void setScreen(int page) {
    GameScreen.currentScreen = (byte) page;
    game.updateIcons();
  }

  /** The in-game menu: 0 the list, 2 the help text, 4 the question before the main menu. */
  private void showMenu(int id) {
    canvas.stopSounds();
    screenId = id;
    menu.setVisibleCount(MenuView.maxRows);
    menu.resetMode(0);
    menu.entries[id].reset();
    switch (id) {
      case 0:
        GameScreen3.hitIndex = 0;
        menu.layoutBounds(MENU_ITEMS.length);
        menu.setEntry(0, MENU_ITEMS, null, -1, -1, MENU_ITEMS.length, -1, -1, 0, -1);
        menu.scrollEntry(0, MENU_ITEMS, MENU_ITEMS.length);
        break;
      case 2:
        String helpText = GameScreen3.texts.get(24) + GameScreen3.texts.get(26);
        canvas.scrollText.setText(helpText, (190 - (GameScreen.titleLineHeight << 1)) / (GameScreen.hudHeight + (GameScreen.hudHeight >> 4)));
        menu.setEntry(2, null, null, 15, -1, 0, -1, 0, -1, 1);
        break;
      case 4:
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.hud.setText(GameScreen3.renderer, GameScreen3.texts.get(57), GameScreen.screenWidth - 40);
        MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
        MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;
        menu.setEntry(4, null, null, -1, -1, 0, -1, 0, 2, 3);
        break;
    }
    GameScreen.currentScreen = 2;
    game.leftIcon = GameScreen.getIconImage(menu.entries[id].leftKeyId);
    game.rightIcon = GameScreen.getIconImage(menu.entries[id].rightKeyId);
  }

  private void toMainMenu() {
    Config.gameOver = false;
    GameScreen2.screen = 0;
    setState(1, true);
  }

  /** The nearest standing unit fires at (x, y); the shot is resolved when its attack lands. */
  private void fire(int x, int y) {
    int unit = -1;
    for (int i = 0; i < 4; i++) {
      if (side.standing[i] && side.units[i].sequenceIndex == 0 && (unit == -1 || Math.abs(unitX(i) - x) < Math.abs(unitX(unit) - x))) unit = i;
    }
    if (unit == -1) return;
    Point from = new Point();
    from.set(unitX(unit) + 16, UNIT_Y);
    shots[unit].setStart(from, (byte) 0);
    shots[unit].segEnd.set(x, y);
    side.setMode((byte) 2, unit);
    shooter = unit;
    handler.triggered = false;
    flash.changeSequence(0, 0, 2, 0);
    canvas.playSound((byte) 6);
  }

  /** A standing enemy that is not busy starts its attack. */
  private void attack() {
    attackIn = GameScreen.randomInRange(900, 2400) - 300 * GameScreen.selected;
    int start = GameScreen.randomInRange(0, wave.units.length - 1);
    for (int k = 0; k < wave.units.length; k++) {
      int i = (start + k) % wave.units.length;
      if (wave.standing[i] && wave.units[i].sequenceIndex == 0) {
        wave.setMode((byte) 2, i);
        return;
      }
    }
  }

  public final boolean onPointer(byte index, byte team, boolean held) {
    if (team == 0) {
      // the shot of unit index lands: every enemy whose bounds it crosses is hurt
      for (int i = 0; i < wave.units.length; i++) {
        if (!wave.standing[i] || wave.units[i].sequenceIndex == 3 || shots[index].clipToRect(wave.units[i].getBounds()) == 0) continue;
        if (wave.applyDamage(i, 1)) {
          wave.lastIndex = i;
          wave.counter--;
        } else {
          wave.setMode((byte) 1, i);
        }
      }
    } else {
      // the attack of enemy index lands on a standing unit of the player
      int start = GameScreen.randomInRange(0, 3);
      for (int k = 0; k < 4; k++) {
        int u = (start + k) % 4;
        if (side.standing[u] && side.units[u].sequenceIndex != 4) {
          if (!side.consume(u, 1) && side.standing[u]) side.setMode((byte) 1, u);
          break;
        }
      }
    }
    return true;
  }

  /** A unit has fallen: an enemy adds to the score, the player's side may be beaten. */
  public final void onPress(byte team) {
    if (team == 1) {
      score += 100;
      canvas.playSound((byte) 7);
    } else {
      canvas.playSound((byte) 4);
      fallen = true;
      for (int i = 0; i < 4; i++) fallen &= !side.standing[i];
    }
  }

  /** The whole wave has fallen. */
  public final void onRelease(byte team) {
    if (team == 1) cleared = true;
  }

  /** The stage is won: the next one unlocks, or after the last one the round ends. */
  private void clearStage() {
    int next = GameScreen.mode + 1;
    if (next < game.unlocked.length) {
      game.unlocked[next] = true;
      GameScreen.mode = (byte) next;
      GameScreen.highScores.saveScores();
      startStage();
      return;
    }
    if (GameScreen.selected < 2) game.dirty = true;
    endRound();
  }

  private void endRound() {
    canvas.stopSounds();
    canvas.playSound((byte) 3);
    GameScreen.gameRunning = false;
    GameScreen.highScores.resetFlags();
    GameScreen.highScores.saveScores();
    GameScreen.highScores.start(score);
    setScreen(7);
  }

  public final void run() {
    LeaderBoard board = game.leaderBoard;
    if (LeaderBoard.midn == null) board.loadMidn();
    board.submitScore(GameScreen.highScores.nameInput, String.valueOf(score), GameScreen.highScores.feedbackInput);
    setScreen(9);
  }

  protected final void onEvent(int event) {
    switch (GameScreen.currentScreen) {
      case 4:
        if (event == 27) showMenu(0);
        if (event == 21 || event == 29) fire(aimX, aimY);
        break;
      case 24:
        if (event == 27) {
          setScreen(4);
          canvas.playSound((byte) 5);
        }
        // the cheat button clears the stage at once
        if (event == 29) clearStage();
        break;
      case 2:
        if (screenId == 0 && event == 27) {
          int item = menu.visibleIndices[GameScreen3.hitIndex];
          if (item < 0 || item >= MENU_ITEMS.length) break;
          menu.entries[0].kind = (byte) item;
          if (item == 0) {
            setScreen(4);
            canvas.playSound((byte) 5);
          } else {
            showMenu(item == 1 ? 2 : 4);
          }
        } else if (screenId == 2 && (event == 1 || event == 6)) {
          canvas.scrollText.scroll(event == 1);
        } else if (screenId == 4 && event == 27) {
          GameScreen.highScores.saveScores();
          toMainMenu();
        } else if (event == 29) {
          showMenu(0);
        }
        break;
      case 7:
        if (event == 29) {
          GameScreen.highScores.locked = true;
          event = 0;
        } else if (event >= 16 && event <= 25 || event == 3 || event == 10) {
          // the keypad's digits, # and * as the key codes of the phone
          event += 32;
        } else if (event != 27) {
          break;
        }
        GameScreen.highScores.handleKey(event, GameScreen.highScores.nameInput);
        break;
      case 16:
        if (event == 27) setScreen(7);
        break;
      case 11:
        if (event == 27) {
          LeaderBoard.statusMessage = "";
          setScreen(15);
          new Thread(this).start();
        }
        if (event == 29) setScreen(8);
        break;
      case 9:
        if (event == 29) setScreen(8);
        break;
      case 8:
        if (event == 29) toMainMenu();
        break;
    }
  }

  protected final void onCommand(int event) {
    if (GameScreen.currentScreen == 7 && event == 1) GameScreen.highScores.toggleField();
  }

  protected final int getHit(int x, int y) {
    if (GameScreen.currentScreen == 4 && y > 20 && y < UNIT_Y + 40) {
      aimX = x;
      aimY = y;
      return 21;
    }
    // with the feedback field, a tap above the keypad switches between the two fields
    if (GameScreen.currentScreen == 7 && GameMIDlet.feedBackEnabled && y < GameScreen3.buttonY[GameScreen3.BUTTON_KEY_1]) return 1;
    return -1;
  }

  protected final void render(Graphics g) {
    GameScreen.frameTimer.tick();
    g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    g.setColor(0);
    g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    if (GameScreen.currentScreen != 4) {
      g.drawImage(menu.backdrop, GameScreen.screenWidth - menu.backdrop.getWidth() >> 1, GameScreen.screenHeight - menu.backdrop.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
    }
    GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
    int middle = GameScreen.screenHeight >> 1;
    switch (GameScreen.currentScreen) {
      case 4:
        play(g);
        break;
      case 24:
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
        GameScreen3.renderer.drawString(g, (GameScreen3.texts.get(53) + " " + (GameScreen.mode + 1)).toUpperCase(), GameScreen.screenWidth >> 1, middle - GameScreen.titleLineHeight, Graphics.TOP | Graphics.HCENTER);
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, GameScreen3.texts.get(42) + " " + score, GameScreen.screenWidth >> 1, middle + 4, Graphics.TOP | Graphics.HCENTER);
        game.drawSoftKeys(38, -1, g);
        break;
      case 2:
        if (screenId == 0) menu.drawMenu(g, 0, marker);
        else menu.paintSelected(g, screenId);
        break;
      case 7:
        GameScreen.highScores.update();
        GameScreen.highScores.drawScreen(g);
        break;
      case 16:
      case 11:
      case 15:
        String text = GameScreen.currentScreen == 15 ? "Connecting..." : GameScreen3.texts.get(GameScreen.currentScreen == 16 ? 59 : 60);
        GameScreen3.hud.setText(GameScreen3.renderer, text, GameScreen.screenWidth - 40);
        GameScreen3.hud.draw(g, 20, middle - GameScreen.hudHeight, Graphics.TOP | Graphics.HCENTER);
        if (GameScreen.currentScreen == 16) game.drawSoftKeys(0, -1, g);
        if (GameScreen.currentScreen == 11) game.drawSoftKeys(0, 3, g);
        break;
      case 8:
      case 9:
        GameScreen.highScores.drawEntries(g, GameScreen.currentScreen);
        break;
    }
  }

  private void play(Graphics g) {
    attackIn -= canvas.getFrameDelta();
    if (attackIn <= 0) attack();
    for (int i = 0; i < wave.units.length; i++) {
      if (!wave.standing[i]) continue;
      wave.units[i].draw(g, enemyX(i), enemyY(i));
      wave.units[i].advance(1);
    }
    for (int i = 0; i < 4; i++) {
      if (!side.standing[i]) continue;
      side.units[i].draw(g, unitX(i), UNIT_Y);
      side.units[i].advance(1);
    }
    if (!handler.triggered) {
      g.setColor(0xFFFF80);
      g.drawLine(shots[shooter].segStart.x, shots[shooter].segStart.y, shots[shooter].segEnd.x, shots[shooter].segEnd.y);
      flash.draw(g, unitX(shooter), UNIT_Y);
      flash.advance(1);
    }
    GameScreen3.renderer.drawString(g, GameScreen3.texts.get(42) + " " + score, 4, 2, Graphics.TOP | Graphics.LEFT);
    GameScreen3.renderer.drawString(g, GameScreen3.texts.get(53) + " " + (GameScreen.mode + 1), GameScreen.screenWidth - 4, 2, Graphics.TOP | Graphics.RIGHT);
    game.drawSoftKeys(68, 105, g);
    if (cleared) clearStage();
    else if (fallen) endRound();
  }
}
