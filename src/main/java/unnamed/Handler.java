/*
 * On sequence 0 it plays target with arguments 1, 0, 2, and on sequence 1 it sets triggered;
 * eventId is ignored.
 */
package unnamed;

public final class Handler implements AnimationListener {
	public AnimationPlayer target;
	public boolean triggered;

	public final void onEvent(int sequence, byte eventId) {
		switch (sequence) {
		case 0: {
			target.play(1, 0, 2);
			break;
		}
		case 1: {
			triggered = true;
			break;
		}
		}
	}
}
