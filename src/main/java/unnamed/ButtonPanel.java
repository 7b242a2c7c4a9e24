/*
 * An Actor subclass that maps sequence numbers to animation changes on its units and turns
 * sequence events and damage into listener callbacks. Both onEvent and consume lead into setMode,
 * which restarts or switches a unit's sequence.
 */
package unnamed;

public final class ButtonPanel extends Actor {
    public ButtonPanel() {
        mode = 0;
        lastIndex = 0;
        pendingCount = 1;
    }

    /**
     * Each case passes the sequence through unchanged with start 0 and its own last two arguments,
     * so case 0 uses 6 and 5 while cases 1, 2 and 4 use 2 and 6. Values outside 0 to 4 change
     * nothing.
     */
    public final void setMode(byte sequence, int unit) {
        switch (sequence) {
            case 0:
                units[unit].changeSequence(sequence, 0, 6, 5);
                break;
                
            case 1:
                units[unit].changeSequence(sequence, 0, 2, 6);
                break;
                
            case 2:
                units[unit].changeSequence(sequence, 0, 2, 6);
                break;

            case 3:
                units[unit].changeSequence(sequence, 0, 2, 5);
                break;

            case 4:
                units[unit].changeSequence(sequence, 0, 2, 6);
                break;
        }
    }
    
    /**
     * Every handled event returns the unit to sequence 0; case 4 also marks the unit as no longer
     * standing before the listener is told.
     */
    public final void onEvent(int sequence, byte unit) {
        switch (sequence) {
            case 1:
                listener.onRelease((byte) 0);
                setMode((byte) 0, unit);
                break;

            case 2:
                setMode((byte) 0, unit);
                listener.onPointer(unit, (byte)0, pointerDown);
                break;

            case 3:
                listener.onRelease((byte) 0);
                setMode((byte) 0, unit);
                break;

            case 4:
                standing[unit] = false;
                setMode((byte) 0, unit);
                listener.onPress((byte) 0);
                break;
        }
    }

    /**
     * Index 3 notifies the listener only on the call that first drops it to zero or below, and
     * always returns false. Any other standing index at zero or below switches to sequence 4 and
     * returns true.
     */
    public final boolean consume(int index, int amount) {
        hitPoints[index] -= amount;
        if (index == 3) {
            if (hitPoints[index] <= 0 && standing[index]) {
                standing[index] = false;
                listener.onPress((byte)0);
            }
        } else if (hitPoints[index] <= 0 && standing[index]) {
            setMode((byte)4, index);
            return true;
        }
        return false;
  }
}
