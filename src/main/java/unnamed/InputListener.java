/*
 * Callback contract for key press, release and pointer events.
 */
package unnamed;

public interface InputListener {
    public void onPress(byte key);

    public void onRelease(byte key);

    public boolean onPointer(byte x, byte y, boolean pressed);
}
