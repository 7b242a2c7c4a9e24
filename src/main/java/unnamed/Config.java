/*
 * Runs the end-of-game entry screen and keeps three persistent high-score lists. start primes the
 * inherited editor with an empty name. update is then called each frame to copy the edited text
 * into nameInput or feedbackInput, and once editing ends with a usable name, insertScore files the
 * score into the list chosen by GameScreen.selected, switches screens and saves. drawScreen paints
 * the entry form and places the on-screen keypad once, while drawEntries paints either a local
 * list or the submitted list held by screen.leaderBoard. loadScores and saveScores share record
 * 1, so both must use the same field order, including the game flags stored ahead of the scores.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public final class Config extends TextInput {
    private GameScreen screen;

    /**
     * Rows per list. It is static, so all instances share it, and the constructor overwrites it
     * from the screen height before the lists are sized.
     */
    public static int entriesPerList = 5;
    /** Rows of the submitted list, set by LeaderBoard from the screen height. */
    public static int maxScores = 5;
    /**
     * Indexed as [list][rank], with three lists. insertScore fills each list from rank 0 with no
     * gaps and keeps it in descending score order; null marks an unused slot.
     */
    private ScoreEntry[][] entries;

    public long score = 0;
    private GameScreen3 canvas;
    public String nameInput = "";
    public String feedbackInput = "";
    /**
     * Time the current cursor blink phase began; update restarts it once a second.
     */
    private long blinkStart;
    /**
     * Set to the name length once the name exceeds shortLimit, so update can tell when the text
     * has become shorter again.
     */
    private int nameScrollPos = 0;
    private int feedbackScrollPos = 0;
    /**
     * Stays null until the first drawScreen call, and that null is what triggers the one-time
     * keypad layout.
     */
    private Image bannerImage;

    private Image selectorImage;
    private Image leftArrowHover;
    private Image leftArrow;
    private Image rightArrowHover;
    private Image rightArrow;
    /**
     * Set whenever insertScore sends play to screen 8; drawEntries then shows different soft keys
     * for types 6 and 7.
     */
    public static boolean gameOver;


    // places the on-screen keypad buttons on a 3 x 4 grid
    private static void layoutSelectors(final int left, int y) {
        // Slot n holds row n / 4 and column n % 4. For example, slot BUTTON_KEY_1 + 9 lands at
        // (left + 54, y + 108) after the y adjustment below.
        int x = left;
        // Forces a non-negative y to an odd value: 100 becomes 101 and 101 becomes 103.
        y += y % 2 + 1;
        final int dy = 54;
        int n = 0;
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 4; ++c) {
                GameScreen3.buttonX[GameScreen3.BUTTON_KEY_1 + n] = x;
                GameScreen3.buttonY[GameScreen3.BUTTON_KEY_1 + n] = y;
                x += dy;
                ++n;
            }

            x = left;
            y += dy;
        }
    }

    /**
     * Lists get 8 rows on screens taller than 250 pixels and 5 otherwise. The record layout
     * written by saveScores follows this length, so loadScores sees the same layout only when the
     * list length is unchanged.
     */
    public Config(final GameScreen3 canvas , GameScreen screen) {
        super(canvas);
        if(GameScreen.screenHeight > 250)
            entriesPerList = 8;
        else
         entriesPerList = 5;
        this.canvas = canvas;
        entries = new ScoreEntry[3][entriesPerList];
        this.screen = screen;
    }

    /**
     * Counts frames in which drawEntries showed a pressed arrow. Once it passes 5, both pressed
     * flags are cleared and the count restarts.
     */
    private int hoverCount = 0;

    /**
     * Starts the cursor in its visible phase with a fresh blink timer, and clears the name field
     * before any input arrives.
     */
    public final void start(final long score) {
        blinkStart = System.currentTimeMillis();
        committed = true;

        this.score = score;
        startEditing("");
    }

    /**
     * Does nothing on frames where updateInput returns false. Otherwise it mirrors the editor text
     * into the field selected by mode, finishes the entry when editing stops, and advances the
     * cursor blink.
     */
    public final void update() {
        if (!updateInput()) {
            return;
        }

        if (mode == 0) {
            nameInput = text;

            // If the text shrinks after having passed the limit, the stored scroll position
            // exceeds the new length. Editing is then restarted from the current text and the
            // position is reset.
            if (nameInput.length() > shortLimit) {
                nameScrollPos = nameInput.length();
            } else {
                if (nameScrollPos > nameInput.length()) {
                    nameScrollPos = 0;
                    startEditing(nameInput);
                }
            }
        }
        if (mode == 1) {
            feedbackInput = text;

            // Mirrors the name branch, except that reaching longLimit exactly already counts as
            // full.
            if (feedbackInput.length() >= longLimit) {
                feedbackScrollPos = feedbackInput.length();
            } else {
                if (feedbackScrollPos > feedbackInput.length()) {
                    feedbackScrollPos = 0;
                    startEditing(feedbackInput);
                }
            }
        }

            // Runs regardless of mode. An empty name, or one starting with a space, restarts
            // editing with a blank field. Any other name is trimmed before insertion, so "bob " is
            // stored as "bob".
            if (!isEditing()) {
                if (nameInput.equals("") ||
                        " ".equals(String.valueOf(nameInput.charAt(0)))) {
                    startEditing("");
                } else {
                    insertScore(nameInput.trim(), this.score ,
                      GameScreen.selected);
                }
            }

        // Gives a one-second blink cycle. For example, with blinkStart at t, the cursor hides at
        // t+600 on the first branch; at t+1100 the second branch restarts the timer and shows it
        // again.
        if (System.currentTimeMillis() - blinkStart > 500 && committed) {
            committed = false;
        } else if (System.currentTimeMillis() - blinkStart > 1000) {
            blinkStart = System.currentTimeMillis();
            committed = true;
        }
    }

    /**
     * Stacks title, score, prompt, name box, optional feedback box, hint, soft keys and keypad
     * banner from the top down. Each row's y is derived from the one above it, so inserting a row
     * shifts everything below it.
     */
    public final void drawScreen(final Graphics g) {
        // Total block height, used to centre the form. For example, with titleLineHeight 10, hudHeight
        // 20 and feedback on: 20 + 40 + 34 + 80 = 174. On a 400-pixel screen that gives y = 113.
        int height = (GameScreen.titleLineHeight << 1) + GameScreen.hudHeight + GameScreen.hudHeight + 17 + 17;
        if(GameMIDlet.feedBackEnabled)
           height += GameScreen.hudHeight << 2;
        int y = (GameScreen.screenHeight - height) >> 1;
        // Screens up to 320 pixels tall have no room to centre, so the form is pinned near the top
        // instead.
        if(GameScreen.screenHeight <= 320)
         y = 2;
        int x = 0;

        final String s1 = GameScreen3.texts.get(36);
        final String s2 = score+"";
        final String s3 = GameScreen3.texts.get(37);
        final String s4 = nameInput;
        int offY3 = y + (MenuView.spacing);
        int offY4 = offY3 + GameScreen.hudHeight;
        int offY5 = offY4 + GameScreen.hudHeight;
        // line of the name input
        int offY2 = offY5 + GameScreen.hudHeight + (MenuView.spacing);

        String text3;
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        // Starting x of the centred name, computed as (screenWidth - width) >> 1. The cursor is
        // later placed at this x plus the name width.
        x = (GameScreen.screenWidth - GameScreen3.renderer
          .stringWidth(s4) >> 1);
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, s1, GameScreen.screenWidth >> 1, offY3,
          Graphics.TOP | Graphics.HCENTER);
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, s2,GameScreen.screenWidth >> 1, offY4-3,
          Graphics.TOP | Graphics.HCENTER);

        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, s3, GameScreen.screenWidth >> 1, offY5-4,
          Graphics.TOP | Graphics.HCENTER);
        // Top of the feedback label, half a row below the name line.
        int offY6 = (offY2 + GameScreen.hudHeight + (GameScreen.hudHeight >> 1));

        int offY7 = (offY6 + GameScreen.hudHeight + (MenuView.spacing<< 1));
        String feedback = "Enter feedback";

        // Frame around the name line, inset 19 pixels on each side.
        GameScreen.drawBorderBox(g, 19, offY5+GameScreen.hudHeight - 8, GameScreen.screenWidth - 38, GameScreen.hudHeight + (GameScreen.hudHeight>>1));
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, s4, x, offY2 - 6 , Graphics.TOP | Graphics.LEFT);



        if (GameMIDlet.feedBackEnabled){
            GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
            int offYType ;
            final int sX;
            // Wraps the feedback text; the wrap width works out to screenWidth + 44.
            GameScreen3.hud.setText(GameScreen3.renderer,feedbackInput,GameScreen.screenWidth - 38 + 82);
            final String[] lines = GameScreen3.hud.getLines();
            // (screenWidth + width) >> 1 is the right edge of centred text. For example, width 60
            // on a 240-pixel screen gives 150. With no wrapped lines, the whole string is measured
            // and the cursor row is taken as 1.
            if (lines.length == 0) {
              sX = (GameScreen.screenWidth
                + GameScreen3.renderer.stringWidth(feedbackInput) >> 1);
                offYType = 1;
            } else {
            sX = (GameScreen.screenWidth
              + GameScreen3.renderer.stringWidth(
              lines[GameScreen3.hud.getLineCount() - 1]) >> 1);
                offYType = GameScreen3.hud.getLineCount();
           }

            GameScreen3.renderer.drawString(g, feedback, GameScreen.screenWidth >> 1,  offY6-11, Graphics.TOP | Graphics.HCENTER);
            GameScreen.drawBorderBox(g, 7, offY6 + GameScreen.hudHeight - 12, GameScreen.screenWidth - 14, (GameScreen.hudHeight << 1) + (GameScreen.hudHeight << 1) - 25);


             GameScreen3.hud.draw(g,-26 ,offY7-12,Graphics.TOP | Graphics.HCENTER);

            // The cursor uses the same y origin as hud.draw (offY7 - 12), stepping down one
            // hudHeight per extra line. For example, 3 lines with hudHeight 20 puts it at offY7 +
            // 28.
            if (committed) {
              g.setColor(0x774915);
              if (mode == 0) {
                GameEngine.drawCursor(g, x + GameScreen3.renderer.stringWidth(nameInput), offY2 - 8,
                 2, GameScreen.hudHeight);
              } else {
                GameEngine.drawCursor(g,  sX, (offY7 + 6) + (GameScreen.hudHeight * (offYType-1))-18, 2,  GameScreen.hudHeight);
              }
            }
             text3 = GameScreen3.texts.get(33);
        }else{
            // Without feedback, the hint row follows straight after the name line and uses a
            // different text.
            offY7 = offY2;
            text3 = GameScreen3.texts.get(32);
            if (committed) {
              g.setColor(0);
              GameEngine.drawCursor(g, x + GameScreen3.renderer.stringWidth(nameInput), offY2, 2,  GameScreen.hudHeight);
            }
        }
        // Vertical anchor for the hint text; it also decides where the banner and keypad sit.
        final int hintY = offY7 + (GameScreen.hudHeight << 1) + (MenuView.spacing << 1) - 15;
        GameScreen3.renderer.drawString(g, text3,3+(GameScreen.screenWidth >> 1), hintY, Graphics.TOP | Graphics.HCENTER);
        // The first soft-key argument switches from -1 to 5 only once a name has been typed.
        if(nameInput.length()>0)
        screen.drawSoftKeys(5, 7, g);
        else
        screen.drawSoftKeys(-1, 7, g);

        // Runs only on the first frame. The keypad cells are fixed from that frame's hintY and are
        // not recomputed afterwards.
        if (bannerImage == null) {
            bannerImage = ImageLoader.loadImage(39936);
            selectorImage = ImageLoader.loadImage(39937);
            // left is made even before layout; for example, 37 becomes 38.
            final int left = (GameScreen.screenWidth - bannerImage.getWidth()) >> 1;
            // The y argument simplifies to screenHeight - titleLineHeight - bannerHeight. For example,
            // 320 - 10 - 170 = 140 puts the grid top at 141 after the odd adjustment.
            layoutSelectors(left + left % 2,
              hintY + (GameScreen.screenHeight - hintY - GameScreen.titleLineHeight
               - bannerImage.getHeight()));
        }

          x = (GameScreen.screenWidth - bannerImage.getWidth()) >> 1;
          // Puts the banner centre at screenHeight - titleLineHeight - bannerHeight / 2 - 4, so the
          // banner covers the keypad cells, lifted by the same 4 pixels as the highlight.
          final int topMargin = (GameScreen.screenHeight - hintY - (GameScreen.titleLineHeight) -(bannerImage.getHeight()>>1));
          g.drawImage(bannerImage, (x), hintY + topMargin-4,
          Graphics.LEFT | Graphics.VCENTER);

       // Centres the highlight image on the last pressed 45-pixel cell. For example, a
       // 55-pixel-wide image is drawn 5 pixels left of the cell.
       if (GameScreen3.buttonPressed) {
            g.drawImage(selectorImage, GameScreen3.buttonX[GameScreen3.lastButton]
              - ((selectorImage.getWidth() - 45) >> 1),
              GameScreen3.buttonY[GameScreen3.lastButton]
                - ((selectorImage.getHeight() - 45) >> 1)-4,
              Graphics.TOP | Graphics.LEFT);
        }
    }


    /**
     * Adds the score to the given list (0 to 2), chooses the next screen, re-sorts the list and
     * saves. The save happens even when the entry turns out to be a duplicate.
     */
    private void insertScore(final String string, final long score1,
                             final int list) {
        boolean modified = false;
        int i, j;

        // an entry with the same name and score is not added a second time
        boolean dontOverWrite = true;

        // Here dontOverWrite turning false means a matching entry was found, and it blocks both
        // the fill and the replace paths below.
        for (i = 0; i < entries[list].length; i++) {
            if (entries[list][i] != null && entries[list][i].name.equals(string) &&
              entries[list][i].score == score1) {
                dontOverWrite = false;
                break;
            }
        }

        // Fills the first free slot. When the list is full, it replaces the last (lowest) entry
        // only if the new score beats it. For example, with 500,400,300,200,100 and a new 250, the
        // 100 is replaced and the sort gives 500,400,300,250,200.
        for (i = 0; i < entries[list].length; i++) {
            if (entries[list][i] == null) {
                if (dontOverWrite) {
                    entries[list][i] = new ScoreEntry();
                    entries[list][i].name = string;
                    entries[list][i].score = score1;
                }

                // Only list 0 can lead to screen 11, and only when leaderBoardEnabled is "true"
                // and leaderBoardUrl is non-empty. Every other case goes to screen 8 and sets
                // gameOver.
                if (list == 0) {
                    if (GameMIDlet.leaderBoardEnabled.equals("true") &&
                      GameMIDlet.leaderBoardUrl != null &&
                      !GameMIDlet.leaderBoardUrl.equals(""))
                    {
                        GameScreen.currentScreen = 11;
                        GameScreen.getIconImage(GameScreen.currentScreen);
                    } else
                    {
                        GameScreen.currentScreen = 8;
                        GameScreen.getIconImage(GameScreen.currentScreen);
                        gameOver = true;
                    }
                } else {
                    GameScreen.currentScreen = 8;
                    GameScreen.getIconImage(GameScreen.currentScreen);
                    gameOver = true;
                }
                modified = true;
                break;
            } else {
                // Reached only when every slot is filled; modified is set whether or not the last
                // entry was replaced.
                if (i == entries[list].length - 1) {
                    if (dontOverWrite &&
                      entries[list][i].score < score1) {
                        entries[list][i].name = string;
                        entries[list][i].score = score1;
                    }
                    if (list == 0) {
                        if (GameMIDlet.leaderBoardEnabled.equals("true") &&
                          GameMIDlet.leaderBoardUrl != null &&
                          !GameMIDlet.leaderBoardUrl.equals("")) {

                            GameScreen.currentScreen = 11;
                            GameScreen.getIconImage(GameScreen.currentScreen);
                        } else
                        {
                            GameScreen.currentScreen = 8;
                            GameScreen.getIconImage(GameScreen.currentScreen);
                            gameOver = true;
                        }
                   }else
                    {
                        GameScreen.currentScreen = 8;
                        GameScreen.getIconImage(GameScreen.currentScreen);
                        gameOver = true;
                    }

                        modified = true;
                }
            }
        }

        // Exchange sort into descending score order. Null pairs are skipped, which is safe because
        // nulls only ever trail the filled slots.
        for (i = 0; i < entries[list].length; i++) {
            for (j = i + 1; j < entries[list].length; j++) {
                if (entries[list][i] == null || entries[list][j] == null) {
                    continue;
                }

                if (entries[list][i].score < entries[list][j].score) {
                    final ScoreEntry b = entries[list][i];
                    entries[list][i] = entries[list][j];
                    entries[list][j] = b;
                }
            }
        }

        if (modified) {
                saveScores();
        }

        // Loads spriteSheetB once, if it is not loaded yet.
        if (GameScreen3.spriteSheetB == null) {
            GameScreen3.spriteSheetB = ImageLoader.loadSprites(2048);
        }
    }

    /**
     * type chooses the view: 6 and 8 show a local list, 7 and 9 show the submitted list. Each type
     * only counts when screenManager is in its matching state (1 for 6 and 7, 2 for 8 and 9). The
     * method draws a heading, optional arrows, captions and rows, then picks the soft keys for
     * whichever case applied.
     */
    public final void drawEntries(final Graphics g, int type) {
        final int centerX = GameScreen.screenWidth >> 1;
        final int centerY = GameScreen.screenHeight >> 1;
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        final int charHeight = GameScreen3.renderer.stringHeight("A");
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        final int lineHeight = GameScreen3.renderer.getLineHeight();
        // column widths: name, gap, score
        final int lenPlayer = GameScreen3.renderer.stringWidth("           ");
        // Width of the five-character sample string fixes the name column; "99999" fixes the score
        // column.
        final int lenName = GameScreen3.renderer.stringWidth("elnor");
        final int scoreWidth = GameScreen3.renderer.stringWidth("99999");
        final int totalWidth = lenPlayer + lenName + scoreWidth;
        final short top = GameScreen.headingY;
        // Rows start below the heading and the caption row.
        final int listY = top + charHeight + (lineHeight << 1);
        final int x0 = (GameScreen.screenWidth - totalWidth) >> 1;

        String str = "";
        if (((type == 6) && canvas.screenManager.getState() == 1) || ((type == 8) && canvas.screenManager.getState() == 2)) {
            int labelId = 45;

            // The heading names the selected list; a value outside 0 to 2 falls back to text 45.
            switch (GameScreen.selected) {
              case 0:
                  labelId = 62;
                  break;
              case 1:
                  labelId = 63;
                  break;
              case 2:
                  labelId = 64;
                  break;
              default:
                  break;
            }
            if (type == 6 && canvas.screenManager.getState() == 1) {

                str = canvas.getString(labelId);
            } else {
              str = canvas.getString(labelId);
            }
        } else if ((type == 7 && (canvas.screenManager.getState() == 1)) ||
          (type == 9 && canvas.screenManager.getState() == 2)) {
            // The submitted view has a heading only when the leaderboard status is "YES".
            if(LeaderBoard.statusMessage.equals("YES"))
             str = canvas.getString(48);
            else
            str="";
        }
        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        GameScreen3.renderer.drawString(g, str.toUpperCase(),
          GameScreen.screenWidth >> 1, top, Graphics.TOP | Graphics.HCENTER);

          // Arrows appear only for a non-empty heading that is not text 48 (compared
          // case-insensitively), and never for type 8.
          if(!str.equals("") && !(str.toUpperCase().equals(GameScreen3.texts.get(48).toUpperCase())) && type!=8) {
          int halfWidth = GameScreen3.renderer.stringWidth(str) >> 1;

              if(leftArrowHover == null)
               leftArrowHover = ImageLoader.loadImage(35840);
                if(leftArrow == null)
                 leftArrow = ImageLoader.loadImage(35841);
                 if(rightArrowHover == null)
                  rightArrowHover = ImageLoader.loadImage(35842);
                   if(rightArrow == null)
                    rightArrow = ImageLoader.loadImage(35843);
                    // Arrows sit two arrow widths beyond each end of the heading text.
                    int arrowOffset = halfWidth + (rightArrow.getWidth()<<1);
                    int arrowOffsetY = top + ((GameScreen.titleLineHeight-leftArrow.getHeight())>>1);
              // The hover image shows while a pressed flag is set. Each such frame counts toward
              // hoverCount, so the highlight lasts about six frames.
              if(GameScreen2.leftPressed){
               g.drawImage(leftArrowHover ,(GameScreen.screenWidth >> 1)-arrowOffset,arrowOffsetY,Graphics.TOP | Graphics.LEFT);
                hoverCount ++;
              }else
               g.drawImage(leftArrow ,(GameScreen.screenWidth >> 1)-arrowOffset,arrowOffsetY,Graphics.TOP | Graphics.LEFT );
              if(GameScreen2.rightPressed){
               g.drawImage(rightArrowHover ,(GameScreen.screenWidth >> 1)+arrowOffset,arrowOffsetY,Graphics.TOP | Graphics.RIGHT);
                hoverCount ++;
              }else
               g.drawImage(rightArrow ,(GameScreen.screenWidth >> 1)+arrowOffset,arrowOffsetY,Graphics.TOP | Graphics.RIGHT);

                g.setClip(0,0,GameScreen.screenWidth,GameScreen.screenHeight);
                // Re-targets the BUTTON_LIST_LEFT and BUTTON_LIST_RIGHT touch slots onto the left and right
                // arrows every frame they are drawn.
                GameScreen3.buttonX[GameScreen3.BUTTON_LIST_LEFT] = (GameScreen.screenWidth >> 1) - arrowOffset;
                GameScreen3.buttonY[GameScreen3.BUTTON_LIST_LEFT] = top + (leftArrowHover.getHeight()/2);
                GameScreen3.buttonX[GameScreen3.BUTTON_LIST_RIGHT] = (GameScreen.screenWidth >> 1) + arrowOffset;
                GameScreen3.buttonY[GameScreen3.BUTTON_LIST_RIGHT] = top + (leftArrowHover.getHeight()/2);
                 if(hoverCount>5){
                 GameScreen2.leftPressed = false;
                 GameScreen2.rightPressed = false;
                 hoverCount = 0;
                 }
          }

        GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
        final String caption1 = canvas.getString(35);
        int len1 = GameScreen3.renderer.stringWidth(caption1);
        final String caption2 = canvas.getString(42);
        int len2 = GameScreen3.renderer.stringWidth(caption2);
        // Captions are centred over their columns; names are later centred under caption1's
        // midpoint.
        final int nameX = x0 + ((lenName - len1) >> 1);
        final int scoreX = x0 + lenName + lenPlayer + ((scoreWidth - len2) >> 1);
          if(!str.equals("") ){

           GameScreen3.renderer.drawString(g, caption1, nameX, top + charHeight + lineHeight, Graphics.TOP | Graphics.LEFT);

           GameScreen3.renderer.drawString(g, caption2, scoreX, top + charHeight + lineHeight, Graphics.TOP | Graphics.LEFT);
          }

          // Goes on to draw rows unless a local type has an empty first slot or a submitted type
          // has a zero count. Other type values pass this test and return without drawing rows.
          if ((type != 6 && type != 8 || entries[GameScreen.selected][0] != null)
                  && (type != 7 && type != 9 || screen.leaderBoard.entryCount != 0)) {
              // local hi-scores
              if ((type == 6 && canvas.screenManager.getState() == 1) || (type == 8 && canvas.screenManager.getState() == 2)) {
                  // Draws only non-null slots, one lineHeight apart from listY.
                  for (int k = 0; k < entries[GameScreen.selected].length; k++) {
                      if (entries[GameScreen.selected][k] != null) {
                          GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                          GameScreen3.renderer.drawString(g, entries[GameScreen.selected][k].name,
                                  nameX + (len1 >> 1), listY + lineHeight * k, Graphics.TOP | Graphics.HCENTER);

                          // Right-aligns the score to x0 + totalWidth. For example, with x0 45,
                          // totalWidth 150 and a 32-pixel-wide score, it starts at 163.
                          int menuItem = x0 + totalWidth -
                                  GameScreen3.renderer.stringWidth(new StringBuffer()
                                          .append(entries[GameScreen.selected][k].score).toString());
                          GameScreen3.renderer.drawString(g, new StringBuffer()
                                  .append(entries[GameScreen.selected][k].score).toString(),
                                  menuItem, listY + lineHeight * k, Graphics.TOP | Graphics.LEFT);
                      }
                  }

                  if (type == 8) {
                      screen.drawSoftKeys(-1, 7, g);
                      return;
                  }
                  if (type == 6) {
                      if (gameOver) {
                          screen.drawSoftKeys(-1, 7, g);
                          return;
                      }
                      screen.drawSoftKeys(-1, 1, g);
                      return;
                  }
                  return;
              }

              // submitted (global) hi-scores
              if ((type == 7 && canvas.screenManager.getState() == 1) || (type == 9 && canvas.screenManager.getState() == 2)) {
                  // Only rows below leaderBoard.entryCount are drawn; any other status blanks the
                  // screen and shows the status text instead.
                  if (LeaderBoard.statusMessage.equals("YES")) {
                      for (int k = 0; k < screen.leaderBoard.scores.length; k++) {
                          if (screen.leaderBoard.scores[k] != null && k < screen.leaderBoard.entryCount) {
                              GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                              GameScreen3.renderer.drawString(g, screen.leaderBoard.scores[k].name, x0,
                                      listY + lineHeight * k, Graphics.TOP | Graphics.LEFT);

                              int menuItem = x0 + totalWidth -
                                      GameScreen3.renderer.stringWidth(new StringBuffer()
                                              .append(screen.leaderBoard.scores[k].score).toString());
                              GameScreen3.renderer.drawString(g, new StringBuffer()
                                      .append(screen.leaderBoard.scores[k].score).toString(),
                                      menuItem, listY + lineHeight * k, Graphics.TOP | Graphics.LEFT);
                          }
                      }

                      if (type == 9) {
                          screen.drawSoftKeys(-1, 7, g);
                          return;
                      }
                      if (type == 7) {
                          screen.drawSoftKeys(-1, 1, g);
                          return;
                      }
                      return;
                  }

                  g.setColor(0x0);
                  g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                  GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
                  GameScreen3.renderer.drawString(g, LeaderBoard.statusMessage, GameScreen.screenWidth >> 1,
                          GameScreen.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
                  if (type == 9) {
                      screen.drawSoftKeys(-1, 7, g);
                      return;
                  }
                  if (type == 7) {
                      screen.drawSoftKeys(-1, 1, g);
                  }
              }
              return;
          }

          // empty list
          if (LeaderBoard.statusMessage.equals("YES") && (type == 7 || type == 9) || type == 6 || type == 8) {
              // Reached for empty local lists, or empty submitted lists when the status is "YES".
              // Text 40 is drawn one line above centre.
              GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
              final int emptyY = centerY - GameScreen3.renderer.getLineHeight();
              GameScreen3.renderer.drawString(g, GameScreen3.texts.get(40), centerX, emptyY, Graphics.TOP | Graphics.HCENTER);
              // Types 8 and 9 use the (7, -1) soft keys; types 6 and 7 depend on gameOver.
              if (type != 6 && type != 7) {
                  screen.drawSoftKeys(7, -1, g);
                  return;
              }
              if (gameOver) {
                  screen.drawSoftKeys(-1, 7, g);
                  return;
              }
              screen.drawSoftKeys(-1, 1, g);
              return;
          }

          // leaderboard status message
          GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
          // Any other status (for example an error text) is wrapped to the screen width and
          // centred vertically as a block of lineCount × lineHeight.
          GameScreen3.hud.setText(GameScreen3.renderer, LeaderBoard.statusMessage,
                  GameScreen.screenWidth);
          GameScreen3.hud.draw(g, (GameScreen.screenWidth -
                  GameScreen3.hud.getWidth()) >> 1,
                  (GameScreen.screenHeight - (GameScreen3.hud.getLineCount() *
                  GameScreen3.hud.getLineHeight())) >> 1,
                  Graphics.TOP | Graphics.HCENTER);
          if (type != 6 && type != 7) {
              screen.drawSoftKeys(-1, 7, g);
              return;
          }
          screen.drawSoftKeys(-1, 1, g);
    }

    /**
     * Switches the editor between name (mode 0, shortLimit) and feedback (mode 1, longLimit),
     * loading that field's text into the editor.
     */
    public final void toggleField() {
        final byte limit;
        if (mode == 0) {
            mode = 1;
            limit = longLimit;
            text = feedbackInput;
        } else {
            mode = 0;
            text = nameInput;
            limit = shortLimit;
        }

        // A field already at its limit is not reopened for editing.
        if (text.length() < limit) {
            startEditing(text);
        }
    }

    /**
     * Reads record 1 in the exact order saveScores writes it. With no record, it falls back to
     * defaults with only the first unlocked slot set.
     */
    public final void loadScores() {
        int i;
        int j;
        String playerName;
        long score1;
        GameEngine.readOffset = 0;
        GameEngine.readBuffer = GameEngine.loadRecord(1);
        if (((GameEngine.readBuffer) != null)) {

            GameScreen.gameRunning = GameEngine.readBoolean();
            GameScreen.selected = GameEngine.readByte();
            GameScreen.mode = GameEngine.readByte();
            screen.dirty = GameEngine.readBoolean();
            GameScreen.startTime  = GameEngine.readLong();
            // The flag count comes from screen.unlocked.length, so the array must be the same
            // length as when the record was written.
            for(int i1 =0 ; i1 < screen.unlocked.length; i1 ++){
              screen.unlocked[i1] = GameEngine.readBoolean();
            }
         //scoreEntries * 3 lists
            for (i = 0; i < 3; i++) {
                for (j = 0; j < entries[i].length; j++) {
                    playerName = GameEngine.readString();
                    score1 = GameEngine.readLong();

                    // An empty name marks an unused slot. Slots that are already filled are kept
                    // rather than overwritten.
                    if (!playerName.equals("") && entries[i][j] == null) {
                        entries[i][j] = new ScoreEntry();
                        entries[i][j].name = playerName;
                        entries[i][j].score = score1;
                    }
                }
            }

        } else {
            GameScreen.selected = 0;
            GameScreen.mode = 0;
            GameScreen.startTime = 0;
            screen.dirty = false;
            screen.unlocked[0] = true;
            for(int i1 =1 ; i1 < screen.unlocked.length; i1 ++){
              screen.unlocked[i1] = false;
            }
            // Existing entries are blanked to "" and 0 but left non-null.
            for (i = 0; i < 3; i++) {
                for (j = 0; j < entries[i].length; j++) {
                    if (entries[i][j] != null) {
                        entries[i][j].name = "";
                        entries[i][j].score = 0;
                    }
                }
            }
            GameScreen.gameRunning= false;
        }
    }

    /**
     * Clears the game flags and nulls every entry, but does not write the record itself.
     */
    public final void resetScores() {
        GameScreen.mode = 0;
        GameScreen.selected = 0;
        GameScreen.mode = 0;
        screen.dirty = false;
        GameScreen.startTime = 0;
        GameScreen.gameRunning = false;
            screen.unlocked[0] = true;
            for(int i1 =1 ; i1 < screen.unlocked.length; i1 ++){
              screen.unlocked[i1] = false;
            }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < entries[i].length; j++) {
                if (entries[i][j] != null) {
                    entries[i][j] = null;
                }
            }
        }
    }

    public final void saveScores() {
        GameEngine.writeOffset =0;
        // Fixed 512-byte buffer, which must hold the flags plus every list slot.
        GameEngine.writeBuffer = new byte[512];
        GameEngine.writeBoolean( GameScreen.gameRunning );
        GameEngine.writeByte(GameScreen.selected);
        GameEngine.writeByte(GameScreen.mode);
        GameEngine.writeBoolean(screen.dirty);
        GameEngine.writeLong(GameScreen.startTime);

         for(int i1 =0 ; i1 < screen.unlocked.length; i1 ++)
              GameEngine.writeBoolean(screen.unlocked[i1]);

        //scoreEntries * 3 lists
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < entries[i].length; j++) {
                if (entries[i][j] != null) {
                    GameEngine.writeString( entries[i][j].name);
                    GameEngine.writeLong(entries[i][j].score);
                } else {
                    GameEngine.writeString("");
                    GameEngine.writeLong(0L);
                }
            }
        }
        GameEngine.saveRecord(1,GameEngine.writeBuffer);
    }

    /**
     * Resets only mode, startTime and the unlock flags; scores and the selected list are
     * untouched.
     */
    public final void resetFlags() {
        GameScreen.mode = 0;

        GameScreen.startTime = 0;
            screen.unlocked[0] = true;
            for(int i1 =1 ; i1 < screen.unlocked.length; i1 ++){
              screen.unlocked[i1] = false;
            }
    }

    /**
     * insertScore keeps lists in descending order, so slot 0 holds the best score; an empty list
     * gives 0.
     */
    public final long getTopScore() {
        if(entries[GameScreen.selected][0] != null)
         return entries[GameScreen.selected][0].score;
        else 
          return 0;
    }
}
