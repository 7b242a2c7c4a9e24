package unnamed;

import java.util.Vector;

/**
 * The text table (one text a line, '~' for a line break inside a text, the line number is the id)
 * and the string helpers.
 */
public final class StringUtil {
  private String[] texts;

  public StringUtil(String table) {
    texts = split(replace(table, "\r", ""), "\n");
    for (int i = 0; i < texts.length; i++) texts[i] = texts[i].replace('~', '\n');
  }

  /** The text of this id, or null past the table. */
  public String get(int id) {
    return id >= 0 && id < texts.length ? texts[id] : null;
  }

  public static boolean isEqual(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static String replace(String text, String from, String to) {
    StringBuffer buffer = new StringBuffer(text);
    replaceAll(buffer, from, to);
    return buffer.toString();
  }

  public static String[] split(String text, String separator) {
    Vector parts = new Vector();
    int start = 0;
    for (int end; (end = text.indexOf(separator, start)) != -1; start = end + separator.length()) {
      parts.addElement(text.substring(start, end));
    }
    parts.addElement(text.substring(start));
    String[] result = new String[parts.size()];
    parts.copyInto(result);
    return result;
  }

  public static void replaceAll(StringBuffer buffer, String from, String to) {
    String text = buffer.toString();
    buffer.setLength(0);
    int start = 0;
    for (int end; (end = text.indexOf(from, start)) != -1; start = end + from.length()) {
      buffer.append(text.substring(start, end)).append(to);
    }
    buffer.append(text.substring(start));
  }
}
