/*
 * Property reference that forwards getter lookup and delegate access to whatever getReflected
 * returns. computeReflected returns the reference itself, and invoke reads the property through
 * get.
 */
package unnamed;

public abstract class PropertyReference
extends PropertyBase
implements DelegatedProperty {

    /**
     * Calls getGetter only for its effect and always returns null.
     */
    public GetterDescriptor getGetterDescriptor() {
        this.getGetter();
        return null;
    }

    @Override
    public Getter getGetter() {
        DelegatedProperty delegatedProperty = (DelegatedProperty)this.getReflected();
        return (Getter)delegatedProperty.getGetter();
    }

    @Override
    public Reflectable computeReflected() {
        return this;
    }

    @Override
    public Object getDelegate(Object object2) {
        DelegatedProperty delegatedProperty = (DelegatedProperty)this.getReflected();
        return delegatedProperty.getDelegate(object2);
    }

    @Override
    public Object invoke(Object object) {
        return this.get(object);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
