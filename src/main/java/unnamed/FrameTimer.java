/*
 * Plain holder of timing and visibility flags; interval defaults to 10.
 */
package unnamed;

public final class FrameTimer {
    public long interval = 10L;
    public boolean repeat = false;
    public boolean visible = true;
    public boolean drawable = true;
    public boolean pending = false;
    public boolean alive = true;
}
