package unnamed;

public final class UrlUtils {
    /** The url with one more query parameter ({@code name=value}). */
    public static String addParam(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
