package unnamed;

public interface AccountListener {
    /** The device id query has finished: whether it came with data permission, and the user's id. */
    void onAccountChanged(boolean hasPermission, String userId);
}
