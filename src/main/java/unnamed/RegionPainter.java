/*
 * Draws a clipped part of a frame's image; the constructor ignores its size arguments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RegionPainter {
  
  public RegionPainter(int width, int height) {}
  
  /**
   * Clamps the source origin to zero and trims the width and height to the image edges, then calls
   * drawRegion with anchor 20, top-left in MIDP. Any exception is printed with the coordinates
   * instead of being thrown.
   */
  public static void drawImageRegion(Graphics g, FrameSlot frame, int screenX, int screenY, int imgX, int imgY, int imgWidth, int imgHeight, int flip) {
    
    if (imgX < 0) imgX = 0;
    if (imgY < 0) imgY = 0;
    
    if (imgX + imgWidth > frame.image.getWidth()) imgWidth = frame.image.getWidth() - imgX;
    if (imgY + imgHeight > frame.image.getHeight()) imgHeight = frame.image.getHeight() - imgY;
    try {
      g.drawRegion(frame.image, imgX, imgY, imgWidth, imgHeight, flip, screenX, screenY, 20);
    } catch (Exception e) {
      System.out.println(new StringBuffer("imgX : ").append(imgX).append(" imgY: ").append(imgY).append("  screenX  : ").append(screenX).append("  screenY: ").append(screenY).toString());
    }
  }
}
