/*
 * Protobuf-lite message with a key size and nested params, field numbers 1 and 2. A shared default
 * instance is created and registered once at class load. That instance backs parsing, builders and
 * the reflective dispatch in dynamicMethod. The static setters write fields directly, and
 * setDefaultKeySize always stores 32.
 */
package unnamed;

public final class KeyFormat extends GeneratedMessageLite implements Duplicable {
   public static final int KEY_SIZE_FIELD_NUMBER = 1;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private static final KeyFormat DEFAULT_INSTANCE;
   /**
    * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
    * other threads.
    */
   private static volatile Parser PARSER;
   private int keySize_;
   private KeyParams params_;

   static {
      KeyFormat defaultInstance = new KeyFormat();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(KeyFormat.class, defaultInstance);
   }

   public static KeyFormat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (KeyFormat) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static KeyFormatBuilder newBuilder() {
      return (KeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final KeyParams getParams() {
      KeyParams params = this.params_;
      // An unset params field reads as KeyParams' default instance, so callers never get null.
      if (params == null) {
         params = KeyParams.getDefaultInstance();
      }

      return params;
   }

   public static void setParams(KeyFormat format, KeyParams params) {
      format.params_ = params;
   }

   public final int getKeySize() {
      return this.keySize_;
   }

   public static void setDefaultKeySize(KeyFormat format) {
      format.keySize_ = 32;
   }


   @Override
   public final Object dynamicMethod(int  methodToInvoke) {
      switch(EnumOrdinals.ordinal(methodToInvoke)) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         // Field names are listed in field-number order, keySize_ then params_.
         return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "params_"});
      case 3:
         return new KeyFormat();
      case 4:
         return new KeyFormatBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(KeyFormat.class) {
               // Rechecked under the class lock so two racing threads create only one parser.
               parser = PARSER;
               if (parser == null) {
                  parser = new MessageParser();
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }
}
