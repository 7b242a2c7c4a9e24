/*
 * Keeps a vertical menu for several menu screens: eight pooled CursorState items hold the current
 * labels and action ids, and one EventRecord per screen keeps its selection (kind), first shown
 * item (ticks), shown item count (direction), targets and soft-key ids. allocate must run first,
 * as it creates bounds, the row arrays and the records. setEntry then fills the items, scrollEntry
 * maps items to rows and pixel slots, selectNext and selectPrevious move the selection, and
 * drawMenu or paintSelected render. With GameScreen.nextScreen at 1 the rows form a ring with the
 * selection in row 1; otherwise they form a clamped scrolling window.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public final class MenuView {

	/**
	 * Item index shown in each visible row, or -1 for an empty row; the drawing loops stop at the
	 * first -1.
	 */
	public int[] visibleIndices;
	/**
	 * One record per menu screen, indexed by the index or selectedIndex argument of each method
	 * below.
	 */
	public EventRecord[] entries;
	public int layoutMode;
	private int visibleCount;
	private int itemCount;
	private Image bgImage;
	private Image arrowImage;
	/**
	 * Created by allocate, so layoutBounds and both draw methods need allocate to have run first.
	 */
	private Rect bounds;
	/**
	 * Pixel anchor of each visible row, filled by scrollEntry; drawMenu reads each row's y from
	 * here.
	 */
	private Point[] slots;
	/**
	 * Number of rows laid out by the last scrollEntry; the select methods compare the selection
	 * against the last of these rows.
	 */
	private int drawnCount;
	/**
	 * Fixed pool of eight labels filled in order by setEntry: selectedRow is the text id (-1
	 * hidden, -2 when the screen has no text list) and selectedColumn is the item's own action
	 * target.
	 */
	public CursorState[] items;
	private short menuTop;
	private GameScreen host;
	private GameScreen3 palette = GameScreen3.instance;
	/**
	 * Shared by all instances; paintSelected replaces it with the animation frame's bounds and
	 * then walks it down row by row.
	 */
	private static Rect cursorBounds;
	/**
	 * Advanced only while row 1 is painted in paintSelected, cycling through 1 to 6 for the
	 * blinking label.
	 */
	private byte blinkTick;
	private int entryCount;
	/**
	 * Set true in the constructor and never changed, so both select methods wrap at the ends of
	 * the list.
	 */
	private boolean wrapAround;
	/**
	 * Current frame of animation section 0, stepped by advanceAnimation and passed to drawLayer.
	 */
	public byte frameTick;
	public byte animState;
	/**
	 * Set once advanceAnimation holds the last frame; nothing in this class clears it.
	 */
	public boolean animDone;
	public TileMap animation;
	public Image backdrop;
	public Image frameImage;
	/**
	 * Right shift applied to the row height to get the gap between rows in layoutBounds: half the
	 * row on screens taller than 220 pixels, a quarter otherwise.
	 */
	private int columnShift;
	/**
	 * Left edge of the 102-wide strip used by the ring layout and by the cursor in paintSelected.
	 */
	public short originX;
	public static int maxRows;
	public static int titleY;
	public static int topOffset;
	public static int spacing;

	/**
	 * Takes visibleCount from the current maxRows, so maxRows has to be set before construction.
	 * Calling reset here is harmless because every array is still null and reset skips null
	 * arrays.
	 */
	public MenuView(final GameScreen gameScreen) {
		this.host = gameScreen;
		this.items = null;
		this.entries = null;
		this.visibleIndices = null;
		this.slots = null;
		this.layoutMode = 0;
		this.visibleCount = MenuView.maxRows;
		this.wrapAround = true;
		if (GameScreen.screenHeight > 220) {
			this.columnShift = 1;
		} else {
			this.columnShift = 2;
		}
		this.reset();
		MenuView.spacing = 4;
		MenuView.cursorBounds = new Rect();
		GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
	}

	/**
	 * Returns all rows to empty and every item and record to its initial state; each null guard
	 * lets it run before allocate has created the arrays.
	 */
	private void reset() {
		if (this.visibleIndices != null) {
			this.clearSlots();
		}
		this.drawnCount = 0;
		if (this.items != null) {
			for (int i = this.itemCount - 1; i >= 0; --i) {
				this.items[i].reset();
			}
		}
		if (this.entries != null) {
			for (int i = this.entryCount - 1; i >= 0; --i) {
				this.entries[i].reset();
			}
		}
	}

	/**
	 * Marks every visible row -1 and its slot (-1,-1); with drawnCount at 0, drawMenu draws no
	 * rows until scrollEntry lays them out again.
	 */
	private void clearSlots() {
		for (int i = this.visibleCount - 1; i >= 0; --i) {
			this.visibleIndices[i] = -1;
			this.slots[i].set(-1, -1);
		}
		this.drawnCount = 0;
	}

	/**
	 * Centres a full-width box for itemCount rows, clamped to visibleCount: one leading row, the
	 * item rows and the gaps between them, capped at the screen height minus a margin and kept
	 * even. Example: titleLineHeight 15 gives rowHeight 16, gap 8 on a tall screen and margin 28.
	 * Three items then give 16+48+16 = 80, and a 320-pixel screen puts top at 120. With itemCount
	 * 0 the height is one row minus one gap.
	 */
	public final void layoutBounds(int itemCount) {
		this.bounds.left = 0;
		this.bounds.top = 0;
		this.bounds.width = 0;
		this.bounds.height = 0;
		if (itemCount > this.visibleCount) {
			itemCount = this.visibleCount;
		}
		final byte titleLineHeight = GameScreen.titleLineHeight;
		int rowHeight = titleLineHeight;
		if (titleLineHeight % 2 != 0) {
			++rowHeight;
		}
		final int gap = rowHeight >> this.columnShift;
		int evenLineHeight = GameScreen.titleLineHeight;
		if (evenLineHeight % 2 != 0) {
			--evenLineHeight;
		}
		int margin = evenLineHeight << 1;
		if (margin % 2 != 0) {
			--margin;
		}
		this.bounds.left = 0;
		this.bounds.width = GameScreen.screenWidth;
		this.bounds.height = (rowHeight + itemCount * rowHeight + (itemCount - 1) * gap);
		if (this.bounds.height > GameScreen.screenHeight - margin) {
			this.bounds.height = GameScreen.screenHeight - margin;
		}
		if (this.bounds.height % 2 != 0) {
			--this.bounds.height;
		}
		// Subtraction binds before the shift, so top is half of the leftover height.
		this.bounds.top = (GameScreen.screenHeight - this.bounds.height >> 1);
	}

	/**
	 * Fills visibleIndices for record index and lays out pixel slots for up to count rows; array,
	 * if given, marks hidden items with -1.
	 */
	public final void scrollEntry(final int index, final int[] array, final int count) {
		// A zero ticks is recomputed so the selection lands on the last of maxRows rows, clamped
		// at 0. With maxRows 4 and kind 6, ticks becomes 3 and the rows show items 3 to 6.
		if (this.entries[index].ticks == 0) {
			this.entries[index].ticks = this.entries[index].kind - (MenuView.maxRows - 1);
		}
		if (this.entries[index].ticks < 0) {
			this.entries[index].ticks = 0;
		}
		if (GameScreen.nextScreen == 1) {
			// circular list: the selected entry sits in the second slot
			if (this.entries[index].flagged > 0) {
				// A positive flagged pulls the selection back by flagged minus one before the ring
				// is built.
				this.entries[index].kind -= (byte)(this.entries[index].flagged - 1);
			}
			if (this.entries[index].kind < 0) {
				this.entries[index].kind = 0;
			}
			this.visibleIndices[1] = this.entries[index].kind;
			// Each following row takes the next item, wrapping to 0 at direction: with direction
			// 5, kind 4 and four rows, the rows become 3, 4, 0, 1.
			for (int i = 2; i < this.visibleCount && i < this.itemCount; ++i) {
				this.visibleIndices[i] = this.visibleIndices[i - 1] + 1;
				if (this.visibleIndices[i] == this.entries[index].direction) {
					this.visibleIndices[i] = 0;
				}
			}
			// Row 0 holds the item before the selection, wrapping to the last item when the
			// selection is item 0.
			if (this.entries[index].kind == 0) {
				this.visibleIndices[0] = this.entries[index].direction - 1;
			} else {
				this.visibleIndices[0] = this.visibleIndices[1] - 1;
			}
			// With fewer items than maxRows, the row at drawnCount, still set from the previous
			// layout, also gets row 0's item.
			if (this.entries[index].direction < MenuView.maxRows) {
				this.visibleIndices[this.drawnCount] = this.visibleIndices[0];
			}
		} else {
			// Linear layout: consecutive items starting from ticks, one per row.
			for (int i = 0; i < this.visibleCount && i < this.itemCount; ++i) {
				this.visibleIndices[i] = i + this.entries[index].ticks;
			}
		}
		if (index >= 0 && index < this.entryCount && count > 0 && count <= this.itemCount) {
			int rowHeight;
			// Row pitch base: titleLineHeight plus half of hudHeight, rounded up to even.
			if ((rowHeight = GameScreen.titleLineHeight + (GameScreen.hudHeight >> 1)) % 2 != 0) {
				++rowHeight;
			}
			int hiddenCount = 0;
			// Entries of -1 in array count as hidden and reduce the number of rows laid out.
			if (array != null) {
				for (int i = 0; i < count; ++i) {
					if (array[i] == -1) {
						++hiddenCount;
					}
				}
			}
			int shownCount;
			if ((shownCount = count - hiddenCount) > this.visibleCount) {
				shownCount = this.visibleCount;
			}
			switch (this.layoutMode) {
			case 0:
				this.drawnCount = shownCount;
				final int centerX = GameScreen.screenWidth >> 1;
				int rowY;
				// The block is centred vertically using hudHeight plus three quarters of rowHeight
				// per row, falling back to hudHeight from the top when it does not fit. Example:
				// titleLineHeight 14 and hudHeight 12 give rowHeight 20, or 27 per row, so four
				// rows on a 320-pixel screen start at (320-108)/2 = 106.
				if ((rowY = GameScreen.screenHeight - (shownCount * GameScreen.hudHeight + ((rowHeight >> 1) + (rowHeight >> 2)) * shownCount) >> 1) <= 0) {
					rowY = GameScreen.hudHeight;
				}
				for (int i = 0; i < shownCount; ++i) {
					// Here scrollOffset and itemCount carry each item's x and y anchor; x is
					// always the screen centre.
					this.items[i].scrollOffset = centerX;
					this.items[i].itemCount = rowY;
					// Twice a quarter of rowHeight, so rows advance by rowHeight plus rowGap: 30
					// pixels in the example above, giving rows at 106, 136, 166 and 196.
					final int rowGap = (rowHeight >> 2) + (rowHeight >> 2);
					if (GameScreen.nextScreen == 1) {
						// The ring layout places the strip at originX and leaves hitAreas and
						// viewHeight untouched.
						GameScreen3.offsetX = this.originX;
						GameScreen3.viewWidth = 102;
					} else {
						GameScreen3.offsetX = GameScreen.screenWidth - 102 >> 1;
						// Stores the row top minus half of the pitch's excess over hudHeight: 106
						// - (30-12)/2 = 97 for the first row, with each band 30 high in a 102-wide
						// strip centred horizontally.
						GameScreen3.hitAreas[i] = this.items[i].itemCount - (rowHeight + rowGap - GameScreen.hudHeight >> 1);
						GameScreen3.viewHeight = rowHeight + rowGap;
					}
					this.slots[i].x = this.items[i].scrollOffset;
					this.slots[i].y = this.items[i].itemCount;
					rowY += rowHeight + rowGap;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Loads one screen's items into the shared pool and its record, dropping text ids of -1;
	 * textIds must hold at least itemCount ids. Example: textIds {10,-1,12} with targets {5,6,7}
	 * give the items (10,5) and (12,7) and a direction of 2.
	 */
	public final void setEntry(final int index, final int[] textIds, final int[] targets, final int titleId, final int mode, final int itemCount, final int defaultTarget, final int backTarget, final int leftKeyId, final int rightKeyId) {
		if (index >= 0 && index < this.entryCount) {
			// Every row and pooled item is cleared first, so nothing from the previous screen
			// survives.
			this.clearSlots();
			for (int i = 0; i < this.itemCount; ++i) {
				this.items[i].reset();
			}
			this.entries[index].titleId = titleId;
			this.entries[index].leftKeyId = leftKeyId;
			this.entries[index].rightKeyId = rightKeyId;
			// An out-of-range selection resets to the first item; the range check uses the raw
			// itemCount, hidden ids included.
			if (this.entries[index].kind < 0 || this.entries[index].kind >= itemCount) {
				this.entries[index].kind = 0;
			}
			int hiddenCount = 0;
			if (textIds != null) {
				int slot = 0;
				for (int k = 0; k < itemCount; ++k) {
					if (textIds[k] != -1) {
						this.items[slot].selectedRow = textIds[k];
						// Targets are matched by the original position k, not the pooled slot, so
						// a hidden id skips its target as well.
						if (targets != null && k < targets.length) {
							this.items[slot].selectedColumn = targets[k];
						}
						++slot;
						// Past the end of the pool, each later id overwrites the last item.
						if (slot >= this.items.length) {
							slot = this.items.length - 1;
						}
					} else {
						++hiddenCount;
					}
				}
			} else {
				// Without text ids every item gets -2, which drawMenu treats as no list to draw.
				for (int l = this.itemCount - 1; l >= 0; --l) {
					this.items[l].selectedRow = -2;
				}
			}
			if (textIds != null) {
				this.entries[index].direction = (byte)(itemCount - hiddenCount);
			} else {
				this.entries[index].direction = 0;
			}
			// The byte cast limits defaultTarget to -128..127.
			this.entries[index].defaultTarget = (byte)defaultTarget;
			this.entries[index].backTarget = backTarget;
		}
	}

	/**
	 * Moves record selectedIndex's selection one item down, scrolling or wrapping; outside the
	 * ring, layout modes other than 0 do nothing.
	 */
	public final void selectNext(int selectedIndex) {
		int i;
		if (GameScreen.nextScreen == 1) {
			// Ring: rows shift up by one and the last row takes the item after its new neighbour,
			// wrapping to 0 at direction; the selection is always row 1. Example: rows 3,4,0,1
			// with direction 5 become 4,0,1,2 with kind 0.
			for (i = 0; i < this.visibleCount - 1; ++i) {
				this.visibleIndices[i] = this.visibleIndices[i + 1];
			}
			this.visibleIndices[i] = this.visibleIndices[i - 1] + 1;
			if (this.visibleIndices[this.visibleCount - 1] >= this.entries[selectedIndex].direction) {
				this.visibleIndices[this.visibleCount - 1] = 0;
			}
			this.entries[selectedIndex].kind = (byte)this.visibleIndices[1];
		} else {
			if (this.layoutMode == 0) {
				if (this.entries[selectedIndex].kind < this.entries[selectedIndex].direction - 1) {
					++this.entries[selectedIndex].kind;
					// Once the selection passes the last laid-out row, the window scrolls so the
					// selection becomes that row. With drawnCount 4 and direction 6, kind moving
					// from 3 to 4 sets ticks to 1 and shows items 1 to 4; rows past the end get
					// -1.
					if (this.entries[selectedIndex].kind > this.visibleIndices[this.drawnCount - 1]) {
						final int first = this.entries[selectedIndex].kind - (this.drawnCount - 1);
						this.entries[selectedIndex].ticks = first;
						for (i = 0; i < this.visibleCount; ++i) {
							if (first + i < this.entries[selectedIndex].direction) {
								this.visibleIndices[i] = first + i;
							} else {
								this.visibleIndices[i] = -1;
							}
						}
					}
				} else if (this.wrapAround) {
					this.entries[selectedIndex].kind = 0;
					this.entries[selectedIndex].ticks = 0;
					for (i = 0; i < this.visibleCount && i < this.itemCount; ++i) {
						this.visibleIndices[i] = i;
					}
				}
			}
		}
	}

	/**
	 * Mirror of selectNext: moves record selectedIndex's selection one item up.
	 */
	public final void selectPrevious(int selectedIndex) {
		if (GameScreen.nextScreen == 1) {
			// Ring: rows shift down by one and row 0 takes the item before row 1, wrapping to
			// direction minus 1. Example: 4,0,1,2 with direction 5 become 3,4,0,1 with kind 4.
			for (int i = this.visibleCount - 1; i > 0; --i) {
				this.visibleIndices[i] = this.visibleIndices[i - 1];
			}
			if (this.visibleIndices[1] == 0) {
				this.visibleIndices[0] = this.entries[selectedIndex].direction - 1;
			} else {
				this.visibleIndices[0] = this.visibleIndices[1] - 1;
			}
			this.entries[selectedIndex].kind = (byte)this.visibleIndices[1];
		} else if (this.layoutMode == 0) {
			if (this.entries[selectedIndex].kind > 0) {
				--this.entries[selectedIndex].kind;
				// Above the first row, the window scrolls so the selection becomes the top row,
				// and ticks follows it.
				if (this.entries[selectedIndex].kind < this.visibleIndices[0]) {
					final byte first = this.entries[selectedIndex].kind;
					this.entries[selectedIndex].ticks = first;
					for (int j = 0; j < this.visibleCount; ++j) {
						if (first + j < this.entries[selectedIndex].direction) {
							this.visibleIndices[j] = first + j;
						} else {
							this.visibleIndices[j] = -1;
						}
					}
				}
			} else if (this.entries[selectedIndex].direction > 1 && this.wrapAround) {
				this.entries[selectedIndex].kind = (byte)(this.entries[selectedIndex].direction - 1);
				// If the last item lies past the laid-out rows, rows are filled backwards so it
				// sits in the bottom row: direction 6 and four rows give 2,3,4,5, and ticks 2 when
				// maxRows is 4.
				if (this.entries[selectedIndex].kind > this.drawnCount - 1) {
					int last = this.entries[selectedIndex].kind;
					this.entries[selectedIndex].ticks = this.entries[selectedIndex].kind - (MenuView.maxRows - 1);
					if (this.entries[selectedIndex].ticks < 0) {
						this.entries[selectedIndex].ticks = 0;
					}
					for (int k = this.visibleCount - 1; k >= 0; --k) {
						this.visibleIndices[k] = last--;
					}
				}
			}
		}
	}

	public final boolean hasSelectAction(final int index) {
		// The selected item's own target takes priority over the record's default, the same order
		// getSelectAction uses, which returns -1 when neither is set.
		return this.items[this.entries[index].kind].selectedColumn != -1 || this.entries[index].defaultTarget != -1;
	}

	public final boolean hasBackTarget(final int index) {
		return this.entries[index].backTarget != -1;
	}

	public final int getSelectAction(final int index) {
		if (this.items[this.entries[index].kind].selectedColumn != -1) {
			return this.items[this.entries[index].kind].selectedColumn;
		}
		if (this.entries[index].defaultTarget != -1) {
			return this.entries[index].defaultTarget;
		}
		return -1;
	}

	public final int getBackTarget(final int index) {
		if (this.entries[index].backTarget != -1) {
			return this.entries[index].backTarget;
		}
		return -1;
	}

	/**
	 * The background image is reloaded on every call, while the arrow, backdrop and shared font
	 * sheet load only while still null. The menu button goes to the left edge, half-way down the
	 * screen.
	 */
	public final void loadResources() {
		this.bgImage = ImageLoader.loadImage(8197);
		if (GameScreen3.spriteSheetB == null) {
			GameScreen3.spriteSheetB = ImageLoader.loadSprites(2048);
		}
		if (this.arrowImage == null) {
			this.arrowImage = ImageLoader.loadImage(8194);
		}
		if (this.backdrop == null) {
			this.backdrop = ImageLoader.loadImage(29696);
		}
		GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
		GameScreen3.buttonX[GameScreen3.BUTTON_MENU] = 0;
		GameScreen3.buttonY[GameScreen3.BUTTON_MENU] = GameScreen.screenHeight >> 1;
	}

	/**
	 * Draws screen selectedIndex: 2 shows its title and scrolling text, 3 the hud text block, and
	 * any other value the laid-out rows; each then ends with its soft keys. bounds.top is reset to
	 * headingY even when selectedIndex is -1 and nothing is drawn.
	 */
	public final void drawMenu(final Graphics graphics, final int selectedIndex, final FrameSlot frameSlot) {
		this.bounds.top = GameScreen.headingY;
		if (selectedIndex == -1) {
			return;
		}
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		if (selectedIndex == 2) {
			if (this.entries[selectedIndex].titleId != -1) {
				GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
				// Anchor 17 is Graphics.HCENTER | TOP, so the upper-cased title is centred on the
				// screen.
				GameScreen3.renderer.drawString(graphics, GameScreen3.texts.get(this.entries[selectedIndex].titleId).toUpperCase(), GameScreen.screenWidth >> 1, GameScreen.headingY, 17);
				this.bounds.top = GameScreen.titleLineHeight + (GameScreen.screenHeight - 190 >> 1);
			}
			this.palette.scrollText.draw(graphics, GameScreen.titleLineHeight + (GameScreen.screenHeight - 190 >> 1), true);
			graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		} else if (selectedIndex == 3) {
			GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
			GameScreen3.hud.draw(graphics, GameScreen.screenWidth - GameScreen3.hud.getWidth() >> 1, MenuView.titleY + (MenuView.topOffset - GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() >> 2), 17);
		} else {
			GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
			int shown = this.drawnCount;
			// A screen set up without text ids draws no rows.
			if (this.items[0].selectedRow == -2) {
				shown = 0;
			}
			// Rows stop at the first empty row or hidden item.
			for (int i = 0; i < shown && this.visibleIndices[i] != -1 && this.items[this.visibleIndices[i]].selectedRow != -1; ++i) {
				final int itemIndex = this.visibleIndices[i];
				GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
				if (this.items[itemIndex].selectedRow != -1 && this.items[itemIndex].selectedRow != -2) {
					final String label = GameScreen3.texts.get(this.items[itemIndex].selectedRow).toUpperCase();
					// Each marker sits one frame width clear of the label. The left one starts
					// half the label plus two frame widths left of centre, with transform 0. The
					// right one starts half the label plus one frame width right of centre, with
					// transform 2. Both are raised by a quarter of the text height.
					if (this.entries[selectedIndex].kind == itemIndex) {
						// markers on both sides of the selected label
						RegionPainter.drawImageRegion(graphics, frameSlot, (GameScreen.screenWidth >> 1) - ((GameScreen3.renderer.stringWidth(label) >> 1) + (frameSlot.width << 1)), this.slots[i].y - (GameScreen3.renderer.stringHeight("R") >> 2), 0, 0, frameSlot.width, frameSlot.height, 0);
						RegionPainter.drawImageRegion(graphics, frameSlot, (GameScreen.screenWidth >> 1) + ((GameScreen3.renderer.stringWidth(label) >> 1) + frameSlot.width), this.slots[i].y - (GameScreen3.renderer.stringHeight("R") >> 2), 0, 0, frameSlot.width, frameSlot.height, 2);
					}
					GameScreen3.renderer.drawString(graphics, label, GameScreen.screenWidth >> 1, this.slots[i].y, 17);
				}
			}
		}
		this.host.drawSoftKeys(this.entries[selectedIndex].leftKeyId, this.entries[selectedIndex].rightKeyId, graphics);
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
	}

	/**
	 * In states 0 and 1, steps frameTick through section 0; on reaching the frame count, it holds
	 * the last frame and sets animDone, leaving animState as it was. Example: with 5 frames, tick
	 * 4 becomes 5, is set back to 4 and animDone turns true. Other states do nothing.
	 */
	public final void advanceAnimation(final int selectedIndex) {
		switch (this.animState) {
		case 0: {
			++this.frameTick;
			if (this.frameTick == this.animation.sections[0].count) {
				this.frameTick = (byte)(this.animation.sections[0].count - 1);
				this.animState = 0;
				final byte kind = this.entries[selectedIndex].kind;
				this.animDone = true;
				return;
			}
			break;
		}
		case 1: {
			++this.frameTick;
			if (this.frameTick == this.animation.sections[0].count) {
				this.frameTick = (byte)(this.animation.sections[0].count - 1);
				this.animState = 1;
				final byte kind2 = this.entries[selectedIndex].kind;
				this.animDone = true;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Paints screen selectedIndex. Screens 2 and 3 show scrolling text, and 4, 9, 12, 13 and 14
	 * the hud block over the backdrop. Every other screen shows the animation with up to four
	 * labels stacked 75 pixels apart. loadResources must have run for the images, and animation
	 * must be set for the last case.
	 */
	public final void paintSelected(final Graphics graphics, final int selectedIndex) {
		// bounds.top becomes four times headingY even when nothing is painted.
		this.bounds.top = GameScreen.headingY << 2;
		if (selectedIndex == -1) {
			return;
		}
		if (this.entries[selectedIndex].titleId != -1) {
			graphics.drawImage(this.backdrop, GameScreen.screenWidth - this.backdrop.getWidth() >> 1, GameScreen.screenHeight - this.backdrop.getHeight() >> 1, 20);
			graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
			GameScreen3.renderer.drawString(graphics, GameScreen3.texts.get(this.entries[selectedIndex].titleId).toUpperCase(), GameScreen.screenWidth >> 1, GameScreen.headingY, 17);
		}
		if (selectedIndex == 2 || selectedIndex == 3) {
			this.palette.scrollText.draw(graphics, GameScreen.titleLineHeight + (GameScreen.screenHeight - 190 >> 1), true);
			graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			this.host.drawSoftKeys(this.entries[selectedIndex].leftKeyId, this.entries[selectedIndex].rightKeyId, graphics);
			return;
		}
		if (selectedIndex == 4 || selectedIndex == 9 || selectedIndex == 13 || selectedIndex == 14 || selectedIndex == 12) {
			GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
			graphics.drawImage(this.backdrop, GameScreen.screenWidth - this.backdrop.getWidth() >> 1, GameScreen.screenHeight - this.backdrop.getHeight() >> 1, 20);
			GameScreen3.hud.draw(graphics, GameScreen.screenWidth - GameScreen3.hud.getWidth() >> 1, MenuView.titleY + (MenuView.topOffset - GameScreen3.renderer.stringHeight("A") * GameScreen3.hud.getLineCount() >> 2), 17);
			this.host.drawSoftKeys(this.entries[selectedIndex].leftKeyId, this.entries[selectedIndex].rightKeyId, graphics);
			return;
		}
		// vertical offset of the last base part in the first frame
		int partIndex = this.animation.sections[0].cells[0].partCount - 1;
		int baseOffset;
		// Searches back from the last part for the first one on layer 0; if there is none, the
		// offset is 0.
		while (true) {
			if (partIndex < 0) {
				baseOffset = 0;
				break;
			}
			if (this.animation.sections[0].cells[0].parts[partIndex].layer == 0) {
				baseOffset = this.animation.sections[0].cells[0].offsetY + this.animation.sections[0].cells[0].parts[partIndex].offsetY;
				break;
			}
			--partIndex;
		}
		final int height = this.animation.getHeight(0);
		// The animation is centred vertically and clipped to its height, then raised by baseOffset
		// before drawing.
		this.menuTop = (short)(GameScreen.screenHeight - height >> 1);
		graphics.setClip(0, this.menuTop, GameScreen.screenWidth, height);
		this.menuTop -= baseOffset;
		this.animation.drawLayer(graphics, GameScreen.hud, false, this.animState, this.frameTick, GameScreen.screenWidth - this.animation.getWidth(this.animState) >> 1, this.menuTop, 0);
		// findBounds returns the very object that becomes cursorBounds, so the -75 on frameBounds
		// moves cursorBounds too.
		final Rect frameBounds = this.animation.findBounds(false, this.animState, this.frameTick, 10, GameScreen.screenWidth - this.animation.getWidth(this.animState) >> 1, this.menuTop);
		MenuView.cursorBounds = frameBounds;
		frameBounds.top -= 75;
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		// The frame's own left edge is kept for the blinking image, while the cursor itself uses
		// originX and width 102.
		final int frameLeft = MenuView.cursorBounds.left;
		MenuView.cursorBounds.left = this.originX;
		MenuView.cursorBounds.width = 102;
		// While a non-zero state is still animating, the cursor goes a further 150 pixels up,
		// otherwise 75; from a frame top of 300, the first row sits at 75 or 150.
		if (this.animState != 0 && this.frameTick < this.animation.sections[0].count - 1) {
			MenuView.cursorBounds.top -= 150;
		} else {
			MenuView.cursorBounds.top -= 75;
		}
		GameScreen.menuIndex = this.entries[selectedIndex].kind;
		graphics.setClip(0, this.menuTop, GameScreen.screenWidth, this.animation.getHeight(0));
		// At most four rows are drawn, stopping at the first empty row or hidden item. Each drawn
		// row records its top in hitAreas and then moves cursorBounds down 75; rows with -2 draw
		// nothing and do not advance.
		for (int i = 0; i < 4 && this.visibleIndices[i] != -1 && this.items[this.visibleIndices[i]].selectedRow != -1; ++i) {
			final int itemIndex = this.visibleIndices[i];
			GameScreen3.renderer.setFont(GameScreen3.spriteSheetB);
			if (this.items[itemIndex].selectedRow != -1 && this.items[itemIndex].selectedRow != -2) {
				final String label = GameScreen3.texts.get(this.items[itemIndex].selectedRow).toUpperCase();
				final int labelWidth = GameScreen3.renderer.stringWidth(label);
				final int labelY = MenuView.cursorBounds.top + (MenuView.cursorBounds.height - GameScreen3.renderer.stringHeight(label) >> 1);
				GameScreen3.hitAreas[i] = MenuView.cursorBounds.top;
				GameScreen3.viewHeight = MenuView.cursorBounds.height;
				boolean drawSelectKey = true;
				final int labelX = MenuView.cursorBounds.left;
				// blinkTick advances once per paint, on row 1, and wraps from 6 back to 1.
				if (i == 1) {
					if (this.blinkTick % 10 > 5 || this.blinkTick % 10 == 0) {
						this.blinkTick = 0;
					}
					++this.blinkTick;
				}
				// The label equal to GameMIDlet.moreGamesName shows on ticks 1 to 5 and gives way
				// to bgImage at the frame's left edge on tick 6.
				if (StringUtil.isEqual(label, GameMIDlet.moreGamesName)) {
					GameScreen3.hud.setText(GameScreen3.renderer, label, MenuView.cursorBounds.width);
					// blink between the label and the background image
					if (this.blinkTick % 10 <= 5 && this.blinkTick % 10 != 0) {
						GameScreen3.hud.draw(graphics, labelX, labelY, 17);
					} else {
						graphics.setClip(0, this.menuTop, GameScreen.screenWidth, this.animation.getHeight(0));
						graphics.drawImage(this.bgImage, frameLeft, MenuView.cursorBounds.top, 20);
					}
				} else {
					GameScreen3.hud.setText(GameScreen3.renderer, label, MenuView.cursorBounds.width);
					GameScreen3.hud.draw(graphics, labelX, labelY, 17);
					// On screen 5, the row whose text equals text 64 gets arrowImage 5 pixels left
					// of the centred label while host.dirty is false, and that row passes -1 as
					// its left soft key.
					if (selectedIndex == 5 && StringUtil.isEqual(label, GameScreen3.texts.get(64)) && !this.host.dirty) {
						graphics.setClip(0, this.menuTop, GameScreen.screenWidth, this.animation.getHeight(0));
						graphics.drawImage(this.arrowImage, this.originX + (MenuView.cursorBounds.width - labelWidth >> 1) - (this.arrowImage.getWidth() + 5), MenuView.cursorBounds.top, 20);
						drawSelectKey = false;
					}
				}
				// Soft keys are drawn once per drawn row.
				if (drawSelectKey) {
					this.host.drawSoftKeys(this.entries[selectedIndex].leftKeyId, this.entries[selectedIndex].rightKeyId, graphics);
				} else {
					this.host.drawSoftKeys(-1, this.entries[selectedIndex].rightKeyId, graphics);
				}
				MenuView.cursorBounds.top += 75;
			}
		}
	}

	/**
	 * Counts above 8 are ignored; count must also stay within the maxRows used by allocate, since
	 * visibleIndices and slots are indexed up to visibleCount.
	 */
	public final void setVisibleCount(final int count) {
		if (count <= 8) {
			this.visibleCount = count;
		}
	}

	/**
	 * The argument is not read; layoutMode always becomes 0, the only mode scrollEntry and the
	 * select methods act on.
	 */
	public final void resetMode(final int layoutMode) {
		this.layoutMode = 0;
	}

	/**
	 * Rebuilds all arrays for count records; a count of 0 returns and keeps the current ones. Rows
	 * are sized by the current maxRows, which also becomes visibleCount. The item pool is always
	 * eight, and GameScreen3.hitAreas is replaced with one slot per row. The closing reset leaves
	 * every row empty.
	 */
	public final void allocate(final int index, final int count) {
		if (count == 0) {
			return;
		}
		if (this.visibleIndices != null) {
			this.visibleIndices = null;
		}
		if (this.slots != null) {
			for (int i = this.visibleCount - 1; i >= 0; --i) {
				this.slots[i] = null;
			}
			this.slots = null;
		}
		if (this.items != null) {
			for (int j = this.itemCount - 1; j >= 0; --j) {
				if (this.items[j] != null) {
					this.items[j] = null;
				}
			}
			this.items = null;
		}
		if (this.entries != null) {
			for (int k = this.entryCount - 1; k >= 0; --k) {
				if (this.entries[k] != null) {
					this.entries[k] = null;
				}
			}
			this.entries = null;
		}
		this.bounds = new Rect();
		this.visibleIndices = new int[this.visibleCount = MenuView.maxRows];
		this.slots = new Point[this.visibleCount];
		GameScreen3.hitAreas = new int[this.visibleCount];
		for (int l = this.visibleCount - 1; l >= 0; --l) {
			this.slots[l] = new Point();
		}
		this.items = new CursorState[this.itemCount = 8];
		for (int m = this.itemCount - 1; m >= 0; --m) {
			this.items[m] = new CursorState(this);
		}
		this.entries = new EventRecord[this.entryCount = count];
		for (int e = this.entryCount - 1; e >= 0; --e) {
			this.entries[e] = new EventRecord(this);
		}
		this.reset();
	}

}
