/*
 * Runs the start-up sequence as a phase machine kept in the static phase field. Phase 2, used only
 * when GameMIDlet.clientLogoEnabled equals "true", shows an image for duration and hands over to
 * phase 1, which does the same and then moves to phase 4, a prompt with two soft keys. Either key
 * leads to phase 3, the title image with a blinking text line, from which key 21 moves to state 1.
 * render advances the timed phases and onEvent handles keys, and each phase change calls
 * onDeactivate then onActivate to drop the old images and load the new ones.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public final class SplashScreen extends BaseScreen {
	private GameScreen game;
	private GameScreen3 menu;
	private int elapsed;
	/**
	 * Phases 1 and 2 each last until elapsed, summed from frame-timer intervals, reaches this
	 * value.
	 */
	private int duration = 3600;
	public static byte phase;
	private Image backgroundImage;
	private Image bottomImage;
	private Image finalImage;
	/**
	 * Static, so the blink cycle keeps going across instances; in phase 3 it runs 1 to 20, then 0.
	 */
	private static int barTicks = 0;
	private static int barTicksMax = 20;

	public SplashScreen() {
		this.menu = GameScreen3.instance;
		this.timer.repeat = true;
		this.timer.interval = 70L;
		this.elapsed = 0;
		// The screen current at construction must be a GameScreen, otherwise the cast throws.
		this.game = (GameScreen)current;
		this.timer.pending = true;
		if (GameMIDlet.clientLogoEnabled != null) {
			// A missing property or any value other than "true" starts at phase 1.
			if (GameMIDlet.clientLogoEnabled.equals("true")) {
				phase = 2;
			} else {
				phase = 1;
			}
		} else {
			phase = 1;
		}

	}

	protected final void onEvent(int key) {
		switch (phase) {
			// In phase 3 only key 21 is handled: it drops the background, moves to state 1 with
			// next screen 1 and stops sounds.
			case 3:
				switch (key) {
					case 21:
						this.backgroundImage = null;
						setState(1, true);
						GameScreen.nextScreen = (byte)1;
						this.menu.stopSounds();
						return;
					default:
						return;
				}
			case 4:
				switch (key) {
					// Both keys restart the timer, switch to phase 3 and reload images; 27 also
					// sets running true, subMode 10 and plays sound 0, while 29 sets running false
					// and subMode 11.
					case 27:
						GameScreen.subMode = 10;
						GameScreen3.running = true;
						this.elapsed = 0;
						phase = 3;
						this.onDeactivate(false);
						this.onActivate(false);
						this.menu.playSound((byte)0);
						break;
					case 29:
						GameScreen3.running = false;
						GameScreen.subMode = 11;
						this.elapsed = 0;
						phase = 3;
						this.onDeactivate(false);
						this.onActivate(false);
				}
			default:
		}
	}

	public final void onDeactivate(boolean suspended) {
		// A suspend keeps the images. finalImage is not dropped here but in onActivate when phase
		// 3 starts.
		if (!suspended) {
			if (this.backgroundImage != null) {
				this.backgroundImage = null;
			}

			if (this.bottomImage != null) {
				this.bottomImage = null;
			}
		}

	}

	public final void onActivate(boolean suspended) {
		// The frame timer is reset on every activation. Phase 4 loads nothing here because render
		// loads its image on first use, and phases outside 1 to 4 return without clearing the
		// cache.
		GameScreen.frameTimer.reset();
		if (!suspended) {
			if (phase == 1) {
				if (this.backgroundImage == null) {
					this.backgroundImage = ImageLoader.loadImage(5120);
				}

				ImageLoader.clearCache();
			} else if (phase == 2) {
				if (this.backgroundImage == null) {
					this.backgroundImage = ImageLoader.loadImage(4096);
				}

				ImageLoader.clearCache();
			} else {
				if (phase == 4) {
					;
				} else {
					if (phase != 3) {
						return;
					}

					this.finalImage = null;
					if (this.backgroundImage == null) {
						this.backgroundImage = ImageLoader.loadImage(6145);
					}

					if (this.bottomImage == null) {
						this.bottomImage = ImageLoader.loadImage(6144);
					}
				}

				ImageLoader.clearCache();
			}
		}

	}

	public final void render(Graphics graphics) {
		if (GameScreen3.exitRequested) {
			GameScreen3.exitRequested = false;
			GameScreen3.loading = true;
		}

		switch (phase) {
			case 1:
				GameScreen.frameTimer.tick();
				// Skip frames that took too long so the splash is not cut short.
				if (GameScreen.frameTimer.getTickInterval() > 1000) {
					;
				} else {
					this.elapsed += GameScreen.frameTimer.getTickInterval();
				}

				if (this.elapsed >= this.duration) {
					this.elapsed = 0;
					phase = 4;
					// Icons for ids 2 and 3 are set here to match the drawSoftKeys(2, 3) call in
					// phase 4.
					this.game.leftIcon = GameScreen.getIconImage(2);
					this.game.rightIcon = GameScreen.getIconImage(3);
					this.onDeactivate(false);
					this.onActivate(false);
				} else {
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
					graphics.drawImage(this.backgroundImage, GameScreen.screenWidth >> 1, GameScreen.screenHeight >> 1, 3);
				}
				break;
			case 2:
				GameScreen.frameTimer.tick();
				if (GameScreen.frameTimer.getTickInterval() > 1000) {
					;
				} else {
					this.elapsed += GameScreen.frameTimer.getTickInterval();
				}

				if (this.elapsed >= this.duration) {
					this.elapsed = 0;
					phase = 1;
					this.onDeactivate(false);
					this.onActivate(false);
				} else {
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
					graphics.drawImage(this.backgroundImage, GameScreen.screenWidth >> 1, GameScreen.screenHeight >> 1, 3);
				}
				break;
			case 3:
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
				graphics.drawImage(this.backgroundImage, GameScreen.screenWidth >> 1, GameScreen.screenHeight >> 1, 3);
				// The counter shows values 1 to 20, then 0, so a cycle is 21 frames and the prompt
				// shows for values 10 to 20, 11 frames per cycle.
				if (barTicks < barTicksMax) {
					++barTicks;
				} else {
					barTicks = 0;
				}

				// The strip behind the bottom image uses the colour set for the background fill,
				// and anchor 33 hangs the image from the bottom centre.
				graphics.fillRect(0, GameScreen.screenHeight - this.bottomImage.getHeight(), GameScreen.screenWidth, this.bottomImage.getHeight());
				graphics.drawImage(this.bottomImage, GameScreen.screenWidth >> 1, GameScreen.screenHeight, 33);
				// Blink the prompt during the second half of each cycle.
				if (barTicks >= barTicksMax >> 1) {
					GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
					GameScreen3.renderer.drawString(graphics, GameScreen3.texts.get(51), GameScreen.screenWidth - GameScreen3.renderer.stringWidth(GameScreen3.texts.get(51)) >> 1, GameScreen.screenHeight - this.bottomImage.getHeight(), 36);
				}
				break;
			case 4:
				if (this.finalImage == null) {
					this.finalImage = ImageLoader.loadImage(29696);
				}

				// The image's top-left corner is computed so it sits centred; the text is hung by
				// its top centre at the middle of the area above the HUD.
				graphics.drawImage(this.finalImage, GameScreen.screenWidth - this.finalImage.getWidth() >> 1, GameScreen.screenHeight - this.finalImage.getHeight() >> 1, 20);
				GameScreen3.renderer.setFont(GameScreen3.spriteSheetA);
				GameScreen3.renderer.drawString(graphics, GameScreen3.texts.get(9), GameScreen.screenWidth >> 1, GameScreen.screenHeight - GameScreen.hudHeight >> 1, 17);
				this.game.drawSoftKeys(2, 3, graphics);
		}

	}
}
