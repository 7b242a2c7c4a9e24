/*
 * Plays frame sequences from the inherited tile map. One of the init methods loads the data and
 * creates bounds, play or changeSequence picks a sequence, advance steps frames once per game
 * tick, and a draw method paints the current cell through GameScreen.hud and records where it
 * landed in bounds. The flags word controls playback: bit 1 switches to the pending sequence when
 * the last frame is reached, bit 2 switches at once, bit 4 loops, bit 8 freezes and bit 16 draws
 * frames in reverse. Offsets built by changeSequence shift later calls to draw and drawFrame but
 * not drawCentered.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimationPlayer extends TileMap {
	public int frameIndex;
	public int sequenceIndex;
	/**
	 * Sequence and frame stored by changeSequence; setFrame applies them either at once or when
	 * advance reaches the last frame.
	 */
	private int pendingSequence;
	private int pendingFrame;
	public int flags;
	public AnimationListener listener;
	public Rect bounds;
	/**
	 * Counts calls to advance while it throttles, and goes back to 0 once it exceeds 100.
	 */
	private int tickCounter;
	private int mode;
	private int offsetX;
	private int offsetY;
	public byte eventId;

	public final void init(int level, int tileSet) {
		this.loadLevel(level);
		this.init(tileSet);

		for (int index = 0; index < this.sectionCount; ++index) {
			this.clearHitFlags(index);
			this.clearActiveFlags(index);
		}

		// Bounds must exist before any draw, since each draw method writes into it through
		// updateBounds.
		this.bounds = new Rect();
	}

	public final void initWithSkips(int level, int[] skips, int skipIndex) {
		this.loadLevel(level);
		int skip = skipIndex;
		int[] values = skips;
		TileMap map = this;
		// One FrameSlot per entry of skips; the slot at skipIndex gets a null image and loads
		// nothing.
		map.layers = new FrameSlot[values.length];

		for (int i = 0; i < values.length; ++i) {
			map.layers[i] = new FrameSlot();
			if (i != skip) {
				map.layers[i].load(values[i]);
			} else {
				map.layers[i].image = null;
			}
		}

		for (int i = 0; i < this.sectionCount; ++i) {
			this.clearHitFlags(i);
			this.clearActiveFlags(i);
		}

		this.bounds = new Rect();
	}

	private void setFrame(int sequence, int frame, int flags) {
		// An out-of-range sequence or frame falls back to 0, so a bad pending value starts the
		// first sequence instead of indexing past the arrays.
		if (sequence >= this.sectionCount || sequence < 0) {
			sequence = 0;
		}

		if (frame >= this.sections[sequence].count || frame < 0) {
			frame = 0;
		}

		this.sequenceIndex = sequence;
		this.frameIndex = frame;
		this.flags = flags;
	}

	public final void advance(int step) {
		if ((this.flags & 8) != 8) {
			// With step above 1, only calls where the counter modulo step equals 1 move the frame;
			// for step 3 that is counts 1, 4, 7 and so on. A step of 0 or 1 advances on every
			// call.
			if (step > 1) {
				++this.tickCounter;
				if (this.tickCounter > 100) {
					this.tickCounter = 0;
				}

				if (this.tickCounter % step != 1) {
					return;
				}
			}

			if (this.frameIndex < this.sections[this.sequenceIndex].count - 1) {
				++this.frameIndex;
			} else if (this.frameIndex >= this.sections[this.sequenceIndex].count - 1) {
				// On the last frame the options are tried in order: queued switch, then loop, then
				// listener. With neither flag the frame stays put, so the listener is called again
				// on every later call that gets this far.
				if ((this.flags & 1) == 1) {
					this.flags &= -2;
					this.setFrame(this.pendingSequence, this.pendingFrame, this.flags);
				} else if ((this.flags & 4) == 4) {
					this.frameIndex = 0;
				} else if (this.listener != null) {
					this.listener.onEvent(this.sequenceIndex, this.eventId);
				}
			}
		}
	}

	public final void draw(Graphics graphics, int x, int y) {
		// Reverse mode counts from the end: with 5 frames, frameIndex 1 draws frame 3.
		int frame = (this.flags & 16) == 16 ? this.sections[this.sequenceIndex].count - this.frameIndex - 1
				: this.frameIndex;
		this.drawLayer(graphics, GameScreen.hud, 0, this.sequenceIndex, frame, x + this.offsetX, y + this.offsetY, 0);
		// The position uses the drawn cell's offset, while updateBounds reads width and height
		// from the cell at frameIndex.
		this.updateBounds(x + this.sections[this.sequenceIndex].cells[frame].offsetX + this.offsetX, y + this.sections[this.sequenceIndex].cells[frame].offsetY + this.offsetY);
	}

	public final void drawFrame(Graphics graphics, int frame, int x, int y, int variant) {
		this.drawLayer(graphics, GameScreen.hud, variant, this.sequenceIndex, frame, x + this.offsetX, y + this.offsetY, 0);
		this.updateBounds(x + this.sections[this.sequenceIndex].cells[frame].offsetX + this.offsetX, y + this.sections[this.sequenceIndex].cells[frame].offsetY + this.offsetY);
	}

	public final void drawCentered(Graphics graphics, int x, int y) {
		int frame = (this.flags & 16) == 16 ? this.sections[this.sequenceIndex].count - this.frameIndex - 1
				: this.frameIndex;
		// Subtracting the current cell's offset puts that offset point at (x, y); the sequence
		// offsets are not added, and bounds start at (x, y).
		this.drawLayer(graphics, GameScreen.hud, false, this.sequenceIndex, frame, x - this.sections[this.sequenceIndex].cells[this.frameIndex].offsetX, y - this.sections[this.sequenceIndex].cells[this.frameIndex].offsetY, 0);
		this.updateBounds(x, y);
	}

	public final void play(int sequence, int frame, int flags) {
		// Offset mode 0 makes changeSequence reset both offsets to zero.
		this.changeSequence(sequence, frame, flags, 0);
	}

	public final void changeSequence(int sequence, int frame, int flags, int deltas) {
		this.flags = flags;
		this.pendingSequence = sequence;
		this.pendingFrame = frame;
		this.mode = deltas;
		// Bit 2, unless bit 1 is also set, shifts offsetY by the change in first-cell height, read
		// from sequenceIndex before the switch: going from height 30 to 40 subtracts 10, keeping
		// the lower edge in place.
		if ((this.mode & 1) != 1 && (this.mode & 2) == 2) {
			this.offsetY += this.getSequenceOffset(this.sequenceIndex, 0) - this.getSequenceOffset(this.pendingSequence, 0);
		}

		// Bit 4 moves offsetX by the width gained and bit 8 by the width lost; 4 wins if both are
		// set. Bit 16 adds half the loss: from width 40 to 20, offsetX grows by 10. Offsets
		// accumulate across calls until a call with mode 0.
		if ((this.mode & 4) == 4) {
			this.offsetX += this.getFrameWidth(this.pendingSequence, 0) - this.getFrameWidth(this.sequenceIndex, 0);
		} else if ((this.mode & 8) == 8) {
			this.offsetX += this.getFrameWidth(this.sequenceIndex, 0) - this.getFrameWidth(this.pendingSequence, 0);
		}

		if ((this.mode & 16) == 16) {
			this.offsetX += (this.getFrameWidth(this.sequenceIndex, 0) - this.getFrameWidth(this.pendingSequence, 0)) / 2;
		}

		if (this.mode == 0) {
			this.offsetY = 0;
			this.offsetX = 0;
		}

		// Bit 2 is consumed here. Without it the pending sequence only takes effect through bit 1
		// in advance, yet the offsets above already apply in the meantime.
		if ((this.flags & 2) == 2) {
			this.flags &= -3;
			this.setFrame(sequence, frame, this.flags);
		}
	}

	private void clearHitFlags(int sequence) {
		for (int i = 0; i < this.sections[sequence].count; ++i) {
			this.sections[sequence].cells[i].alive = false;
		}
	}

	private void clearActiveFlags(int sequence) {
		for (int i = 0; i < this.sections[sequence].count; ++i) {
			this.sections[sequence].cells[i].visible = false;
		}
	}

	private void updateBounds(int x, int y) {
		this.bounds.left = x;
		this.bounds.top = y;
		this.bounds.width = this.sections[this.sequenceIndex].cells[this.frameIndex].width;
		this.bounds.height = this.sections[this.sequenceIndex].cells[this.frameIndex].height;
	}

	public final Rect getBounds() {
		return this.bounds;
	}

	public final int getFrameWidth(int sequence, int frame) {
		int value = 0;
		// Returns 0 for an out-of-range sequence or frame instead of throwing.
		if (sequence < this.sectionCount && sequence >= 0 && frame < this.sections[sequence].count && frame >= 0) {
			value = this.sections[sequence].cells[frame].width;
		}

		return value;
	}

	// Always reads the first cell of the sequence.
	public final int getSequenceOffset(int sequence, int frame) {
		int value = 0;
		// Returns 0 when the sequence is out of range or has no cells.
		if (sequence < this.sectionCount && sequence >= 0 && 0 < this.sections[sequence].count) {
			value = this.sections[sequence].cells[0].height;
		}

		return value;
	}
}
