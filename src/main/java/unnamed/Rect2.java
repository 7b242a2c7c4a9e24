/*
 * Plain mutable rectangle for position and size, with every field starting at zero.
 */
package unnamed;

public final class Rect2
{
    public int x, y, width, height;
    
    public Rect2() {
    }
}
