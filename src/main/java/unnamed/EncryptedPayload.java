/*
 * A value object with eight final fields, each assigned once in the constructor.
 */
package unnamed;

import java.util.Arrays;

public final class EncryptedPayload {
    public final Object key;
    public final Object value;
    public final byte[] bytes;
    public final ResourceHandle metadata;
    public final MessageSerializer type;
    public final int flags;
    public final String label;
    public final MathUtils2 extra;

    public EncryptedPayload(Object obj, Object obj2, byte[] bArr, ResourceHandle resourceHandle, MessageSerializer messageSerializer, int i, String str, MathUtils2 mathUtils2) {
        this.key = obj;
        this.value = obj2;
        // The byte array is copied, so later changes to the caller's array are not seen here; a
        // null array throws NullPointerException. The other arguments are stored as given.
        this.bytes = Arrays.copyOf(bArr, bArr.length);
        this.metadata = resourceHandle;
        this.type = messageSerializer;
        this.flags = i;
        this.label = str;
        this.extra = mathUtils2;
    }
}
