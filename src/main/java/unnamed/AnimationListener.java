package unnamed;

/** Told when a sequence that does not loop has played its last frame. */
public interface AnimationListener {
  void onEvent(int sequence, byte eventId);
}
