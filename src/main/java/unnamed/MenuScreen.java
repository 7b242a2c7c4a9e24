/*
 * Runs a text menu on a J2ME Graphics: allocate builds a nine-item pool, row index and position
 * arrays of visibleCount rows, one Slot per menu and scratchRect, so it must precede layout and
 * drawing. setItemData loads a slot's ids, values, title, soft keys and action; setItemStates
 * picks which items the rows show and, in mode 0, where each row sits; moveNext and movePrevious
 * scroll them. Screen.menuStyle 1 gives a wrapping carousel whose row 1 holds the selection, any
 * other style a window from the slot's scrollTop. drawItems and drawScreen render a slot, the
 * latter after initAnimation and loadResources, sharing positions through static Assets and Screen
 * fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.GameMIDlet;

public final class MenuScreen {

	/**
	 * Number of visible rows; allocate sizes visibleIndices, itemLayouts and Assets.menuTextY from
	 * it, and windowed scrolling keeps the selection within that many rows.
	 */
	public static int visibleCount = 4;

	public static byte defaultSpacing = 4;

	private Screen canvas;

	private short menuX;

	private short yPos;

	/**
	 * Blink counter for highlighted entries in drawScreen; it cycles through 1 to 6, one step per
	 * drawn frame.
	 */
	private byte counter;

	private int itemCount;

	private int rowCount;

	private Assets renderer = Assets.instance;

	/**
	 * Maps each visible row to an index into items, with -1 meaning the row is empty.
	 */
	public int[] visibleIndices;

	/**
	 * Screen position of each visible row, copied from items by setItemStates and read by
	 * drawItems.
	 */
	private ItemLayout[] itemLayouts;

	/**
	 * Shared by every instance; drawScreen replaces it with the animation's rectangle and then
	 * moves its y down 75 pixels per drawn row.
	 */
	private static Rect selectionRect;

	/**
	 * Rows actually used, equal to visibleCount after allocate; setMaxItems may lower it.
	 */
	private int maxItems;

	public Slot[] slots;

	/**
	 * Only 0 is ever assigned, and only mode 0 runs row layout and windowed scrolling.
	 */
	private int mode;

	/**
	 * When true, windowed scrolling past either end jumps to the other end.
	 */
	private boolean wrapAround;

	/**
	 * Rows laid out by the last setItemStates; windowed scrolling reads row visibleLimit - 1 as
	 * the bottom row, so it must be positive on that path.
	 */
	private int visibleLimit;

	/**
	 * Right shift applied to the row height to get the gap between rows in computeLayout: half the
	 * height on screens taller than 220 pixels, a quarter otherwise.
	 */
	private int shiftAmount;

	public static int topOffset;

	public static int menuY;

	private Image cursorImage;

	private Image arrowImage;

	public Image background;

	public Image overlayImage;

	private AnimSequence animation;

	public byte frameIndex;

	public byte animState;

	public byte phase;

	public boolean animFinished = false;

	public static int focusState;

	private Rect scratchRect;

	/**
	 * Leaves the arrays and scratchRect unset until allocate; selectionRect and focusState are
	 * static, so each new instance replaces them for all others.
	 */
	public MenuScreen(Screen callback) {

		canvas = callback;
		// Reset variables
		items = null;
		slots = null;
		visibleIndices = null;
		itemLayouts = null;
		mode = 0;
		maxItems = visibleCount;
		wrapAround = true;
		if (Screen.height > 220) {
			shiftAmount = 1;
		} else {
			shiftAmount = 2;
		}
		// Reset state
		clearState();

		MenuScreen.focusState = 4;
		MenuScreen.selectionRect = new Rect();

		Assets.font.setImage(Assets.primaryFontImage);
	}

	/**
	 * Returns visible rows to -1 and every allocated item and slot to its reset state; the null
	 * checks let the constructor call it before allocate.
	 */
	private void clearState()
	{
		// Reset the slots and the visible items list
		if (visibleIndices != null) resetIndices();

		visibleLimit = 0;

		if (items != null)
			for (int i = itemCount - 1; i >= 0; i--)
				items[i].reset();

		if (slots != null)
			for (int i = rowCount - 1; i >= 0; i--)
				slots[i].reset();
	}

	/**
	 * Computes a vertically centred menu box for count rows into scratchRect only. Example with
	 * Screen.lineSpacing 15, shiftAmount 2, count 3 and a 208-pixel screen: row height 16, gap 4,
	 * inset 28, height 16 + 48 + 8 = 72, below the 180 limit, so y = (208 - 72) >> 1 = 68.
	 */
	public final void computeLayout(int count) {

		scratchRect.x = 0;
		scratchRect.y = 0;
		scratchRect.width = 0;
		scratchRect.height = 0;

		if (count > maxItems)
			count = maxItems;

		int minHeight = Screen.lineSpacing;

		if (minHeight % 2 != 0)
			minHeight++;

		int scaledMin = minHeight >> shiftAmount;

		int verticalInset = Screen.lineSpacing;

		if (verticalInset % 2 != 0) verticalInset--;

		verticalInset <<= 1;

		if (verticalInset % 2 != 0) verticalInset--;

		scratchRect.x = 0;
		scratchRect.width = Screen.width;
		scratchRect.height = minHeight + (count * minHeight) + ((count - 1) * scaledMin);

		// Remove top and bottom margins
		if (scratchRect.height > Screen.height - verticalInset)
			scratchRect.height = Screen.height - verticalInset;

		if (scratchRect.height % 2 != 0)
			scratchRect.height--;

		// Vertical center the menu
		scratchRect.y = (Screen.height - scratchRect.height) >> 1;
	}

	/**
	 * Drops the previous arrays and rebuilds them from scratch, then resets everything; a
	 * slotCount of 0 returns at once and keeps the old arrays.
	 */
	public final void allocate(int size, int slotCount) {

		if (slotCount == 0) {
			return;
		}

		int i;

		// Release the previous arrays
		if (visibleIndices != null)
		{
			visibleIndices = null;
		}

		if (itemLayouts != null)
		{
			for (i = maxItems - 1; i >= 0; i--)
			{
				itemLayouts[i] = null;
			}

			itemLayouts = null;
		}

		if (items != null)
		{
			for (i = itemCount - 1; i >= 0; i--)
			{
				if (items[i] != null)
				{
					items[i] = null;
				}
			}

			items = null;
		}

		if (slots != null)
		{
			for (i = rowCount - 1; i >= 0; i--)
			{
				if (slots[i] != null)
				{
					slots[i] = null;
				}
			}

			slots = null;
		}

		// Allocate the scratch rect
		scratchRect = new Rect();

		// Allocate arrays
		maxItems = MenuScreen.visibleCount;
		visibleIndices = new int[maxItems];
		itemLayouts = new ItemLayout[maxItems];
		// Assets.menuTextY is rebuilt here so its length matches maxItems, the row count
		// setItemStates and drawScreen index it by.
		Assets.menuTextY = new int[maxItems];

		for (i = maxItems - 1; i >= 0; i--)
			itemLayouts[i] = new ItemLayout();

		// Allocate items.
		itemCount = 9;
		// The pool holds nine items however many entries a menu has; setItemData packs a slot's
		// ids into it.
		items = new Item[9];

		for (i = 8; i >= 0; i--)
			items[i] = new Item(this);

		// Allocate slots
		rowCount = slotCount;
		slots = new Slot[slotCount];

		for (i = slotCount - 1; i >= 0; i--)
			slots[i] = new Slot(this);

		// Sets every visible row to -1 so nothing is drawn until setItemData and setItemStates
		// fill them.
		clearState();
	}

	/**
	 * Fills the visible row indices for a slot and, in mode 0, positions up to slotCount rows;
	 * itemFlags entries equal to -1 are left out of the row count, and a null itemFlags removes
	 * none.
	 */
	public final void setItemStates(int index, int[] itemFlags, int slotCount) {

		int i = index;

		int j2, k2, nr;
		int l1, t2, l2, nv, ry;

		// Derive the scroll offset from the selection
		if (slots[i].scrollTop == 0)
			slots[i].scrollTop = slots[i].selected - (MenuScreen.visibleCount - 1);

		// Clamp to top
		if (slots[i].scrollTop < 0)
			slots[i].scrollTop = 0;

		// Update visible indices or repeat indices
		if (Screen.menuStyle == 1) {

			// In style 1 row 1 holds the selection, rows after it count up and wrap to 0, and row
			// 0 holds the entry before it. With count 5 and selected 4 over four rows this gives
			// 3, 4, 0, 1.
			if (slots[i].startOffset > 0) {
				slots[i].selected -= (byte) (slots[i].startOffset - 1);
			}

			if (slots[i].selected < 0)
				slots[i].selected = 0;

			visibleIndices[1] = slots[i].selected;
			int j = 2;

			while (j < maxItems && j < itemCount) {
				visibleIndices[j] = visibleIndices[j - 1] + 1;

				if (visibleIndices[j] == slots[i].count) {
					visibleIndices[j] = 0;
				}

				j++;
			}

			if (slots[i].selected == 0) {
				visibleIndices[0] = slots[i].count - 1;
			}
			else
				visibleIndices[0] = visibleIndices[1] - 1;

			// With fewer entries than visibleCount, the row at visibleLimit repeats row 0.
			if (slots[i].count < MenuScreen.visibleCount)
				visibleIndices[visibleLimit] = visibleIndices[0];

		}
		else {
			// Windowed style: rows show consecutive entries starting at scrollTop.
			for (int k1 = 0; k1 < maxItems; k1++) {

				if (k1 < maxItems && k1 < itemCount)
					visibleIndices[k1] = k1 + slots[i].scrollTop;
			}
		}

		// Layout is skipped for an out-of-range slot, or a slotCount of zero or above the
		// nine-item pool.
		if (i < 0 || i >= rowCount || slotCount <= 0 || slotCount > itemCount)
			return;

		// Base row pitch: line spacing plus half an item height, rounded up to even.
		l2 = Screen.lineSpacing + (Screen.itemHeight >> 1);

		if (l2 % 2 != 0)
			l2++;

		t2 = 0;

		if (itemFlags != null)
		{
			for (j2 = 0; j2 < slotCount; j2++)
			{
				if (itemFlags[j2] == -1)
					t2++;
			}
		}

		nv = slotCount - t2;

		if (nv > maxItems)
			nv = maxItems;

		switch (mode)
		{
			case 0:
			{
				// Recalculate visible limit
				visibleLimit = nv;

				ry = Screen.width >> 1;
				// Top of the first row centres nv rows of itemHeight plus three quarters of l2
				// each; if that leaves no room the list starts one item height down. Example with
				// lineSpacing 14, itemHeight 20, three rows and a 208-pixel screen: l2 = 24, top =
				// (208 - 114) >> 1 = 47, and rows fall at 47, 83 and 119 with a 36-pixel step.
				l1 = Screen.height - (nv * Screen.itemHeight + ((l2 >> 1) + (l2 >> 2)) * nv) >> 1;
				if (l1 <= 0) l1 = Screen.itemHeight;

				for (k2 = 0; k2 < nv; k2++)
				{
					items[k2].x = ry;
					items[k2].y = l1;

					nr = (l2 >> 2) + (l2 >> 2);
					if (Screen.menuStyle == 1)
					{
						// Style 1 uses the fixed menu column taken from DisplayTables by
						// initAnimation instead of per-row boxes.
						Assets.menuTextX = menuX;
						Assets.menuTextWidth = 102;
					}
					else {
						// Centres a 102-pixel text box and places each row's box around its row;
						// in the example above the box is 36 pixels high and starts (24 + 12 - 20)
						// >> 1 = 8 pixels above the row.
						Assets.menuTextX = Screen.width - 102 >> 1;
						Assets.menuTextY[k2] = items[k2].y - (l2 + nr - Screen.itemHeight >> 1);
						Assets.menuTextHeight = l2 + nr;
					}

					// drawItems reads these copies, not items, to place each row.
					itemLayouts[k2].x = items[k2].x;
					itemLayouts[k2].y = items[k2].y;

					l1 += l2 + nr;
				}

				break;
			}
			default:
				break;
		}
	}

	/**
	 * Marks every visible row empty and zeroes visibleLimit, which keeps drawItems from drawing
	 * rows until setItemStates runs again.
	 */
	private void resetIndices()
	{
		for (int i = maxItems - 1; i >= 0; i--)
		{
			visibleIndices[i] = -1;
			itemLayouts[i].set(-1, -1);
		}

		// Reset the visible limit
		visibleLimit = 0;
	}

	/**
	 * Loads one slot's entries: ids of -1 are dropped and the rest packed from item 0, each taking
	 * its value from itemValues at its original position. Example: ids {10, -1, 12} with values
	 * {5, 6, 7} give item 0 = 10 with value 5, item 1 = 12 with value 7, and a slot count of 2.
	 * Entries beyond the ninth overwrite the last item.
	 */
	public final void setItemData(int slot, int[] items,
			int[] itemValues, int titleRes, int ignored, int count, int value, int action, int leftKey,
			int rightKey) {

		int novt;
		int j;
		int k;

		// Validate slot
		if (slot < 0 || slot >= rowCount)
			return;

		resetIndices();

		for (k = 0; k < itemCount; k++) {
			this.items[k].reset();
		}

		slots[slot].title = titleRes;
		slots[slot].leftKey = leftKey;
		slots[slot].rightKey = rightKey;

		// Check for invalid selection index
		if (slots[slot].selected < 0 || slots[slot].selected >= count)
			slots[slot].selected = 0;

		int l = 0;
		// Fill selectables
		if (items != null)
		{
			novt = 0;
			for (j = 0; j < count; j++)
			{
				if (items[j] == -1)
					l++;

				else
				{
					this.items[novt].textId = items[j];

					// VALUE OF ITEM
					if (itemValues != null)
						if (j < itemValues.length)
							this.items[novt].value = itemValues[j];

					novt++;
					if (novt >= this.items.length)
						novt = this.items.length - 1;
				}
			}
		}
		// Erase selectables
		else
			for (j = itemCount - 1; j >= 0; j--)
				this.items[j].textId = -2;

		if (items != null)
			slots[slot].count = (byte) (count - l);
		else
			slots[slot].count = 0;

		// Slot value and count are stored as bytes, so numbers outside -128 to 127 wrap.
		slots[slot].value = (byte) value;
		slots[slot].action = action;
	}

	/** Increments the index of the specified slot */
	public final void moveNext(int slot)
	{
		int k2;

		if (Screen.menuStyle == 1)
		{
			// Carousel: every row shifts up one, the new last row follows the one before it and
			// wraps to 0 at count, and row 1 becomes the selection.
			for (k2 = 0; k2 < (maxItems - 1); k2++) {
				visibleIndices[k2] = visibleIndices[k2 + 1];
			}

			visibleIndices[k2] = visibleIndices[k2 - 1] + 1;

			if (visibleIndices[maxItems - 1] >= slots[slot].count) {
				visibleIndices[maxItems - 1] = 0;
			}

			slots[slot].selected = (byte) visibleIndices[1];
			return;
		}
		if (mode == 0) {

			if (slots[slot].selected < (slots[slot].count - 1))
			{
				slots[slot].selected++;

				// If the menu has scrolled
				if (slots[slot].selected > visibleIndices[visibleLimit - 1])
				{
					// Scroll everything
					int newVal = slots[slot].selected - (visibleLimit - 1);
					// Scrolls so the selection sits on the bottom row: with visibleLimit 4, count
					// 6 and rows 0 to 3, moving to 4 gives scrollTop 1 and rows 1 to 4; rows past
					// count become -1.
					slots[slot].scrollTop = newVal;

					for (int x = 0; x < maxItems; x++)
						if (newVal + x < slots[slot].count)
							visibleIndices[x] = newVal + x;
						else
							visibleIndices[x] = -1;
				}
			}
			else if (wrapAround)
			{
				// At the last entry with wrapping on, the window returns to the top.
				slots[slot].selected = 0;
				slots[slot].scrollTop = slots[slot].selected;

				for (int i = 0; i < maxItems && i < itemCount; i++)
					visibleIndices[i] = i;
			}
		}
	}

	/** Decrements the index of the specified slot */
	public final void movePrevious(int slot) {

		int k2;

		if (Screen.menuStyle == 1)
		{
			// Carousel: rows shift down one and row 0 becomes the entry before row 1, wrapping to
			// count - 1.
			for (k2 = maxItems - 1; k2 > 0; k2--) {
				visibleIndices[k2] = visibleIndices[k2 - 1];
			}

			if (visibleIndices[1] == 0) {
				visibleIndices[0] = slots[slot].count - 1;
			}
			else {
				visibleIndices[0] = visibleIndices[1] - 1;
			}

			slots[slot].selected = (byte) visibleIndices[1];
			return;
		}

		if (mode == 0)
		{
			if (slots[slot].selected > 0)
			{
				slots[slot].selected--;

				// if we have scrolled...
				if (slots[slot].selected < visibleIndices[0])
				{
					// scroll all the entries
					int newVal = slots[slot].selected;

					// Scrolls so the selection becomes the top row.
					slots[slot].scrollTop = newVal;

					for (int x = 0; x < maxItems; x++)
						if (newVal + x < slots[slot].count)
							visibleIndices[x] = newVal + x;
						else
							visibleIndices[x] = -1;
				}
			}
			else if (slots[slot].count > 1 && wrapAround)
			{
				// Wrapping from the first entry selects the last; when it lies beyond the visible
				// rows, the loop below fills rows upward ending on it, so count 6 over four rows
				// shows 2 to 5 with scrollTop 2.
				slots[slot].selected = (byte) (slots[slot].count - 1);

				// Update visible indices
				if (slots[slot].selected > visibleLimit - 1)
				{
					int newVal = slots[slot].selected;
					slots[slot].scrollTop = slots[slot].selected - (MenuScreen.visibleCount - 1);

					// Clamp to top
					if (slots[slot].scrollTop < 0)
						slots[slot].scrollTop = 0;

					for (int x = maxItems - 1; x >= 0; x--)
						visibleIndices[x] = newVal--;
				}
			}
		}
	}

	/** ADDRESSING ITEMS AND SLOTS */

	public final boolean hasValue(int slot) {

		// Matches getValue: false exactly when getValue would return -1.
		if (items[slots[slot].selected].value == -1 &&
				slots[slot].value == -1) {

			return false;
		}
		else {
			return true;
		}
	}

	public final boolean hasAction(int slot) {
		if (slots[slot].action == -1) {
			return false;
		}
		else {
			return true;
		}
	}

	public final int getValue(int slot) {

		// The selected item's own value takes precedence over the slot-wide value.
		if (items[slots[slot].selected].value != -1) {
			return items[slots[slot].selected].value;
		}
		else if (slots[slot].value != -1) {
			return slots[slot].value;
		}
		else {
			return -1;
		}
	}

	/**
	 * Returns the slot action as stored; -1 means none, which hasAction reports as false.
	 */
	public final int getAction(int slot) {
		if (slots[slot].action != -1) {
			return slots[slot].action;
		}
		else {
			return -1;
		}
	}

	/** OVERLAY */
	public final void loadOverlay() {
		// Loaded lazily and kept until releaseOverlay drops the reference; it uses the same image
		// id as background.
		if (overlayImage == null)
			overlayImage = ImageLoader.loadImage(29696);
	}

	public final void releaseOverlay() {
		if (overlayImage != null)
			overlayImage = null;
	}

	/** CURSOR */
	public final void loadResources() {

		// The cursor image is reloaded on every call, while the font, arrow and background are
		// loaded only when missing.
		cursorImage = ImageLoader.loadImage(8197);

		if (Assets.primaryFontImage == null)
			Assets.primaryFontImage = ImageLoader.loadFontImage(2048);

		if (arrowImage == null)
			arrowImage = ImageLoader.loadImage(8194);

		if (background == null)
			background = ImageLoader.loadImage(29696);

		// The title layer sits at the top-left and the body layer starts halfway down the screen.
		Assets.layerX[Assets.titleLayer] = 0;
		Assets.font.setImage(Assets.primaryFontImage);

		Assets.layerY[Assets.titleLayer] = 0;
		Assets.layerX[Assets.bodyLayer] = 0;
		Assets.layerY[Assets.bodyLayer] = Screen.height >> 1;
	}

	/**
	 * Builds the menu animation once from two frame images plus its sequence data, then resets to
	 * state 0 on its last frame and takes the menu column from DisplayTables.menuX.
	 */
	public final void initAnimation() {

		if (animation == null) {
			animation = new SpriteAnimation();
			int[] ids = {8196, 8195};

			animation.images = new Frame[ids.length];

			for (int i = 0; i < ids.length; i++)
			{
				animation.images[i] = new Frame();
				animation.images[i].load(ids[i]);
			}

			animation.load(8192);
		}

		animState = 0;
		// Starting on the last frame means the next advanceAnimation call reaches the end and sets
		// animFinished unless frameIndex is reset first.
		frameIndex = (byte) (animation.animations[animState].length - 1);

		menuX = DisplayTables.menuX;
	}

	/**
	 * Draws a slot with the secondary font: slot 2 as a title and text panel, slot 3 as the shared
	 * text block, any other slot as a centred list of up to visibleLimit rows, then the slot's
	 * soft keys. A slot of -1 draws nothing.
	 */
	public final void drawItems(Graphics g, int slot, Frame frame) {

		scratchRect.y = Screen.topMargin;

		if (slot == -1) {
			return;
		}

		g.setClip(0, 0, Screen.width, Screen.height);

		if (slot == 2)
		{
			if (slots[slot].title != -1)
			{
				Assets.font.setImage(Assets.secondaryFontImage);
				Assets.font.drawString(g, Assets.texts.get(slots[slot].title).toUpperCase(),
						Screen.width >> 1, Screen.topMargin, Graphics.TOP | Graphics.HCENTER);

				scratchRect.y = Screen.lineSpacing + ((Screen.height - 190) >> 1);
			}

			renderer.textPanel.draw(g, Screen.lineSpacing + ((Screen.height - 190) >> 1), true);
			g.setClip(0, 0, Screen.width, Screen.height);
		}
		else if (slot == 3)
		{
			Assets.font.setImage(Assets.secondaryFontImage);
			Assets.textBlock.draw(g, (Screen.width - Assets.textBlock.getWidth()) >> 1,
					topOffset + (menuY - Assets.font.stringHeight("A") * Assets.textBlock.getLineCount() >> 2),
					Graphics.TOP | Graphics.HCENTER);
		}
		else {
			// Set slot font
			Assets.font.setImage(Assets.secondaryFontImage);

			int max = visibleLimit;

			// Item 0 marked -2 means setItemData got no ids, so no rows are drawn.
			if (this.items[0].textId == -2)
				max = 0;

			// Stops at the first empty row or the first item whose id is -1.
			for (int l3 = 0;
				 l3 < max && visibleIndices[l3] != -1 && this.items[visibleIndices[l3]].textId != -1;
				 l3++)
			{
				int i2 = visibleIndices[l3];
				Assets.font.setImage(Assets.secondaryFontImage);

				if (this.items[i2].textId != -1 &&
					this.items[i2].textId != -2)
				{
					String name = Assets.texts.get(this.items[i2].textId).toUpperCase();

					// Arrows on both sides of the selected item
					if (slots[slot].selected == i2)
					{
						// The selected row gets a frame on each side: the left one starts two
						// frame widths before the text, the right one, mirrored, one frame width
						// after it, both raised by a quarter of a glyph height.
						SpriteDrawer.drawRegion(g, frame,
								(Screen.width >> 1) - ((Assets.font.stringWidth(name) >> 1) + (frame.width << 1)),
								itemLayouts[l3].y - (Assets.font.stringHeight("R") >> 2),
								0, 0, frame.width, frame.height, Sprite.TRANS_NONE);
						SpriteDrawer.drawRegion(g, frame,
								(Screen.width >> 1) + ((Assets.font.stringWidth(name) >> 1) + frame.width),
								itemLayouts[l3].y - (Assets.font.stringHeight("R") >> 2),
								0, 0, frame.width, frame.height, Sprite.TRANS_MIRROR);
					}

					Assets.font.drawString(g, name, Screen.width >> 1, itemLayouts[l3].y,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
		}

		canvas.drawSoftKeys(slots[slot].leftKey, slots[slot].rightKey, g);

		g.setClip(0, 0, Screen.width, Screen.height);
	}

	/**
	 * Steps frameIndex in state 0 or 1; on reaching the frame count of animation 0 it stays on the
	 * last frame and sets animFinished, while other states do nothing.
	 */
	public final void advanceAnimation(int slot) {

		switch (animState) {

		case 0:

			frameIndex++;

			if (frameIndex == animation.animations[0].length) {

				byte b;
				frameIndex = (byte) (animation.animations[0].length - 1);
				animState = 0;
				b = slots[slot].selected;
				animFinished = true;
				return;
			}

			break;

		case 1:

			frameIndex++;

			if (frameIndex == animation.animations[0].length) {

				byte b;
				frameIndex = (byte) (animation.animations[0].length - 1);
				animState = 1;
				b = slots[slot].selected;
				animFinished = true;
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Draws a slot with the primary font. A titled slot first gets the centred background and
	 * title; slots 2 and 3 then get the text panel, slots 4, 9 and 13 the background and text
	 * block, and any other slot the animation with up to four entry rows stacked 75 pixels apart.
	 */
	public final void drawScreen(Graphics g, int slot) {

		scratchRect.y = Screen.topMargin << 2;

		if (slot != -1 && slots[slot].title != -1) {
			g.drawImage(background, (Screen.width - background.getWidth()) >> 1,
					(Screen.height - background.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, Screen.width, Screen.height);
			Assets.font.setImage(Assets.primaryFontImage);
			Assets.font.drawString(g, Assets.texts.get(slots[slot].title).toUpperCase(), Screen.width >> 1,
					Screen.topMargin, Graphics.TOP | Graphics.HCENTER);
		}

		if (slot == -1) {
			return;
		}

		if (slot != 2 && slot != 3) {

			if (slot != 4 && slot != 9 && slot != 13) {

				// Vertical offset of the last frame part of type 0
				int idx = animation.animations[0].frames[0].partCount - 1;
				int y = 0;

				while (idx >= 0)
				{
					if (animation.animations[0].frames[0].parts[idx].type == 0) {
						y = animation.animations[0].frames[0].top + animation.animations[0].frames[0].parts[idx].y;
						break;
					}
					idx--;
				}

				int t1 = animation.getHeight(0);

				// The band has the height of animation 0, is centred on the screen, and clips the
				// animation and rows.
				yPos = (short) (Screen.height - t1 >> 1);

				g.setClip(0, yPos, Screen.width, t1);
				yPos -= y;

				animation.draw(g, Screen.drawer, false, animState, frameIndex,
						Screen.width - animation.getWidth(animState) >> 1, yPos, 0);

				// Rect 10 of the current frame supplies the cursor x; the rows reuse its y and
				// height but take menuX and a 102-pixel width.
				selectionRect = animation.getRect(false, animState, frameIndex, 10,
						Screen.width - animation.getWidth(animState) >> 1, yPos);

				selectionRect.y -= 75;

				g.setClip(0, 0, Screen.width, Screen.height);

				int cursorX = selectionRect.x;
				selectionRect.x = menuX;
				selectionRect.width = 102;

				// Rows start 150 pixels above the rect, or 225 while a nonzero state has not
				// reached its last frame.
				if (animState != 0 && frameIndex < animation.animations[0].length - 1)
				{
					selectionRect.y -= 150;
				}
				else
				{
					selectionRect.y -= 75;
				}

				Screen.selectedIndex = slots[slot].selected;

				g.setClip(0, yPos, Screen.width, animation.getHeight(0));

				for (int l3 = 0; l3 < 4 &&
						visibleIndices[l3] != -1 &&
						items[visibleIndices[l3]].textId != -1; l3++)
				{
					int i2 = visibleIndices[l3];
					Assets.font.setImage(Assets.primaryFontImage);

					if (items[i2].textId != -1 &&
							items[i2].textId != -2)
					{
						String name = Assets.texts.get(items[i2].textId).toUpperCase();

						int keyWidth = Assets.font.stringWidth(name);

						int textY = selectionRect.y + (selectionRect.height - Assets.font.stringHeight(name) >> 1);

						Assets.menuTextY[l3] = selectionRect.y;
						Assets.menuTextHeight = selectionRect.height;

						boolean flag = true;

						int posX = selectionRect.x;

						// Blink counter for the highlighted entry
						if (l3 == 1) {
							// Updated only when row 1 is drawn: the counter runs 1 to 6 and
							// restarts, so a matching entry shows its text on 1 to 5 and the
							// cursor image on 6.
							if (counter % 10 > 5 || counter % 10 == 0) {
								counter = 0;
							}
							counter++;
						}

						// Rows whose text matches GameMIDlet.highlightText blink between their
						// text and the cursor image at the rect's x.
						if (TextUtil.matches(name, GameMIDlet.highlightText)) {

							Assets.textBlock.setText(Assets.font, name, selectionRect.width);

							if (counter % 10 <= 5 && counter % 10 != 0) {
								Assets.textBlock.draw(g, posX, textY,
										Graphics.TOP | Graphics.HCENTER);
							}
							else {
								g.setClip(0, yPos, Screen.width, animation.getHeight(0));
								g.drawImage(cursorImage, cursorX, selectionRect.y, Graphics.TOP | Graphics.LEFT);
							}
						}
						else {

							Assets.textBlock.setText(Assets.font, name, selectionRect.width);

							Assets.textBlock.draw(g, posX, textY,
									Graphics.TOP | Graphics.HCENTER);

							// In slot 5, the entry matching text 64 gets an arrow image 5 pixels
							// left of its centred text unless canvas.hideMarker is set, and its
							// soft keys leave out the left key.
							if (slot == 5 && TextUtil.matches(name, Assets.texts.get(64)) && !canvas.hideMarker) {

								g.setClip(0, yPos, Screen.width, animation.getHeight(0));

								g.drawImage(arrowImage, menuX + (selectionRect.width - keyWidth >> 1)
										- (arrowImage.getWidth() + 5), selectionRect.y, Graphics.TOP | Graphics.LEFT);
								flag = false;
							}
						}

						// Soft keys are drawn once for each row drawn.
						if (flag) {
							canvas.drawSoftKeys(slots[slot].leftKey, slots[slot].rightKey, g);
						}
						else
						{
							canvas.drawSoftKeys(-1, slots[slot].rightKey, g);
						}

						selectionRect.y += 75;
					}
				}
				return;
			}

			// Slots 4, 9 and 13 show the shared text block over the background instead of a list.
			Assets.font.setImage(Assets.secondaryFontImage);
			g.drawImage(background, (Screen.width - background.getWidth()) >> 1,
					(Screen.height - background.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
			Assets.textBlock.draw(g, (Screen.width - Assets.textBlock.getWidth()) >> 1,
					topOffset + (menuY - Assets.font.stringHeight("A") * Assets.textBlock.getLineCount() >> 2),
					Graphics.TOP | Graphics.HCENTER);
			canvas.drawSoftKeys(slots[slot].leftKey, slots[slot].rightKey, g);
			return;
		}

		// Slots 2 and 3 both use the text panel here, while drawItems shows the text block for
		// slot 3.
		renderer.textPanel.draw(g, Screen.lineSpacing + ((Screen.height - 190) >> 1), true);
		g.setClip(0, 0, Screen.width, Screen.height);
		canvas.drawSoftKeys(slots[slot].leftKey, slots[slot].rightKey, g);
	}

	public final void setMaxItems(int n) {
		// Values above nine, or above the rows allocated, are ignored, since only nine items exist.
		if (n <= 9 && (visibleIndices == null || n <= visibleIndices.length))
			maxItems = n;
	}

	/**
	 * mode becomes 0 whatever newMode is.
	 */
	public final void resetMode(int newMode) {
		mode = 0;
	}

	/**
	 * Nine-entry pool after allocate; setItemData packs a slot's ids into it from index 0, and
	 * visibleIndices index into it.
	 */
	public Item[] items;

}
