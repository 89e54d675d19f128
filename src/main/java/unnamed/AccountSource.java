package unnamed;

/**
 * What the app hands the SDK for its device id: the device-id SDK's query key and who hears of the
 * account's data permission.
 */
public class AccountSource {
    private final String queryKey;
    private final AccountListener listener;

    public AccountSource(String queryKey, AccountListener listener) {
        this.queryKey = queryKey;
        this.listener = listener;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public AccountListener getListener() {
        return listener;
    }
}
