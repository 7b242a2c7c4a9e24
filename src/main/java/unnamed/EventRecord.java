/*
 * Holds one menu event's settings; reset zeroes kind, direction and ticks, sets targets and ids to
 * -1, and leaves flagged unchanged.
 */
package unnamed;

public final class EventRecord {
	public byte kind;
	public byte direction;
	public byte defaultTarget;
	public int backTarget;
	public int titleId;
	public int leftKeyId;
	public int rightKeyId;
	public int ticks;
	byte flagged;

	public EventRecord(MenuView menu) {
		this.reset();
	}

	public final void reset() {
		this.kind = 0;
		this.direction = 0;
		this.defaultTarget = -1;
		this.backTarget = -1;
		this.titleId = -1;
		this.leftKeyId = -1;
		this.rightKeyId = -1;
		this.ticks = 0;
	}
}
