/*
 * Queues downloads through the system DownloadManager and follows them with two broadcast
 * receivers that the constructor registers. enqueue maps each download id to its tag and records
 * non-empty tags in allTags, and also in notifyTags when notify is set. The completion receiver
 * looks up the finished file's path, hands the file to FileUtils.handleFile and drops the tag. The
 * package receiver calls FileUtils.handlePackage for a matching notify tag and drops that tag.
 * Both receivers end in releaseIfIdle, which unregisters the receivers and clears the singleton
 * once all three collections are empty.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器帮助类<br />
 */
public class DownloadHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile DownloadHelper instance;

    public Context context;
    public DownloadManager downloadManager;
    public BroadcastReceiver packageReceiver, downloadCompleteReceiver;

    public List<String> allTags;//所有提供的tag
    public List<String> notifyTags;//用于通知消息提示的tags
    public ConcurrentHashMap<Long, String> downloadTags;//本次任务下载id对应的tag

    public DownloadHelper(Context context) {
        // Keeps the application context, so the singleton never holds an Activity; both receivers
        // are registered on this context.
        this.context = context.getApplicationContext();
        // The lists are synchronized because enqueue can run on a worker thread while the
        // receivers read and remove entries on the main thread.
        allTags = Collections.synchronizedList(new ArrayList<>());
        notifyTags = Collections.synchronizedList(new ArrayList<>());
        downloadTags = new ConcurrentHashMap<>();
        // Each new helper registers its own pair of receivers, and only release unregisters them.
        registerReceivers();
    }

    /**
     * The context argument is used only when no instance exists yet; later calls return the
     * existing helper and ignore it.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs enqueue on a new thread for every call, so the caller is not blocked by the
     * DownloadManager setup.
     */
    public void downloadAsync(String fileName, String url, String tag, boolean notify) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueue(fileName, url, tag, notify);
            }
        }).start();
    }

    public final void enqueue(String fileName, String url, String tag, boolean notify) {
        if (downloadManager == null) {
            // The DownloadManager is fetched on the first enqueue, which is always before any
            // completion broadcast can query it.
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(""));
        }
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            String destName = fileName;
            // With no file name, the current time in milliseconds becomes the name before the
            // suffix is added.
            if (destName == null) {
                destName = String.valueOf(System.currentTimeMillis());
            }
            // The suffix is appended only when it is missing, so a name that already ends with it
            // is not doubled.
            destName = destName.endsWith(StringDecoder.decode("")) ? destName : (destName + StringDecoder.decode(""));
            request.setDestinationInExternalPublicDir(ConfigHolder.download.directory, destName);
            // The description uses empty text instead of the timestamp when fileName is null.
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // The returned id is the key that the completion broadcast carries back.
            long downloadId = downloadManager.enqueue(request);
            // ConcurrentHashMap rejects null values, so a null or empty tag is stored as "".
            downloadTags.put(downloadId, TextUtils.isEmpty(tag) ? "" : tag);
            // Only non-empty tags go into the lists, so notifyTags is always a subset of the tags
            // added to allTags.
            if (!TextUtils.isEmpty(tag)) {
                allTags.add(tag);
                if (notify) {
                    notifyTags.add(tag);
                }
            }
        } catch (Exception e) {
            // The message is posted to the main looper because enqueue may be running on the
            // worker thread started by downloadAsync.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, fileName + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * After the singleton is cleared, the next getInstance call builds a new helper with freshly
     * registered receivers.
     */
    public final void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        allTags.clear();
        notifyTags.clear();
        downloadTags.clear();
        instance = null;
    }

    public final void releaseIfIdle() {
        // For example, a download that has completed while its notify tag still waits for the
        // package broadcast keeps the receivers registered.
        if (allTags.isEmpty() && notifyTags.isEmpty() && downloadTags.isEmpty()) {
            release();
        }
    }

    public final void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // The data URI's scheme-specific part is compared with notifyTags, so a notify
                    // tag only matches when it equals that text.
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (notifyTags.contains(pkg)) {
                        FileUtils.handlePackage(context, pkg);
                        notifyTags.remove(pkg);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        context.registerReceiver(packageReceiver, intentFilter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // The id is -1 when the extra is absent; then no row is expected, no file is
                    // handled, and downloadTags.remove finds nothing.
                    long completeDownloadId = intent.getLongExtra(StringDecoder.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completeDownloadId);
                    String filePath = null;
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On newer SDKs the column holds a URI string whose path is used; on
                            // older ones the column value is taken directly as the path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (uri != null) {
                                    filePath = Uri.parse(uri).getPath();
                                }
                            }else {
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        // A query failure is only logged; filePath stays null and the tag cleanup
                        // below still runs.
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed in finally so that it is also released when the
                        // query or a column read throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (filePath != null) {
                        FileUtils.handleFile(DownloadHelper.this.context, new File(filePath));
                    }
                    // For an untagged download, remove returns "", and removing "" from allTags
                    // changes nothing because empty tags are never added.
                    String tag = downloadTags.remove(completeDownloadId);
                    allTags.remove(tag);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(StringDecoder.decode("")));
    }
}
