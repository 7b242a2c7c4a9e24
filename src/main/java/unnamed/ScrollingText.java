/*
 * Shows a text block in a 200-pixel-wide window lineSpacing lines tall and scrolls it one line at
 * a time. setText must run before draw, because it creates the HudPanel that wraps the text and
 * decides whether scrolling is possible. scroll moves scrollY and flips the two arrow flags, and
 * draw paints the clipped text and the arrows and stores the arrows' touch positions in the
 * GameScreen3 button arrays.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText {
	/**
	 * Number of visible lines; draw sizes the clip height and setText tests overflow against it.
	 */
	private int lineSpacing = 8;
	private Rect viewport;
	private HudPanel textRenderer;
	private int lineHeight = 0;
	/**
	 * Pixel shift of the text, always between 0 and minus the height of the hidden lines.
	 */
	private int scrollY = 0;
	private GameScreen3 owner;
	private boolean canScrollUp;
	private boolean canScrollDown;
	private boolean scrollEnabled = false;
	private boolean paused;

	public ScrollingText(GameScreen3 owner) {
		this.owner = owner;
		this.viewport = new Rect();
		this.viewport.width = 200;
		this.resetScroll();
		this.paused = false;
	}

	private void resetScroll() {
		this.scrollY = 0;
		this.scrollEnabled = false;
		this.paused = false;
	}

	/**
	 * The text is drawn shifted by scrollY inside the clip, so lines scrolled past fall outside
	 * it. drawArrow changes the clip, so the clip is left narrowed after this call.
	 */
	public final void draw(Graphics graphics, int y, boolean centered) {
		int lineRange = this.lineHeight * this.lineSpacing;
		int hudRange = GameScreen.hudHeight * this.lineSpacing;
		int clipX = GameScreen.screenWidth - this.viewport.width >> 1;
		GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
		graphics.setClip(clipX, y, this.viewport.width, GameScreen3.renderer.getLineHeight() * this.lineSpacing);
		this.textRenderer.draw(graphics, (GameScreen.screenWidth >> 1) - (this.viewport.width >> 1), y + this.scrollY, 4);
		if (this.canScrollUp) {
			drawArrow(graphics, GameScreen.screenWidth - (GameScreen.arrowImage.getWidth() >> 1) >> 1, y - (GameScreen.arrowImage.getHeight() << 1), true);
		}

		if (this.canScrollDown) {
			drawArrow(graphics, GameScreen.screenWidth - (GameScreen.arrowImage.getWidth() >> 1) >> 1, y + hudRange + GameScreen.arrowImage.getHeight(), false);
		}

		// Touch areas for the scroll arrows.
		GameScreen3.buttonX[GameScreen3.BUTTON_SCROLL_UP] = (GameScreen.screenWidth - (GameScreen.arrowImage.getWidth() >> 2) >> 1) - (GameScreen3.cellWidth >> 1);
		GameScreen3.buttonY[GameScreen3.BUTTON_SCROLL_UP] = y - (GameScreen.arrowImage.getHeight() << 1) - (GameScreen3.cellHeight >> 1);
		GameScreen3.buttonX[GameScreen3.BUTTON_SCROLL_DOWN] = (GameScreen.screenWidth - (GameScreen.arrowImage.getWidth() >> 2) >> 1) - (GameScreen3.cellWidth >> 1);
		GameScreen3.buttonY[GameScreen3.BUTTON_SCROLL_DOWN] = y + lineRange - (GameScreen.arrowImage.getHeight() >> 1) - (GameScreen3.cellHeight >> 1);
	}

	public final void setText(String text, int lineSpacing) {
		this.viewport.width = 200;
		this.lineSpacing = lineSpacing;
		if (this.textRenderer == null) {
			this.textRenderer = new HudPanel(this.owner);
		} else {
			this.resetScroll();
			this.textRenderer.clear();
		}

		GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
		this.lineHeight = GameScreen3.renderer.getLineHeight();
		StringBuffer buffer;
		// Each "<br>" becomes a newline before wrapping to the viewport width.
		StringUtil.replaceAll(buffer = new StringBuffer(text), "<br>", "\n");
		this.textRenderer.setText(GameScreen3.renderer, buffer.toString(), this.viewport.width);
		// Scrolling turns on only when the wrapped lines outnumber the visible ones: 12 lines with
		// lineSpacing 8 enables it, starting at the top where only down is possible.
		if (!(GameScreen3.renderer.getLineHeight() * this.textRenderer.getLineCount() > GameScreen3.renderer.getLineHeight() * this.lineSpacing)) {
			this.scrollEnabled = false;
			this.canScrollUp = false;
			this.canScrollDown = false;
		} else {
			this.scrollEnabled = true;
			this.canScrollUp = false;
			this.canScrollDown = true;
		}
	}

	/**
	 * True scrolls back toward the start, clamping at 0; false scrolls further in. The lower limit
	 * is minus lineHeight times the hidden lines: with line height 10, 12 lines and 8 visible it
	 * is -40, reached after four steps, when canScrollDown turns off.
	 */
	public final void scroll(boolean direction) {
		if (this.scrollEnabled) {
			if (direction) {
				if (this.canScrollUp) {
					this.scrollY += this.lineHeight;
					if (this.scrollY >= 0) {
						this.scrollY = 0;
						this.canScrollDown = true;
						this.canScrollUp = false;
						return;
					}

					this.canScrollUp = true;
					this.canScrollDown = true;
				}
			} else {
				int step = this.lineHeight;
				if (this.canScrollDown) {
					this.scrollY -= this.lineHeight;
					if (this.scrollY <= -(step * (this.textRenderer.getLineCount() - this.lineSpacing))) {
						this.canScrollDown = false;
						this.canScrollUp = true;
						return;
					}

					this.canScrollUp = true;
					this.canScrollDown = true;
				}
			}
		}

	}

	/**
	 * The arrow image holds two halves side by side and the clip shows one half: flip shows the
	 * left half, otherwise the image is shifted left so the right half falls in the clip.
	 */
	private static void drawArrow(Graphics graphics, int x, int y, boolean flip) {
		graphics.setClip(x, y, GameScreen.arrowImage.getWidth() >> 1, GameScreen.arrowImage.getHeight());
		if (flip) {
			graphics.drawImage(GameScreen.arrowImage, x, y, 20);
		} else {
			graphics.drawImage(GameScreen.arrowImage, x - (GameScreen.arrowImage.getWidth() >> 1), y, 20);
		}

	}
}
