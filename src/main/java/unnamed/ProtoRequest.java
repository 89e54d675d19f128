/*
 * Sends a protobuf message as a POST body and parses the reply with the parser of a given default
 * instance, so the answer has that instance's message type. Callers get a Builder from newRequest,
 * chain its setters, build, then submit to the shared Volley queue. A reply that fails to parse
 * goes to the error listener as a ParseError; a parsed one reaches the response listener, if one
 * is set.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST of a protobuf message whose answer is a protobuf message of the default instance's type.
 */
public class ProtoRequest<T extends MessageLite> extends Request<T> {
    private final T defaultInstance;
    private final MessageLite body;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    private ProtoRequest(Builder<T> builder) {
        super(Method.POST, builder.url, builder.errorListener);
        this.defaultInstance = builder.defaultInstance;
        this.body = builder.body;
        this.headers = builder.headers;
        this.listener = builder.listener;
        // Caching is off, so every submit goes to the network.
        setShouldCache(false);
        // The retry count is the builder's, 0 when setRetry is never called, so a timed-out
        // request is then not retried; the timeout and backoff multiplier are Volley's defaults.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, builder.retry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public static <T extends MessageLite> Builder<T> newRequest(String url, T defaultInstance) {
        return new Builder<>(url, defaultInstance);
    }

    public void submit() {
        RequestQueueProvider.getRequestQueue(AppContextProvider.getContext()).add(this);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        // A request built without a body sends none.
        return body != null ? body.toByteArray() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The unchecked cast holds because the parser comes from an instance of T; the whole
            // response byte array is parsed.
            return Response.success((T) defaultInstance.getParserForType().parseFrom(response.data), HttpHeaderParser.parseCacheHeaders(response));
        } catch (InvalidProtocolBufferException e) {
            // A malformed reply becomes a ParseError, which Volley hands to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, a parsed reply is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class Builder<T extends MessageLite> {
        private final String url;
        private final T defaultInstance;
        private MessageLite body;
        /**
         * Starts empty, so getHeaders gives an empty map when headers is never called.
         */
        private Map<String, String> headers = new HashMap<>();
        private int retry;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        Builder(String url, T defaultInstance) {
            this.url = url;
            this.defaultInstance = defaultInstance;
        }

        public Builder<T> body(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder<T> headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> setRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder<T> onResponse(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> onError(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public ProtoRequest<T> build() {
            return new ProtoRequest<>(this);
        }
    }
}
