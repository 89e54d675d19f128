package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class FileUtils {
    /** Whether the app may write files to shared storage. */
    public static boolean check(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
