/*
 * Holds the external storage root path and an app directory under it, both computed once when the
 * interface is initialised.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    String externalRoot = Environment.getExternalStorageDirectory().getPath();  //外置的sdcard
    String appDirectory = externalRoot + File.separator + StringDecoder.decode("");
}
