package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads the resources, one file an id at /r/id in the jar: images (PNG), sprite and font tables,
 * the text table and raw data.
 */
public final class ImageLoader {

  public static byte[] loadData(int id) {
    try {
      InputStream in = ImageLoader.class.getResourceAsStream("/r/" + id);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
      in.close();
      return out.toByteArray();
    } catch (Exception e) {
      throw new RuntimeException("resource " + id + ": " + e);
    }
  }

  public static Image loadImage(int id) {
    return loadImage(id, null);
  }

  /** The image of a sprite sheet, from the given bytes when there are some. */
  public static Image loadImage(int id, byte[] data) {
    if (data == null) data = loadData(id);
    return Image.createImage(data, 0, data.length);
  }

  /** A table of count, then ten little-endian shorts a frame; its sheet is the next id. */
  public static SpriteFrame[] loadSprites(int id) {
    openResource(id);
    SpriteFrame[] frames = new SpriteFrame[ShortReader.readShort()];
    short[] values = new short[10];
    for (int i = 0; i < frames.length; i++) {
      for (int j = 0; j < values.length; j++) values[j] = ShortReader.readShort();
      frames[i] = new SpriteFrame();
      frames[i].readFrame(values);
    }
    SpriteFrame.loadSheets(frames, id + 1, null);
    return frames;
  }

  public static StringUtil loadTexts(int id) {
    return new StringUtil(new String(loadData(id)));
  }

  public static void openResource(int id) {
    GameEngine.readBuffer = loadData(id);
    GameEngine.readOffset = 0;
  }

  /** Nothing is cached: resources are read when asked for. */
  public static void clearCache() {
  }

  public static void prepare() {
  }
}
