/*
 * A generic result callback: onSuccess receives the typed data, and onFail receives an error
 * string.
 */
package unnamed;

public interface BiddingCallback<T> {
    void onSuccess(T data);

    void onFail(String error);
}
