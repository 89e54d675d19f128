package unnamed;

/**
 * Stand-in for Kotlin's DefaultConstructorMarker under its renamed name: only marks the
 * constructor that takes a default mask.
 */
public final class ha2 {
}
