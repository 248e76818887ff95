/*
 * Builder over a generated message. getDefaultInstance returns the instance passed to the
 * constructor, and clone delegates to the base class's cloneBuilder.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilder2 implements Duplicable {
   @Override
   public final GeneratedMessageLite getDefaultInstance() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      Object builder = this.cloneBuilder();
      return builder;
   }

   public MessageBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
