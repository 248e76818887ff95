package unnamed;

/**
 * Declares nothing of its own. It only names a BaseListener subtype.
 */
public interface ChannelDao2 extends BaseListener {
}
