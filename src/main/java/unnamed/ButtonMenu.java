package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * The music and sound player of GameScreen3: one slot a sound id, one sound at a time. A slot
 * plays its resource with its loop count (-1 loops forever).
 */
public final class ButtonMenu implements PlayerListener {
  private Player[] players;
  private boolean[] registered;
  private int playing = -1;
  private boolean active = true;

  public ButtonMenu(GameScreen3 owner, int capacity) {
    players = new Player[capacity];
    registered = new boolean[capacity];
  }

  public boolean hasItem(int id) {
    return registered[id];
  }

  public void addItem(int id, int res, int loops, int priority) {
    registered[id] = true;
    byte[] data = ImageLoader.loadData(res);
    String type = data[0] == 'M' ? "audio/midi" : data[0] == 'R' ? "audio/x-wav" : "audio/mpeg";
    try {
      players[id] = Manager.createPlayer(new ByteArrayInputStream(data), type);
      players[id].setLoopCount(loops);
      players[id].addPlayerListener(this);
    } catch (Throwable t) {
      // no audio device: the slot stays silent
      players[id] = null;
    }
  }

  /** Whether the sound of this id is playing. */
  public boolean isPlaying(int id) {
    return playing == id;
  }

  public void setActive(boolean on) {
    active = on;
  }

  /** Plays the sound of this id in place of the one playing. */
  public void play(byte id) {
    if (!active || id < 0 || id >= registered.length || !registered[id]) return;
    clear();
    playing = id;
    try {
      players[id].setMediaTime(0);
      players[id].start();
    } catch (Throwable t) {
      // no audio device: the sound is skipped
    }
  }

  public void clear() {
    playing = -1;
    for (int i = 0; i < players.length; i++) {
      try {
        if (players[i] != null) players[i].stop();
      } catch (Throwable t) {
      }
    }
  }

  public void playerUpdate(Player player, String event, Object data) {
    if (PlayerListener.END_OF_MEDIA.equals(event) && playing >= 0 && players[playing] == player) playing = -1;
  }
}
