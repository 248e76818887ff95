/*
 * Builder built on a GeneratedMessageLite default instance; getOptions returns that instance
 * unchanged, and clone delegates to cloneBuilder rather than Object.clone.
 */
package unnamed;

public final class WrapperContainer extends MessageBuilder2 implements Duplicable {

    // -- Constructors --------------------------------------------------------

    public WrapperContainer(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    // -- Methods -------------------------------------------------------------

    @Override
    public GeneratedMessageLite getOptions() {
        return this.defaultInstance;
    }

    @Override
    public Object clone() {
        return this.cloneBuilder();
    }
}
