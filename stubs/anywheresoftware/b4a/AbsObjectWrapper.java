// Stand-in for B4A's AbsObjectWrapper: a wrapper around one Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }

    public void setObject(T o) {
        object = o;
    }

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
