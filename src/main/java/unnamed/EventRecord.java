package unnamed;

public final class EventRecord {
	public byte kind;
	public byte direction;
	public byte variant;
	public int primaryId;
	public int secondaryId;
	public int tertiaryId;
	public int quaternaryId;
	public int ticks;
	byte flagged;

	public EventRecord(MenuView menu) {
		this.reset();
	}

	public final void reset() {
		this.kind = 0;
		this.direction = 0;
		this.variant = -1;
		this.primaryId = -1;
		this.secondaryId = -1;
		this.tertiaryId = -1;
		this.quaternaryId = -1;
		this.ticks = 0;
	}
}
