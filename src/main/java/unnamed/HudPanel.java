package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A block of text wrapped to a width, drawn line by line with the renderer's current font. */
public final class HudPanel {
  private Renderer renderer;
  private String[] lines = new String[0];
  private int width;
  private int lineHeight;

  public HudPanel(GameScreen3 owner) {
  }

  /** Breaks the text at its line breaks, and between words where a line would pass the width. */
  public void setText(Renderer renderer, String text, int width) {
    this.renderer = renderer;
    this.width = width;
    lineHeight = renderer.getLineHeight();
    Vector result = new Vector();
    String[] paragraphs = StringUtil.split(text, "\n");
    for (int p = 0; p < paragraphs.length && text.length() > 0; p++) {
      String line = "";
      String[] words = StringUtil.split(paragraphs[p], " ");
      for (int w = 0; w < words.length; w++) {
        String longer = line.length() == 0 ? words[w] : line + " " + words[w];
        if (line.length() > 0 && renderer.stringWidth(longer) > width) {
          result.addElement(line);
          longer = words[w];
        }
        line = longer;
      }
      result.addElement(line);
    }
    lines = new String[result.size()];
    result.copyInto(lines);
  }

  /** Draws the lines in a box getWidth() wide from x; HCENTER centres each line in the box. */
  public void draw(Graphics g, int x, int y, int anchor) {
    for (int i = 0; i < lines.length; i++) {
      if ((anchor & Graphics.HCENTER) != 0) {
        renderer.drawString(g, lines[i], x + (width >> 1), y + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
      } else {
        renderer.drawString(g, lines[i], x, y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
      }
    }
  }

  public int getWidth() {
    return width;
  }

  public int getLineCount() {
    return lines.length;
  }

  public int getLineHeight() {
    return lineHeight;
  }

  public String[] getLines() {
    return lines;
  }

  public void clear() {
    lines = new String[0];
  }
}
