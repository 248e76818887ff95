package unnamed;

import java.util.logging.Logger;

/**
 * Factory for {@link Aead}: both class accessors report {@link Aead}, and
 * {@link #create} wraps its argument in a {@link ConfigWrapper}.
 */
public final class PrimitiveFactoryImpl implements PrimitiveFactory2 {

    public static final Logger logger = Logger.getLogger(PrimitiveFactoryImpl.class.getName());
    public static final PrimitiveFactoryImpl INSTANCE = new PrimitiveFactoryImpl();

    /**
     * The primitive and wrapper classes are both Aead, so wrapping keeps the same interface type.
     */
    @Override
    public Class<Aead> getPrimitiveClass() {
      return Aead.class;
    }

    /**
     * Every call returns a new ConfigWrapper, and nothing is cached.
     */
    @Override
    public Object create(ChangeHandler key) {
      return new ConfigWrapper(key);
    }

    @Override
    public Class<Aead> getWrapperClass() {
      return Aead.class;
    }
}
