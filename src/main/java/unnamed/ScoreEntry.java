/*
 * Holds one player name and its score, a row of a scores list.
 */
package unnamed;

public final class ScoreEntry {
  public String name;
  public long score;
}
