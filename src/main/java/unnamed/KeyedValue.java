/*
 * Pairs a fixed int id with a value that callers may replace.
 */
package unnamed;

public class KeyedValue<T> {
    public final int id;
    public T value;

    public KeyedValue(int id, T init) {
        this.id = id;
        this.value = init;
    }
}
