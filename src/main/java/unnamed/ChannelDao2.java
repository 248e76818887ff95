package unnamed;

/**
 * Declares nothing of its own. It only names a kotlin.Function subtype.
 */
public interface ChannelDao2 extends kotlin.Function {
}
