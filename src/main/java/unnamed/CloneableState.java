/*
 * Builder whose default instance is the message it was constructed with; cloning goes through
 * cloneBuilder.
 */
package unnamed;

public final class CloneableState extends MessageBuilder2 implements Duplicable {

   public CloneableState(final or0 message) {
      super(message);
   }

   @Override
   public final or0 getDefaultInstanceForType() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      return cloneBuilder();
   }
}
