/*
 * Holds the game's shared screen state in static fields (screen size, current and next screen, HUD
 * painter, timers, soft-key actions) along with drawing and math helpers used across screens. init
 * must run after screenWidth and screenHeight are set: it loads the text table, creates the score
 * config, arrow image and HUD painter only when they are null, and rebuilds the leader board on
 * every call. updateIcons turns currentScreen into left and right icon ids, getIconImage loads the
 * images, and drawSoftKeys paints them and records the ids as the active soft-key actions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public final class GameScreen {
	public static short headingY = 45;
	public boolean dirty;
	public static byte titleLineHeight;
	public static byte hudHeight;
	public static byte menuIndex;
	public static byte nextScreen;
	public static byte currentScreen;
	public static byte selected = 0;
	public static byte mode;
	public static short screenWidth;
	public static short screenHeight;
	public static short scrollPos = 0;
	public static int subMode;
	public static int pauseTicks;
	public static boolean paused;
	public static long startTime;
	public static long elapsedTime;
	public static boolean gameRunning;
	public static boolean initialized;
	public static boolean keysLocked;
	public static Image arrowImage;
	private static RandomSource random = new RandomSource();
	public static FpsCounter frameTimer;
	private GameScreen3 bootState = GameScreen3.instance;
	public static Config highScores;
	public LeaderBoard leaderBoard;
	public static String[] refusedNames;
	public static boolean nameRefused = false;
	public static int leftAction;
	public static int rightAction;
	public static int selectedIndex;
	public static RegionPainter hud;
	public Image leftIcon;
	public Image rightIcon;
	public boolean[] unlocked;

	/**
	 * Text 18 is read only after the text table is loaded, so the fallback name for
	 * GameMIDlet.moreGamesName depends on this order.
	 */
	public final void init() {
		gameRunning = false;
		mode = 0;
		frameTimer = new FpsCounter();
		GameScreen3.texts = ImageLoader.loadTexts(1025);
		if (GameMIDlet.moreGamesName == null) {
			GameMIDlet.moreGamesName = GameScreen3.texts.get(18);
		}

		this.bootState.loadTexts(1025);
		this.unlocked = new boolean[4];
		if (highScores == null) {
			highScores = new Config(this.bootState, this);
		}

		this.leaderBoard = new LeaderBoard(this, this.bootState);
		if (arrowImage == null) {
			arrowImage = ImageLoader.loadImage(8193);
		}

		if (hud == null) {
			hud = new RegionPainter(screenWidth, screenHeight);
		}

		ImageLoader.clearCache();
		// Shift the layout for screens taller or shorter than 320 pixels.
		headingY = (short)(45 + (screenHeight - 320 >> 1));
		System.out.println(" " + headingY);
	}

	/**
	 * Three nested fills inset by 2 and 4 pixels leave a 2-pixel ring of the second colour between
	 * two areas of the first; the innermost fill needs width and height above 8.
	 */
	public static void drawBorderBox(Graphics graphics, int x, int y, int width, int height) {
		graphics.setColor(15063484);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(7817493);
		graphics.fillRect(x + 2, y + 2, width - 4, height - 4);
		graphics.setColor(15063484);
		graphics.fillRect(x + 4, y + 4, width - 8, height - 8);
	}

	/**
	 * Screens not listed, and 10, 15 and 23, keep both ids at -1, which getIconImage maps to null.
	 */
	public final void updateIcons() {
		this.leftIcon = null;
		this.rightIcon = null;
		int left = -1;
		int right = -1;
		switch (currentScreen) {
			case 2:
				left = 0;
				break;
			case 4:
				left = 68;
				right = 105;
				break;
			case 7:
				left = 0;
				right = 7;
				break;
			case 8:
			case 9:
			case 12:
				right = 7;
				break;
			case 10:
			case 15:
			case 23:
			default:
				break;
			case 11:
				left = 0;
				right = 3;
				break;
			case 13:
				left = 38;
				right = 4;
				break;
			case 14:
				left = 38;
				break;
			case 16:
				left = 0;
				break;
			case 17:
				left = 0;
				right = 7;
				break;
			case 18:
			case 20:
			case 24:
				left = 38;
				break;
			case 19:
				left = 2;
				right = 3;
				break;
			case 21:
				left = 2;
				right = 3;
				break;
			case 22:
				left = 38;
				break;
			case 25:
				left = 38;
		}

		this.leftIcon = getIconImage(left);
		this.rightIcon = getIconImage(right);
	}

	/**
	 * Ids without an image return null, and 0, 2 and 34 share one image.
	 */
	public static Image getIconImage(int id) {
		switch (id) {
			case 0:
			case 2:
			case 34:
				return ImageLoader.loadImage(37896);
			case 1:
				return ImageLoader.loadImage(37888);
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 35:
			case 36:
			case 37:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			default:
				return null;
			case 3:
				return ImageLoader.loadImage(37892);
			case 4:
				return ImageLoader.loadImage(37897);
			case 7:
				return ImageLoader.loadImage(37890);
			case 19:
				return ImageLoader.loadImage(37889);
			case 38:
				return ImageLoader.loadImage(37891);
			case 47:
				return ImageLoader.loadImage(37895);
			case 68:
				return ImageLoader.loadImage(37894);
			case 105:
				return ImageLoader.loadImage(37893);
		}
	}

	/**
	 * The clip is reset to the full screen because earlier drawing may have narrowed it. An icon
	 * is drawn only when its id is not -1, its text exists and the icon is loaded; anchors 36 and
	 * 40 pin it to the bottom-left and bottom-right corners. The ids are stored as actions even
	 * when nothing is drawn.
	 */
	public final void drawSoftKeys(int leftId, int rightId, Graphics graphics) {
		graphics.setClip(0, 0, screenWidth, screenHeight);
		GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
		if (leftId != -1 && GameScreen3.texts.get(leftId) != null && this.leftIcon != null) {
			graphics.drawImage(this.leftIcon, 2, screenHeight - 2, 36);
		}

		if (rightId != -1 && GameScreen3.texts.get(rightId) != null && this.rightIcon != null) {
			graphics.drawImage(this.rightIcon, screenWidth - 2, screenHeight - 2, 40);
		}

		leftAction = leftId;
		rightAction = rightId;
	}

	public static boolean intersects(Rect r1, Rect r2) {
		// Comparisons are strict, so rectangles that only touch do not count: r1 at left 0 with
		// width 10 and r2 at left 10 gives 10 > 10, false.
		return r1.left + r1.width > r2.left && r1.left < r2.left + r2.width && r1.top + r1.height > r2.top && r1.top < r2.top + r2.height;
	}

	/**
	 * Returns a value in the inclusive range and swaps reversed bounds: for 3 and 7 the span is 5,
	 * the remainder is 0 to 4, and the result is 3 to 7. Math.abs covers the negative remainder
	 * left when negating Integer.MIN_VALUE.
	 */
	public static int randomInRange(int min, int max) {
		if (max == min) {
			return min;
		} else if (max < min) {
			int swap = min;
			min = max;
			max = swap;
		}

		int value;
		if ((value = random.nextInt()) < 0) {
			value = -value;
		}

		int offset = Math.abs(value % (max - min + 1));

		return offset + min;
	}

	public static void drawMenuFrame(Graphics graphics) {
		graphics.setColor(7817493);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setColor(15063484);
		// The inner panel stops hudHeight minus 5 pixels above the bottom edge, and two outlines
		// are drawn just inside it.
		graphics.fillRect(4, 4, screenWidth - 8, screenHeight - (8 + hudHeight) + 5);
		graphics.setColor(15063484);
		GameEngine.drawOutline(graphics, 4, 4, screenWidth - 8, screenHeight - (8 + hudHeight) + 5);
		graphics.setColor(7817493);
		GameEngine.drawOutline(graphics, 6, 6, screenWidth - 12, screenHeight - (12 + hudHeight) + 5);
	}

	public static boolean pointInRect(int px, int py, int rx, int ry, int rw, int rh) {
		// All edges are inclusive, unlike intersects: a point at rx + rw counts as inside.
		return px >= rx && px <= rx + rw && py >= ry && py <= ry + rh;
	}
}
