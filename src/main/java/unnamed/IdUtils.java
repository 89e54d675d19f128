package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's Android id and the headers the SDK's requests carry.
 */
public final class IdUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The headers every request carries: the app's package and the device's Android id. */
    public static Map<String, String> getDefaultHeaders() {
        Context context = AppContextProvider.getContext();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App-Package", context.getPackageName());
        headers.put("X-Android-Id", ProtoStringUtils.toProtoString(getAndroidId(context)));
        return headers;
    }

    /** The headers with one more added; a header without a name is no header, so none is added. */
    public static Map<String, String> buildHeaders(Map<String, String> headers, String name, String value) {
        Map<String, String> result = new HashMap<>(headers);
        if (!TextUtils.isEmpty(name)) {
            result.put(name, ProtoStringUtils.toProtoString(value));
        }
        return result;
    }
}
