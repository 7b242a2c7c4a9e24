/*
 * Builds, draws and drives the front-end menu screens: the main menu, help, about, mode choice,
 * leaderboard views and the confirm or wait prompts. onActivate loads fonts, sprites and the menu
 * animation, creates the MenuView and Panel if they are missing, and then calls setScreen to
 * rebuild the current screen. setScreen fills one MenuView entry per screen with parallel item-id
 * and target arrays and refreshes the soft-key icons on the shared GameScreen. onEvent turns key
 * codes into scrolling, focus moves, selection or back navigation. Selection passes through
 * handleActionIfReady, which waits for the menu animation to finish, before handleSelection runs
 * an item's side effects and jumps to the entry's select target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public final class GameScreen2 extends BaseScreen {

    /**
     * Cast from the inherited current when the object is built, so current must already hold a
     * GameScreen here or the cast throws ClassCastException; it supplies the soft-key icons and
     * drawSoftKeys.
     */
    private GameScreen gameState = (GameScreen) current;
    /**
     * Static, so it outlives any one instance; it indexes renderer.entries everywhere and is
     * written only by setScreen.
     */
    public static int screen;
    GameScreen3 menu;
    private MenuView renderer;
    private Panel panel;
    private Image background;
    /**
     * Set by left and right events on screen 6 only; nothing in this class clears them.
     */
    public static boolean leftPressed;
    public static boolean rightPressed;

    public GameScreen2() {

        this.timer.interval = 70L;
        this.timer.repeat = true;

        this.menu = GameScreen3.instance;
        // onActivate copies menuIndex into the current entry's kind, so zeroing it here makes a
        // fresh instance start on the first item.
        GameScreen.menuIndex = 0;
    }

    /**
     * Rebuilds the MenuView entry for screenType and makes it the shown screen; reset clears that
     * entry's saved state first.
     */
    private void setScreen(int screenType, boolean reset) {
        // -1 means no valid screen, so it falls back to the main menu and forces a reset.
        if (screenType == -1) {
            screenType = 0;
            GameScreen2.screen = 0;
            reset = true;
        }

        int previousScreen = this.screen;
        this.screen = screenType;
        // Every screen starts from the default row count and mode 0, so settings left by the
        // previous screen do not carry over.
        this.renderer.setVisibleCount(MenuView.maxRows);
        this.renderer.resetMode(0);
        // handleSelection passes true only when the target differs from the current screen, so
        // re-entering the same screen keeps its highlight.
        if (reset) {
            this.renderer.entries[screenType].reset();
        }

        Panel.selected = screenType;
        switch (screenType) {
            case 0:
                // The upsell item 18 sits at index 1 and shifts every later slot by one, so the
                // leaderboard slot (item 17) is index 4 or 3 with a game running and index 3 or 2
                // without.
                if (GameMIDlet.upsellActive) {
                    int[] itemIds;
                    int[] targets;
                    if (GameScreen.gameRunning) {

                        // itemIds and targets are parallel, each target being the screen that item
                        // opens; subMode fills a slot so that item shows the current 10/11 toggle,
                        // and its target 0 reopens this menu.
                        itemIds = new int[]{12, 18, GameScreen.subMode, 67, 17, 15, 16, 69};
                        targets = new int[]{13, 14, 0, 9, 8, 2, 3, 12};
                        // With a game running, item 12 opens the restart prompt (13), but it goes
                        // to mode choice (5) when titleLineHeight is 0.
                        if (GameScreen.titleLineHeight == 0) {
                            targets[0] = 5;
                        }

                        // Item 69 and its target 12 are last in both arrays, so trimLast drops
                        // exactly that pair, taking 8 entries to 7.
                        if (!GameMIDlet.feedBackEnabled) {
                            itemIds = trimLast(itemIds);
                            targets = trimLast(targets);
                        }

                        // Item 17 opens the board menu (8) only when the leaderboard is enabled
                        // with a non-empty URL; otherwise it goes straight to screen 6.
                        if (GameMIDlet.leaderBoardEnabled.equals("true") && GameMIDlet.leaderBoardUrl != null && !GameMIDlet.leaderBoardUrl.equals("")) {
                            targets[4] = 8;
                        } else {
                            targets[4] = 6;
                        }
                    } else {

                        itemIds = new int[]{12, 18, GameScreen.subMode, 17, 15, 16, 69};
                        targets = new int[]{5, 14, 0, 8, 2, 3, 12};
                        if (!GameMIDlet.feedBackEnabled) {
                            itemIds = trimLast(itemIds);
                            targets = trimLast(targets);
                        }

                        if (GameMIDlet.leaderBoardEnabled.equals("true") && GameMIDlet.leaderBoardUrl != null && !GameMIDlet.leaderBoardUrl.equals("")) {
                            targets[3] = 8;
                        } else {
                            targets[3] = 6;
                        }
                    }

                    // The entry is sized to the final array length, which reflects the trimmed
                    // feedback item.
                    int itemCount = itemIds.length;
                    this.renderer.layoutBounds(itemCount);
                    this.renderer.setEntry(screenType, itemIds, targets, -1, -1, itemCount, -1, -1, -1, 19);
                    this.renderer.scrollEntry(screenType, itemIds, itemCount);
                    this.menu.playSound((byte) 0);
                } else {

                    // Same layout as the upsell branch without item 18, so the leaderboard slot
                    // moves down one index.
                    int[] itemIds;
                    int[] targets;
                    if (GameScreen.gameRunning) {

                        itemIds = new int[]{12, GameScreen.subMode, 67, 17, 15, 16, 69};
                        targets = new int[]{13, 0, 9, 8, 2, 3, 12};
                        if (GameScreen.titleLineHeight == 0) {
                            targets[0] = 5;
                        }

                        if (!GameMIDlet.feedBackEnabled) {
                            itemIds = trimLast(itemIds);
                            targets = trimLast(targets);
                        }

                        if (GameMIDlet.leaderBoardEnabled.equals("true") && GameMIDlet.leaderBoardUrl != null && !GameMIDlet.leaderBoardUrl.equals("")) {
                            targets[3] = 8;
                        } else {
                            targets[3] = 6;
                        }
                    } else {

                        itemIds = new int[]{12, GameScreen.subMode, 17, 15, 16, 69};
                        targets = new int[]{5, 0, 8, 2, 3, 12};
                        if (!GameMIDlet.feedBackEnabled) {
                            itemIds = trimLast(itemIds);
                            targets = trimLast(targets);
                        }

                        if (GameMIDlet.leaderBoardEnabled.equals("true") && GameMIDlet.leaderBoardUrl != null && !GameMIDlet.leaderBoardUrl.equals("")) {
                            targets[2] = 8;
                        } else {
                            targets[2] = 6;
                        }
                    }

                    int itemCount = itemIds.length;
                    this.renderer.layoutBounds(itemCount);
                    this.renderer.setEntry(screenType, itemIds, targets, -1, -1, itemCount, -1, -1, -1, 19);
                    this.renderer.scrollEntry(screenType, itemIds, itemCount);
                    this.menu.playSound((byte) 0);
                }
                break;
            case 2:
                this.menu.stopSounds();
                String helpText = (String) GameScreen3.texts.get(24);
                helpText = helpText + (String) GameScreen3.texts.get(26);
                // Lines that fit below the title: for example titleLineHeight 15 and hudHeight 16
                // give (190 - 30) / (16 + 1) = 9; hudHeight is set in onActivate, which must run
                // first.
                int helpLines = (190 - (GameScreen.titleLineHeight << 1)) / (GameScreen.hudHeight + (GameScreen.hudHeight >> 4));
                this.menu.scrollText.setText(helpText, helpLines);
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 15, -1, 0, -1, 0, -1, 1);
                break;
            case 3:
                // Builds the about text as texts 29, a newline, texts 30 followed by the version,
                // a newline, then texts 31.
                String aboutText = (String) GameScreen3.texts.get(29);
                aboutText = aboutText + "\n";
                aboutText = aboutText + (String) GameScreen3.texts.get(30);
                aboutText = aboutText + GameMIDlet.version;
                aboutText = aboutText + "\n";
                aboutText = aboutText + (String) GameScreen3.texts.get(31);
                int aboutLines = (190 - (GameScreen.titleLineHeight << 1)) / (GameScreen.hudHeight + (GameScreen.hudHeight >> 4));
                this.menu.scrollText.setText(aboutText, aboutLines);
                this.menu.stopSounds();
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 16, -1, 0, -1, 0, -1, 1);
                break;
            case 4:

                // The prompt is wrapped with the same font later measured by stringHeight, so the
                // line count and height agree.
                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                String exitPrompt = (String) GameScreen3.texts.get(23);
                GameScreen3.hud.setText(GameScreen3.renderer, exitPrompt, GameScreen.screenWidth - 40);
                this.menu.stopSounds();

                // Block height is twice the line height times the wrapped line count plus twice
                // the spacing; titleY parses as (screenHeight - topOffset) >> 1 to centre it, e.g.
                // 12 px, 2 lines, spacing 4 give 56, and on a 320 px screen titleY is 132.
                MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
                MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, -1, -1, 0, -1, 0, 2, 3);
                break;
            case 5:
                this.menu.stopSounds();

                // handleSelection maps these three ids to starting play with selected set to 0, 1
                // or 2.
                int[] modeIds = new int[]{62, 63, 64};
                int[] modeTargets = new int[]{-1, -1};
                int modeCount = modeIds.length;
                this.renderer.layoutBounds(modeCount);
                this.renderer.setEntry(screenType, modeIds, modeTargets, -1, -1, modeCount, -1, 0, -1, 1);
                this.renderer.scrollEntry(screenType, modeIds, modeCount);
                break;
            case 6:
                this.menu.stopSounds();
                // A hidden panel makes render draw the high-score entries instead of the panel for
                // screens 6 and 7.
                this.panel.hidden = true;
                // Uses the leaderboard entry (45) only when the feature is enabled with a
                // non-empty URL; a null flag or anything else falls back to entry 17.
                if (GameMIDlet.leaderBoardEnabled != null) {
                    if (!GameMIDlet.leaderBoardEnabled.equals("true") || GameMIDlet.leaderBoardUrl == null || GameMIDlet.leaderBoardUrl.equals("")) {
                        this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 17, -1, 0, -1, 0, -1, 1);
                        break;
                    }

                    this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 45, -1, 0, -1, 8, -1, 1);
                    break;
                }

                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 17, -1, 0, -1, 0, -1, 1);
                break;
            case 7:
                this.menu.stopSounds();
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 48, -1, 0, -1, 8, -1, 1);
                this.panel.reset();
                break;
            case 8:
                this.menu.stopSounds();

                // Entering the board menu clears the focus index and the game-over flag, so a
                // later back event does not jump to the main menu.
                GameScreen.selected = 0;
                Config.gameOver = false;
                int[] boardIds = new int[]{45, 48};
                int[] boardTargets = new int[]{6, 7};
                int boardCount = boardIds.length;
                this.renderer.layoutBounds(boardCount);
                this.renderer.setEntry(screenType, boardIds, boardTargets, -1, -1, boardCount, -1, 0, -1, 1);
                this.renderer.scrollEntry(screenType, boardIds, boardCount);
                break;
            case 9:
                // Confirming this prompt clears and saves the high scores and ends the running
                // game in handleSelection.
                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                String quitPrompt = (String) GameScreen3.texts.get(66);

                GameScreen3.hud.setText(GameScreen3.renderer, quitPrompt, GameScreen.screenWidth - 40);
                this.menu.stopSounds();

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
                MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, -1, -1, 0, 0, 0, 2, 3);
                break;
            case 11:
                // The background is held only while screen 11 is up; the back event sets it to
                // null again.
                this.background = ImageLoader.loadImage(38912);
                this.menu.stopSounds();
                this.panel.reset();
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 69, -1, 0, -1, 0, -1, 1);
                break;
            case 12:
                // Shares text 41 with screen 14, but select events that skip prompts (21) are
                // ignored on both screens.
                String waitText = (String) GameScreen3.texts.get(41);
                this.menu.stopSounds();

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                GameScreen3.hud.setText(GameScreen3.renderer, waitText, GameScreen.screenWidth - 40);

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);

                MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
                MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;

                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 69, -1, 0, 11, 0, 2, 3);
                break;
            case 13:
                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                // Confirming restarts play through setState(2), and backing out resets the
                // high-score flags and clears gameRunning in onEvent.
                String restartPrompt = (String) GameScreen3.texts.get(84);
                GameScreen3.hud.setText(GameScreen3.renderer, restartPrompt, GameScreen.screenWidth - 40);
                this.menu.stopSounds();

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
                MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, -1, -1, 0, -1, 5, 2, 3);
                break;
            case 14:
                // Confirming this screen starts a LoaderTask thread from handleSelection.
                String loadingText = (String) GameScreen3.texts.get(41);
                this.menu.stopSounds();

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                GameScreen3.hud.setText(GameScreen3.renderer, loadingText, GameScreen.screenWidth - 40);

                GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                MenuView.topOffset = (GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() << 1) + (MenuView.spacing << 1);
                MenuView.titleY = GameScreen.screenHeight - MenuView.topOffset >> 1;
                this.renderer.setEntry(screenType, (int[]) null, (int[]) null, 18, -1, 0, 0, 0, 2, 3);
        }

        // this.screen now holds screenType, so the icons come from the entry just built.
        this.gameState.leftIcon = GameScreen.getIconImage(this.renderer.entries[this.screen].leftKeyId);
        this.gameState.rightIcon = GameScreen.getIconImage(this.renderer.entries[this.screen].rightKeyId);
    }

    /**
     * Copies all but the last element; the source needs at least one element or the new array size
     * is negative and creation throws.
     */
    private static int[] trimLast(int[] source) {
        int[] trimmed = new int[source.length - 1];

        for (int i = 0; i < source.length - 1; ++i) {
            trimmed[i] = source[i];
        }

        return trimmed;
    }

    /**
     * A full deactivation drops the renderer and panel so onActivate builds new ones; a suspend
     * keeps them for resuming.
     */
    public final void onDeactivate(boolean suspended) {
        System.out.println("In suspend");
        if (!suspended) {
            this.renderer = null;
            this.panel = null;
        }
    }

    /**
     * A fresh activation must load the font before reading its line height, create the renderer
     * before loading resources and allocating, and only then rebuild the screen; a resume skips
     * all of it.
     */
    public final void onActivate(boolean resumed) {
        if (!resumed) {
            GameScreen3.hitIndex = 0;
            GameScreen.nextScreen = 1;
            GameScreen3.spriteSheetA = ImageLoader.loadSprites(3072);
            GameScreen.arrowImage = ImageLoader.loadImage(8193);

            GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
            // hudHeight feeds the line-count arithmetic in setScreen cases 2 and 3, so it has to
            // be set before setScreen runs below.
            GameScreen.hudHeight = (byte) GameScreen3.renderer.getLineHeight();
            if (this.menu.splash != null) {
                this.menu.splash = null;
                System.out.println("Logo null");
            }
            MenuView.maxRows = 4;
            if (renderer == null) {
                this.renderer = new MenuView(this.gameState);
            }

            if (panel == null) {
                this.panel = new Panel(this.gameState);
            }

            this.renderer.loadResources();
            MenuView m = this.renderer;
            // The animation is built only once per MenuView: both frame sheets are loaded into
            // layers before loadLevel runs.
            if (m.animation == null) {
                m.animation = new AnimationPlayer();
                int[] sheetIds = new int[]{8196, 8195};
                TileMap map = m.animation;
                map.layers = new FrameSlot[sheetIds.length];

                for (int i = 0; i < sheetIds.length; ++i) {
                    map.layers[i] = new FrameSlot();
                    map.layers[i].load(sheetIds[i]);
                }

                m.animation.loadLevel(8192);
            }

            m.animState = 0;
            // Starts on the last frame of the current section, e.g. a section of 6 frames gives
            // frameTick 5.
            m.frameTick = (byte)(m.animation.sections[m.animState].count - 1);
            m.originX = DisplayTables.menuX;

            GameScreen3.spriteSheetA = ImageLoader.loadSprites(3072);
            this.renderer.allocate(8, 17);
            // Passing false keeps the entry's saved state, and the next line restores the
            // highlighted item from menuIndex.
            setScreen(screen, false);
            this.renderer.entries[this.screen].kind = GameScreen.menuIndex;
        }
    }

    public final void render(Graphics g) {
        // Clears to black each frame, since most screens draw over only part of the display.
        g.setColor(0);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        switch (this.screen) {
            case 0:
            case 5:
                this.renderer.advanceAnimation(this.screen);
                this.renderer.paintSelected(g, this.screen);
                break;
            case 6:
            case 7:
                // Centres the backdrop: (screenWidth - width) >> 1 with anchor 20, which is
                // Graphics.TOP | Graphics.LEFT.
                g.drawImage(this.renderer.backdrop, GameScreen.screenWidth - this.renderer.backdrop.getWidth() >> 1, GameScreen.screenHeight - this.renderer.backdrop.getHeight() >> 1, 20);
                if (!this.panel.hidden) {
                    this.panel.draw(g);
                } else {
                    GameScreen.highScores.drawEntries(g, this.screen);
                }
                break;
            case 11:
                if (!this.panel.hidden) {
                    g.drawImage(this.renderer.backdrop, GameScreen.screenWidth - this.renderer.backdrop.getWidth() >> 1, GameScreen.screenHeight - this.renderer.backdrop.getHeight() >> 1, 20);
                    this.panel.draw(g);
                } else {

                    // Tiles the background across the width with one extra copy for the partial
                    // tile, e.g. 240 / 100 + 1 = 3 copies covering 300 px.
                    for (int i = 0; i < GameScreen.screenWidth / this.background.getWidth() + 1; ++i) {
                        g.drawImage(this.background, i * this.background.getWidth(), 0, 20);
                    }
                    GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
                    // Anchor 17 is HCENTER | TOP; y parses as (34 - titleLineHeight) >> 1,
                    // centring the title in a 34 px band, and the text below starts at 34 +
                    // titleLineHeight.
                    GameScreen3.renderer.drawString(g, ((String) GameScreen3.texts.get(69)).toUpperCase(), GameScreen.screenWidth >> 1, 34 - GameScreen.titleLineHeight >> 1, 17);
                    // The leaderboard status string decides between the scrolled text and a
                    // connection-error line; both paths draw the same soft keys.
                    if (LeaderBoard.statusMessage.equals("YES")) {
                        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                        this.menu.scrollText.draw(g, 34 + GameScreen.titleLineHeight, true);
                        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                        this.gameState.drawSoftKeys(this.renderer.entries[this.screen].leftKeyId, this.renderer.entries[this.screen].rightKeyId, g);
                    } else {
                        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                        GameScreen3.renderer.drawString(g, "Connection Error.", GameScreen.screenWidth >> 1, GameScreen.screenHeight >> 1, 17);
                        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                        this.gameState.drawSoftKeys(this.renderer.entries[this.screen].leftKeyId, this.renderer.entries[this.screen].rightKeyId, g);
                    }
                }
                break;
            default:
                this.renderer.advanceAnimation(this.screen);
                this.renderer.paintSelected(g, this.screen);
        }

        // Publishes the shown screen to GameScreen after every paint.
        GameScreen.selectedIndex = screen;
    }

    /**
     * Moves the focus among three slots with wrap-around: -1 from 0 gives 2 and +1 from 2 gives 0;
     * the modulo leaves the wrapped value unchanged.
     */
    private static int cycleFocus(int direction) {
        GameScreen.selected = (byte) (GameScreen.selected + direction);
        if (GameScreen.selected < 0) {
            GameScreen.selected = 2;
        } else if (GameScreen.selected > 2) {
            GameScreen.selected = 0;
        }
        return GameScreen.selected % 3;
    }

    protected final void onEvent(int eventType) {
        switch (eventType) {
            case 1:
            case 18:
                // Text screens 2, 3 and 11 scroll on this key; list screens 0, 5 and 8 move to the
                // next item only once the previous animation is done, and other screens ignore it.
                if (this.screen != 2 && this.screen != 3 && this.screen != 11) {
                    if (screen == 0 || screen == 5 || screen == 8) {
                        if (renderer.animDone) {
                            GameScreen.initialized = true;
                            // Restarts the animation in state 0 for a forward move; the backward
                            // move below uses state 1.
                            this.renderer.frameTick = 0;
                            this.renderer.animState = 0;
                            this.renderer.animDone = false;
                            this.renderer.selectNext(this.screen);
                            return;
                        }
                    }
                } else {
                    this.menu.scrollText.scroll(true);
                }
                break;
            case 2:
            case 20:
                // Left and right only move focus on screen 6 and are ignored elsewhere.
                switch (this.screen) {
                    case 6:
                        GameScreen.selected = (byte) cycleFocus(-1);
                        leftPressed = true;
                        break;
                }
                break;
            case 5:
            case 22:
                switch (this.screen) {
                    case 6:
                        GameScreen.selected = (byte) cycleFocus(1);
                        rightPressed = true;
                        break;
                }
                break;
            case 6:
            case 24:
                if (this.screen != 2 && this.screen != 3 && this.screen != 11) {
                    if (screen == 0 || screen == 5 || screen == 8) {
                        if (this.renderer.animDone) {
                            this.renderer.selectPrevious(this.screen);
                            GameScreen.initialized = true;
                            this.renderer.animDone = false;
                            this.renderer.frameTick = 0;
                            this.renderer.animState = 1;
                        }
                    }
                } else {
                    this.menu.scrollText.scroll(false);
                }
                break;
            case 21:
                // This select key is ignored on the prompt and wait screens 4, 9, 12, 13 and 14,
                // while event 27 selects on every screen.
                if (screen != 9 && screen != 4 && screen != 13 && screen != 14 && screen != 12) {
                    handleActionIfReady();
                }
                break;
            case 27:
                handleActionIfReady();
                break;
            case 29:
                // Frees the image loaded when screen 11 was entered.
                if (this.screen == 11) {
                    this.background = null;
                }

                // After a game over, back first returns to the main menu; because screen is then
                // 0, the check below can go straight on to the exit prompt.
                if (Config.gameOver) {
                    this.setScreen(0, false);
                    Config.gameOver = false;
                }
                if (screen == 13) {
                    GameScreen.highScores.resetFlags();
                    GameScreen.gameRunning = false;
                }
                // Back on the main menu opens the exit confirmation when a right soft key is
                // defined; other screens follow their entry's back target and reset the scroll and
                // panel state.
                if (this.renderer.entries[this.screen].rightKeyId != -1 && this.screen == 0) {
                    this.setScreen(4, false);
                } else if (this.renderer.hasBackTarget(this.screen)) {
                    GameScreen.scrollPos = 0;
                    this.panel.hidden = false;
                    this.panel.overlay = null;
                    GameScreen.paused = true;
                    this.setScreen(this.renderer.getBackTarget(this.screen), false);
                }

                // Any scrolled text is cleared on every back event, whatever screen results.
                this.menu.scrollText.setText("", 0);
        }
    }

    /**
     * Works out the chosen item, runs its side effects for the current screen, and then moves to
     * the entry's select target if it has one.
     */
    private void handleSelection() {

        if (renderer.visibleIndices[0] >= 0) {
            // The chosen index is the hit position plus the first visible index, wrapped once by
            // the entry's direction value: for example 2 + 5 = 7 with direction 6 gives 1.
            renderer.entries[screen].kind = (byte)
                    (GameScreen3.hitIndex
                            + renderer.visibleIndices[0]);

            if (renderer.entries[screen].kind
                    >= renderer.entries[screen].direction) {
                renderer.entries[screen].kind
                        -= renderer.entries[screen].direction;
            }
        }

        renderer.entries[screen].flagged =
                (byte) GameScreen3.hitIndex;

        switch (screen) {

            case 0:
                int itemId =
                        renderer.items[renderer.entries[screen].kind].selectedRow;

                // Rows -1 and -2 run no item action, but the break leaves only the switch, so the
                // select-target jump below still happens.
                if (itemId == -1 || itemId == -2)
                {
                    break;
                }
                switch (itemId) {
                    // Items 10 and 11 flip each other: 10 sets subMode 11, clears running and
                    // stops sounds; 11 sets subMode 10, sets running and plays sound 2.
                    case 10:
                        GameScreen.subMode = 11;
                        GameScreen3.running = false;
                        menu.stopSounds();
                        break;
                    case 11:
                        GameScreen.subMode = 10;
                        GameScreen3.running = true;
                        menu.stopSounds();
                        menu.playSound((byte) 2);
                        break;
                    case 17:
                        Config.gameOver = false;
                        break;
                }
                break;
            case 4:
                GameScreen3.exitGame();
                break;
            case 5:
                itemId =
                        renderer.items[renderer.entries[screen].kind].selectedRow;

                if (itemId == -1 || itemId == -2)
                {
                    break;
                }
                switch (itemId) {
                    case 62:
                        GameScreen.selected = 0;
                        GameScreen.nextScreen = 2;

                        BaseScreen.setState(2, true);
                        menu.stopSounds();
                        break;
                    case 63:
                        GameScreen.selected = 1;
                        GameScreen.nextScreen = 2;

                        BaseScreen.setState(2, true);
                        menu.stopSounds();
                        break;
                    case 64:
                        // Item 64 starts play only when the game state is dirty;
                        // handleActionIfReady applies the same test before calling this method.
                        if (gameState.dirty) {
                            GameScreen.selected = 2;

                            GameScreen.nextScreen = 2;

                            BaseScreen.setState(2, true);
                            menu.stopSounds();
                            break;
                        } else
                        {
                            break;
                        }
                }
                break;
            case 9:
                // Scores are cleared and then saved, so the empty table persists.
                GameScreen.highScores.resetScores();
                GameScreen.highScores.saveScores();
                GameScreen.gameRunning = false;
                break;
            case 13:
                GameScreen.nextScreen = 2;
                BaseScreen.setState(2, true);
                menu.stopSounds();
                break;
            case 14:
                // Loading runs on its own thread, so the wait screen keeps painting meanwhile.
                new Thread(new LoaderTask(this)).start();
                break;
        }

        if (!renderer.hasSelectAction(screen)) {
            return;
        }
        boolean changed = false;
        int target = renderer.getSelectAction(screen);
        // The entry is reset only when the target is a different screen, so an item that reopens
        // its own menu keeps the highlight.
        if (target != screen) {
            changed = true;
        }

        setScreen(target, changed);

    }


    public final void onCommand(int commandId) {
        // Clears the flag that onEvent sets when a list move starts.
        GameScreen.initialized = false;
    }

    private void handleActionIfReady() {
        // Selection waits for the move animation to finish; on screen 5 item 64 also needs
        // gameState.dirty, matching handleSelection.
        if (this.renderer.animDone
                && (this.screen != 5
                || this.renderer.items[this.renderer.entries[this.screen].kind].selectedRow != 64
                || this.gameState.dirty)) {
            this.handleSelection();
        }
    }
}
