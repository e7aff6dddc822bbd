/*
 * Holds a name and a typed value, both final and set only by subclasses through the protected
 * constructor.
 */
package app.bridge;

public abstract class NamedValue<T> {

    private final String name;

    private final T value;

    protected NamedValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
