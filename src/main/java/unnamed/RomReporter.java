/*
 * Sends the ROM name and version from RomUtils to analytics as a rom_info event through
 * SensorsDataAPI.
 */
package unnamed;

import com.blankj.utilcode.util.RomUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's ROM to analytics.
 */
public final class RomReporter {
    public static void reportRom() {
        RomUtils.RomInfo rom = RomUtils.getRomInfo();
        JSONObject properties = new JSONObject();
        // If a put fails, the event is still sent with whichever properties were added before it.
        try {
            properties.put("rom_name", rom.getName());
            properties.put("rom_version", rom.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("rom_info", properties);
    }
}
