package unnamed;

/**
 * Stand-in for Glide's Option under its renamed name (and renamed members): hands on to it.
 */
public final class Option<T> {
    public final com.bumptech.glide.load.Option<T> option;

    private Option(com.bumptech.glide.load.Option<T> option) {
        this.option = option;
    }

    /** memory(key, defaultValue) */
    public static <T> Option<T> ooO0oo0o(String key, T defaultValue) {
        return new Option<>(com.bumptech.glide.load.Option.memory(key, defaultValue));
    }
}
