package app.ref;

/**
 * A value handed between tasks that may change before they run.
 */
public final class ObjectHolder<T> {
    public T value;

    public ObjectHolder(T value) {
        this.value = value;
    }
}
