package unnamed;

import kotlin.jvm.internal.PropertyReference;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Every subclass refers to a SupportSQLiteDatabase member with no bound receiver.
 */
public abstract class ClassReferenceBase extends PropertyReference {
    public ClassReferenceBase(String name, String signature) {
        super(kotlin.jvm.internal.CallableReference.NO_RECEIVER, SupportSQLiteDatabase.class, name, signature, 0);
    }
}
