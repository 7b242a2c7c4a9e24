/*
 * Maps character codes below 128 to glyph frames each time the font changes, then measures and
 * draws strings glyph by glyph.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text in a bitmap font: a SpriteFrame table with one glyph a character, frameIndex the
 * character code, stride the advance and spacing the line height. Applies the Graphics anchors.
 */
public final class Renderer {
  private SpriteFrame[] font;
  private int[] glyphs = new int[128];

  public void setFont(SpriteFrame[] frames) {
    // The same table skips the rebuild.
    if (frames == font) return;
    font = frames;
    for (int i = 0; i < glyphs.length; i++) glyphs[i] = -1;
    for (int i = 0; i < frames.length; i++) {
      // Codes of 128 and above never get a glyph, and a later frame with the same code replaces an
      // earlier one.
      if (frames[i].frameIndex < glyphs.length) glyphs[frames[i].frameIndex] = i;
    }
  }

  public int getLineHeight() {
    return font[0].spacing;
  }

  public int stringHeight(String text) {
    return getLineHeight();
  }

  public int stringWidth(String text) {
    int width = 0;
    for (int i = 0; i < text.length(); i++) width += advance(text.charAt(i));
    return width;
  }

  private int advance(char c) {
    int glyph = c < glyphs.length ? glyphs[c] : -1;
    // An unmapped char advances by frame 0's stride and leaves a blank gap.
    return glyph == -1 ? font[0].stride : font[glyph].stride;
  }

  public void drawString(Graphics g, String text, int x, int y, int anchor) {
    // For example, with HCENTER, a string 50 wide moves x left by 25.
    if ((anchor & Graphics.HCENTER) != 0) x -= stringWidth(text) >> 1;
    else if ((anchor & Graphics.RIGHT) != 0) x -= stringWidth(text);
    if ((anchor & Graphics.VCENTER) != 0) y -= getLineHeight() >> 1;
    else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) y -= getLineHeight();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int glyph = c < glyphs.length ? glyphs[c] : -1;
      if (glyph != -1) font[glyph].draw(g, x, y, Graphics.TOP | Graphics.LEFT);
      x += advance(c);
    }
  }
}
