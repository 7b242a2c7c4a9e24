/*
 * Keeps one image loaded by resource id together with its size; unload drops only the image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** One image sheet of an animation. */
public final class FrameSlot {
  public Image image;
  public int width;
  public int height;

  public void load(int id) {
    image = ImageLoader.loadImage(id);
    width = image.getWidth();
    height = image.getHeight();
  }

  public void unload() {
    // width and height keep the last loaded size after unload.
    image = null;
  }
}
