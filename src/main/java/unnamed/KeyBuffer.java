/*
 * Turns numeric keypad presses into characters by multi-tap. translateKey cycles through a key's
 * letters while repeated presses arrive before timeout runs out, and leaves the result in a
 * pending slot. update, called with an elapsed amount, counts the timeout down and moves
 * the pending character into the committed slot, where currentChar reads it. setActive must
 * run first, since translateKey ignores keys while inactive.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Multi-tap keypad text entry. Tracks the last pressed key, the position in
 * its character cycle and the case mode.
 */
public final class KeyBuffer {
    /**
     * Indexed by digit key; each string lists that key's cycle in order.
     */
    private static final String[] keyMap = new String[]{"0", "111", "abc2", "def3",
                                                       "ghi4", "jkl5", "mno6", "pqrs7",
                                                       "tuv8", "wxyz9"};

    private volatile boolean active = false;
    private boolean pendingFlag;
    private int lastKey;
    private int cycleIndex;
    private int previousKey;

    public int timeout;
    private int caseMode;
    private char pendingChar;
    private boolean wrapped;

    private char committedChar;
    private boolean committedWrapped;
    public boolean keyChanged = false;

    public final void setActive(final boolean newActive) {
        active = newActive;
        pendingFlag = false;
        keyChanged = false;
        pendingChar = '\0';
        pendingFlag = false;
        committedChar = '\0';
        committedWrapped = false;
        lastKey = 0;
        cycleIndex = 0;
        previousKey = 0;
        // Case mode 1 makes letters uppercase.
        caseMode = 1;
        wrapped = false;
    }

    public final char currentChar() {
        return committedChar;
    }

    public final boolean isReplacing() {
        return committedWrapped;
    }

    public final void update(final int delta) {
        if (!active) {
            return;
        }

        // The timeout only counts down; reaching zero ends the current cycle.
        if (timeout > 0) {
            timeout -= delta;
        }

        committedChar = pendingChar;
        pendingChar = '\0';
        committedWrapped = wrapped;
        wrapped = false;
        keyChanged = false;
        // previousKey lets translateKey notice a key repeated across commits and set wrapped.
        previousKey = lastKey;
    }

    /**
     * @param keyCode key that was pressed.
     * @return 0 if the key produced a character, otherwise the key code
     */
    public final int translateKey(int keyCode) {
        if ((keyCode == 0) || !active) {
            return keyCode;
        }

        if (keyCode == Canvas.KEY_POUND) {
            keyCode = ' ';
            cycleIndex = 0;
            timeout = 0;
        } else if (keyCode == Canvas.KEY_STAR) {
            // Star produces no character; it adjusts caseMode and resets cycling.
            keyCode = 0; // star is not a character
            caseMode += 1;

            if (caseMode > 1) {
                caseMode = 0;
            }

            pendingFlag = false;
            cycleIndex = 0;
            timeout = 0;
        } else if ((keyCode < '0') || (keyCode > '9')) {
            cycleIndex = 0;
            timeout = 0;
        } else {
            final String chars = keyMap[keyCode - '0'];

            final char innerChar;
            // Repeating a digit before the timeout advances and wraps the cycle. For example,
            // pressing 2 three times gives A, B, C; a fourth press gives A again.
            if ((keyCode == lastKey) && (timeout > 0)) {
                // We already pressed this key recently - we go forward on the map
                cycleIndex++;

                if (cycleIndex >= chars.length()) {
                    cycleIndex = 0;
                }

                if (previousKey == keyCode) {
                    wrapped = true;
                }
            } else {
                lastKey = keyCode;
                keyChanged = true;
                cycleIndex = 0;
            }

            innerChar = chars.charAt(cycleIndex);
            // A fresh window of 750 delta units for the next repeat.
            timeout = 750;

            keyCode = innerChar;
        }

        // Printable ASCII, backspace (8) and newline (10) become the pending character, and 0 is
        // returned to mark the key as consumed.
        if (((keyCode >= 32) && (keyCode <= 127)) || (keyCode == 8) ||
              (keyCode == 10)) {
            pendingChar = (char) keyCode;

            if ((pendingChar >= 'a') && (pendingChar <= 'z') &&
                  (caseMode == 1)) {
                // Subtracting 32 maps 'a' to 'A'.
                pendingChar -= 32;
            }

            if (timeout <= 0) {
                pendingFlag = false;
            }

            keyCode = 0;
        }

        return keyCode;
    }
}
