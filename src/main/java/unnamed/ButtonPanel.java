package unnamed;

public final class ButtonPanel extends Actor {
    public ButtonPanel() {
        mode = 0;
        lastIndex = 0;
        pendingCount = 1;
    }

    public final void pressAt(byte varA, int varB) {
        switch (varA) {
            case 0:
                cells[varB].changeSequence(varA, 0, 6, 5);
                break;
                
            case 1:
                cells[varB].changeSequence(varA, 0, 2, 6);
                break;
                
            case 2:
                cells[varB].changeSequence(varA, 0, 2, 6);
                break;

            case 3:
                cells[varB].changeSequence(varA, 0, 2, 5);
                break;

            case 4:
                cells[varB].changeSequence(varA, 0, 2, 6);
                break;
        }
    }
    
    public final void onEvent(int a, byte b) {
        switch (a) {
            case 1:
                listener.onRelease((byte) 0);
                pressAt((byte) 0, b);
                break;

            case 2:
                pressAt((byte) 0, b);
                listener.onPointer(b, (byte)0, pointerDown);
                break;

            case 3:
                listener.onRelease((byte) 0);
                pressAt((byte) 0, b);
                break;

            case 4:
                pressed[b] = false;
                pressAt((byte) 0, b);
                listener.onPress((byte) 0);
                break;
        }
    }

    public final boolean consume(int index, int amount) {
        counts[index] -= amount;
        if (index == 3) {
            if (counts[index] <= 0 && pressed[index]) {
                pressed[index] = false;
                listener.onPress((byte)0);
            }
        } else if (counts[index] <= 0 && pressed[index]) {
            pressAt((byte)4, index);
            return true;
        }
        return false;
  }
}
