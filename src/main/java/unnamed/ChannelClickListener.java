package unnamed;

/** Receives clicks on rows of a ChannelAdapter. */
public interface ChannelClickListener {
}
