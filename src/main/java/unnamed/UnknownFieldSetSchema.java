/*
 * A message schema that works only on a message's unknown fields, holding an unknown-field
 * handler, an extension schema and message info. The serialized size is computed per unknown field
 * as a message-set item and cached on the field set. Equality and hashing use only the unknown
 * fields, and the default instance comes from the message info.
 */
package unnamed;

public final class UnknownFieldSetSchema implements MessageSchema {
    public final UnknownFieldSet unknownFieldsHandler;
    public final ExtensionSchema extensionSchema;
    public final MessageInfo messageInfo;

    public UnknownFieldSetSchema(UnknownFieldSet unknownFieldsHandler, ExtensionSchema extensionSchema, MessageInfo messageInfo) {
        this.unknownFieldsHandler = unknownFieldsHandler;
        // Throws NullPointerException at construction if extensionSchema is null.
        extensionSchema.getClass();
        this.extensionSchema = extensionSchema;
        this.messageInfo = messageInfo;
    }

    @Override
    public final int getSerializedSize(GeneratedMessageLite message) {
        UnknownFieldSet unknownFieldSet = this.unknownFieldsHandler;
        unknownFieldSet.getClass();
        UnknownFieldSetLite unknownFieldSetLite = message.unknownFields;
        int i = unknownFieldSetLite.memoizedSerializedSize;
        // -1 means the size has not been computed yet; the result is stored in
        // memoizedSerializedSize so later calls skip the loop.
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < unknownFieldSetLite.count; i2++) {
                int tag = unknownFieldSetLite.tags[i2];
                // Dropping the low three wire-type bits gives the field number; tag 82 gives field
                // 10.
                int fieldNumber = tag >>> 3;
                CodedInputStream bytesValue = (CodedInputStream) unknownFieldSetLite.objects[i2];
                int wireTag = MathUtils.computeTagSize(1);
                // Each entry counts two field-1 tags for the item's start and end, a field-2
                // varint holding the field number, and a field-3 length-delimited payload,
                // matching the protobuf message-set item layout.
                int sizeInt = MathUtils.computeUInt32Size(2, fieldNumber) + (wireTag * 2);
                i += MathUtils.computeBytesSize(3, bytesValue) + sizeInt;
            }
            unknownFieldSetLite.memoizedSerializedSize = i;
        }
        return i;
    }

    @Override
    public final Object getDefaultInstance() {
        MessageInfo messageInfo = this.messageInfo;
        // The lookup takes a different route when the message info is itself a
        // GeneratedMessageLite.
        if (messageInfo instanceof GeneratedMessageLite) {
            return ((GeneratedMessageLite) messageInfo).b1();
        }
        return messageInfo.aO().aI();
    }

    @Override
    public final boolean unknownFieldsEqual(GeneratedMessageLite message, Object other) {
        UnknownFieldSet unknownFieldSet = this.unknownFieldsHandler;
        unknownFieldSet.getClass();
        // other is cast to GeneratedMessageLite, so it must be one.
        return message.unknownFields.equals(((GeneratedMessageLite) other).unknownFields);
    }

    @Override
    public final void mergeFrom(Object message, byte[] data, int pos, int end, DecoderRegisters registers) {
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) message;
        // The shared DEFAULT_INSTANCE is swapped for a fresh set, so later writes go to this
        // message's own set.
        if (generatedMessageLite.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            generatedMessageLite.unknownFields = UnknownFieldSetLite.newInstance();
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void copyFields(Object from, Object to) {
        SchemaUtil.cI(this.unknownFieldsHandler, from, to);
    }

    @Override
    public final void mergeFromReader(Object message, OutWindowBuffer reader, ExtensionRegistryLite extension) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldSet.a0(message);
        this.extensionSchema.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void writeTo(Object message, CacheWrapper writer) {
        this.extensionSchema.getClass();
        LogUtils.throwIfNotNull(message);
        throw null;
    }

    @Override
    public final void makeImmutable(Object message) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldSet.aO(message);
        this.extensionSchema.getClass();
        LogUtils.throwIfNotNull(message);
        throw null;
    }

    @Override
    public final int computeHashCode(GeneratedMessageLite message) {
        this.unknownFieldsHandler.getClass();
        // Hashes only the unknown fields, matching unknownFieldsEqual.
        return message.unknownFields.hashCode();
    }

    @Override
    public final boolean isInitialized(Object message) {
        this.extensionSchema.getClass();
        LogUtils.throwIfNotNull(message);
        throw null;
    }
}
