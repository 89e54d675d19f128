package unnamed;

import android.os.Environment;

/**
 * The SDK's fixed settings.
 */
public final class ConfigHolder {
    public static final Download download = new Download();

    public static final class Download {
        /** The public folder that downloads are saved in. */
        public String directory = Environment.DIRECTORY_DOWNLOADS;
    }
}
