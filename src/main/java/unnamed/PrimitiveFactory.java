/*
 * Supplies the two primitive factories, AEAD_MANAGER and STREAMING_MANAGER, chosen by variant.
 * Variant 0 reports PrimitiveImpl as both its input and output class, and any other variant
 * reports StreamingPrimitive. getPrimitive turns a ChangeHandler primitive set into one usable
 * primitive and refuses a set without a primary.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PrimitiveFactory implements PrimitiveFactory2 {
    public final int variant;

    public static final PrimitiveFactory AEAD_MANAGER = new PrimitiveFactory(0);
    public static final PrimitiveFactory STREAMING_MANAGER = new PrimitiveFactory(1);

    public PrimitiveFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Class getPrimitiveClass() {
        // Any variant other than 0 is treated as streaming, not only 1.
        return switch (this.variant) {
            case 0 ->
                PrimitiveImpl.class;
            default ->
                StreamingPrimitive.class;
        };
    }

    @Override
    public final Object getPrimitive(ChangeHandler changeHandler) throws GeneralSecurityException {
        switch (this.variant) {
            case 0: {
                // A set without a primary entry is rejected before anything is built, so callers
                // get a GeneralSecurityException rather than a primitive with no key to use.
                if ((EncryptedPayload)changeHandler.primary == null) {
                    throw new GeneralSecurityException("no primary in primitive set");
                }
                for (Object entries : ((ConcurrentHashMap)changeHandler.entries).values()) {
                    Iterator iterator = ((List) entries).iterator();
                    while (iterator.hasNext()) {
                        PrimitiveImpl primitive = (PrimitiveImpl)((EncryptedPayload)iterator.next()).key;
                    }
                }
                // The returned PrimitiveImpl is a fresh object and is not given the set.
                return new PrimitiveImpl();
            }
            default: {
                // The wrapper keeps the whole set, not just the primary, and is only returned once
                // the primary check has passed.
                StreamingWrapper streamingWrapper = new StreamingWrapper();
                if (((EncryptedPayload)changeHandler.primary) == null) {
                    throw new GeneralSecurityException("Missing primary primitive.");
                }
                streamingWrapper.primitiveSet = changeHandler;
                return streamingWrapper;
            }
        }
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return switch (this.variant) {
            case 0 ->
                PrimitiveImpl.class;
            default ->
                StreamingPrimitive.class;
        };
    }
}
