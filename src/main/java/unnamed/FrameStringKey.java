/*
 * Specializes KeyedValue for String values, forwarding the id and initial value unchanged to its
 * constructor.
 */
package unnamed;

public class FrameStringKey extends KeyedValue<String> {
    public FrameStringKey(int id, String init) {
        super(id, init);
    }
}
