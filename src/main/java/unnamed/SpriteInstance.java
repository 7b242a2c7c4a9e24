/*
 * Copies a source frame's position, size, layout, timing, mirroring and sheet into a new frame
 * that reports itself ready.
 */
package unnamed;

/** A ready copy of a sprite frame. */
public final class SpriteInstance extends SpriteFrame {

  public SpriteInstance(SpriteFrame source) {
    offsetX = source.offsetX;
    offsetY = source.offsetY;
    width = source.width;
    height = source.height;
    stride = source.stride;
    spacing = source.spacing;
    frameIndex = source.frameIndex;
    delay = source.delay;
    mirrored = source.mirrored;
    srcX = source.srcX;
    srcY = source.srcY;
    sheet = source.sheet;
  }

  /**
   * Answers true unconditionally.
   */
  public boolean isReady() {
    return true;
  }
}
