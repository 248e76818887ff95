/*
 * Base for reflective property objects. Getter, setter and delegate lookups are forwarded to the
 * object getReflected returns, cast to ReflectiveProperty. Calling the property as a function is
 * the same as get(receiver).
 */
package unnamed;

public abstract class ReflectivePropertyAdapter extends PropertyBase implements ReflectiveProperty {

    public GetterDescriptor getGetterDescriptor() {
        getGetter();
        return null;
    }

    public SetterDescriptor getSetterDescriptor() {
        getSetter();
        return null;
    }

    @Override
    public PlaybackSource getGetter() {
        return (PlaybackSource) ((ReflectiveProperty) getReflected()).getGetter();
    }

    @Override
    public PropertySetter getSetter() {
        return (PropertySetter) ((ReflectiveProperty) getReflected()).getSetter();
    }

    @Override
    public CallableFunction computeReflected() {
        ReflectionRuntime.INSTANCE.getClass();
        // Returns this instance itself as the reflected object.
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((ReflectiveProperty) getReflected()).getDelegate(receiver);
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    /**
     * All five values go unchanged to PropertyBase.
     */
    public ReflectivePropertyAdapter(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
