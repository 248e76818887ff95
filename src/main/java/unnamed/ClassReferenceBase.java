package unnamed;

/**
 * Every subclass refers to a SqliteDatabase member with no bound receiver.
 */
public abstract class ClassReferenceBase extends PropertyReference {
    public ClassReferenceBase(String name, String signature) {
        super(CallableRef.NO_RECEIVER, SqliteDatabase.class, name, signature, 0);
    }
}
