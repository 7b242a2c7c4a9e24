/*
 * Mutable rectangle read directly by GameScreen.intersects and GameScreen.pointInRect and filled
 * in by AnimationPlayer.updateBounds.
 */
package unnamed;

public final class Rect {
	public int left = 0;
	public int top = 0;
	public int width = 0;
	public int height = 0;

	public Rect() {
	}

	public Rect(Rect r) {
		this.left = r.left;
		this.top = r.top;
		this.width = r.width;
		this.height = r.height;
	}

	public final void setBounds(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
