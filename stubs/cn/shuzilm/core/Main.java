// Stand-in for the device-id SDK's entry (cn.shuzilm.core.Main). It answers at once from what it is given:
// the query id is the hex CRC32 of its key, channel and message ("00000000", no id, when the message is
// empty), the device label the hex CRC32 of its key and option.
package cn.shuzilm.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.zip.CRC32;

public class Main {
    private static String apiKey;

    public interface Listener {
        void handler(String id);
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        listener.handler(TextUtils.isEmpty(message) ? "00000000" : crc(apiKey + channel + message));
    }

    public static void getDeviceLabel(int option, Listener listener) {
        listener.handler(crc(apiKey + option));
    }

    private static String crc(String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(text.getBytes());
        return String.format("%08x", crc32.getValue());
    }
}
