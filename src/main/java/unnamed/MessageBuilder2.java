/*
 * Builds a message through copy-on-write. The builder starts with a mutable copy of an immutable
 * default instance. freezeInstance makes the current instance immutable in place and returns it,
 * and ensureInstanceMutable swaps a frozen instance for a fresh mutable copy. cloneBuilder and
 * build both freeze first, so any code that writes through the builder must call
 * ensureInstanceMutable before changing a field.
 */
package unnamed;

public abstract class MessageBuilder2 implements Duplicable, Cloneable {
    public GeneratedMessageLite instance;
    public final GeneratedMessageLite defaultInstance;

    public MessageBuilder2(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default would be shared by every builder, so it is rejected.
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        instance = defaultInstance.newMutableInstance();
    }

    /**
     * Merges source's fields into target through the schema registered for target's class.
     */
    public static void copyFields(Object target, Object source) {
        SchemaRegistry registry = SchemaRegistry.instance;
        registry.schemaFor(target.getClass()).mergeFrom(target, source);
    }

    // Replaces a frozen instance with a mutable copy before it gets changed
    public final void ensureInstanceMutable() {
        if (instance.isMutable()) return;

        GeneratedMessageLite newInstance = defaultInstance.newMutableInstance();
        copyFields(newInstance, instance);
        instance = newInstance;
    }

    public final GeneratedMessageLite freezeInstance() {
        if (!instance.isMutable()) {
            return instance;
        }

        GeneratedMessageLite message = instance;
        SchemaRegistry registry = SchemaRegistry.instance;
        registry.schemaFor(message.getClass()).makeImmutable(message);
        message.markImmutable();

        return instance;
    }

    public final MessageBuilder2 cloneBuilder() {
        MessageBuilder2 builder = defaultInstance.newBuilderForType();
        // Both builders now share one frozen message, and each copies it on its next write.
        builder.instance = freezeInstance();
        return builder;
    }

    public final GeneratedMessageLite build() {
        GeneratedMessageLite message = freezeInstance();

        // The message is already frozen when this check fails, and UninitializedException is
        // thrown instead of returning it.
        if(!GeneratedMessageLite.isInitialized(message, true)) {
            throw new UninitializedException();
        }

        return message;
    }
}
