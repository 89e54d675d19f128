/*
 * Gets a query ID and then a device label from the Main SDK, and passes the results to waiting
 * tasks and callbacks. init restores a saved cdid, sets up the SDK and starts queryId. The query
 * callback checks the ID and may retry once. It then saves the ID, marks the manager ready, runs
 * queued tasks and starts queryDeviceLabel, whose callback stores deviceId and runs queued
 * callbacks. runWhenReady and addCallback either run their argument at once or queue it, locking
 * the same list that is later drained. A new cdid is uploaded through IUserService, or held until
 * flushPendingCdid when there is no wx user info, and is saved locally once the upload succeeds.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.xiang.yun.common.base.services.IUserService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * This field is volatile so that the double-checked locking in getInstance shows a fully built
     * instance to other threads.
     */
    public static volatile DeviceIdManager instance = null;

    public String cdid;
    public Context appContext;
    /**
     * Counts failed query ID attempts for the life of the instance. It is never reset, so only the
     * first failure ever triggers a retry.
     */
    public int retryCount = 0;
    /**
     * Set once the query ID step finishes; runWhenReady uses it to choose between running a task
     * now and queueing it.
     */
    public AtomicBoolean ready = new AtomicBoolean(false);

    public static DeviceIdManager getInstance() {
        long ts0 = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (DeviceIdManager.class) {
                    if (instance == null) {
                        instance = new DeviceIdManager();
                    }
                }
            }
            return instance;
        } finally {
            // Every method here uses this timing wrapper: elapsed wall-clock time is printed only
            // above a fixed threshold. Because it runs in finally, it never changes the return
            // value or a thrown exception.
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    public void init(Application app, AccountSource accountSource) {
        long ts0 = System.currentTimeMillis();
        try {
            String queryKey = accountSource.getQueryKey();
            // With no query key the SDK is never set up. The listener is told there is no
            // permission and no user, and ready stays false.
            if (TextUtils.isEmpty(queryKey)) {
                AccountListener listener = accountSource.getListener();
                if (listener != null) {
                    listener.onAccountChanged(false, null);
                }
                StringDecoder.decode("");
            } else {
                this.appContext = app;
                CdidStore cdidStore = new CdidStore(app, StringDecoder.decode(""));
                String savedCdid = cdidStore.load(StringDecoder.decode(""));
                // A cdid saved by onCdidUploaded on an earlier run is pushed to AppContextProvider
                // before the SDK query starts.
                if (!TextUtils.isEmpty(savedCdid)) {
                    AppContextProvider.setCdid(savedCdid);
                }
                Main.init(app, queryKey);
                Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
                Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
                // This must come after appContext is assigned, Main.init runs and the configs are
                // set, because queryId passes appContext into the SDK.
                queryId();
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Stays null until handleDeviceLabel runs. addCallback treats a non-null value as its ready
     * signal, separate from the ready flag.
     */
    public volatile String deviceId = null;
    public List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public void runWhenReady(Runnable task) {
        long ts0 = System.currentTimeMillis();
        try {
            // handleQueryId holds the same lock while draining, so each task is either run here or
            // queued before the drain, and none is lost between the check and the add. Null tasks
            // are ignored.
            synchronized (pendingTasks) {
                if (ready.get()) {
                    if (task != null) {
                        task.run();
                    }
                } else if (task != null) {
                    pendingTasks.add(task);
                }
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 存储等待设备 ID 可用时触发的回调
    public List<BiddingCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 👉 添加一个回调监听：
     * - 如果设备 ID 已就绪，回调会立即被执行
     * - 如果设备 ID 尚未就绪，回调会被“缓存”起来，等后续 ID 获取完成后统一回调
     */
    public void addCallback(BiddingCallback<String> callback) {
        long ts0 = System.currentTimeMillis();
        try {
            // Shares its lock with the drain in handleDeviceLabel. A callback that can run at once
            // does so on the caller's thread while the lock is held.
            synchronized (pendingCallbacks) {
                if (deviceId != null) {
                    // 设备 ID 已就绪，立即回调
                    if (callback != null) {
                        callback.onSuccess(deviceId);
                    }
                } else if (callback != null) {
                    // 暂时缓存回调
                    pendingCallbacks.add(callback);
                }
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    public final void queryId() {
        long ts0 = System.currentTimeMillis();

        try {
            // elapsedRealtime is monotonic, so the duration reported later is not skewed by
            // changes to the wall clock.
            long start = SystemClock.elapsedRealtime();
            Main.getQueryID(
                    this.appContext,
                    AppContextProvider.getAppKey(),
                    this.buildCdid(),
                    1,
                    queryId -> handleQueryId(start, queryId)
            );
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 queryId 回调后的处理逻辑
    private void handleQueryId(long startTime, String queryId) {
        long ts0 = System.currentTimeMillis();
        try {
            // 含有非 '0' 字符时视为有效 ID
            boolean hasDataPermission = false;
            // The ID counts as valid when its trimmed form contains any character other than '0'.
            // For example, null, "" and "000" are invalid, while " 0a0 " is valid.
            if (!TextUtils.isEmpty(queryId)) {
                for (char c : queryId.trim().toCharArray()) {
                    if (c != '0') {
                        hasDataPermission = true;
                        break;
                    }
                }
            }
            StringDecoder.decode("");
            String queryLog = StringDecoder.decode("") + queryId;

            if (!hasDataPermission) {
                String tip = StringDecoder.decode("");
                StringDecoder.decode("");

                if (AppContextProvider.isPrivacyGranted() && DeviceInfo.isSupported(appContext)) {
                    ToastUtils.show(appContext, tip, true);
                }

                retryCount++;
                // On the first failure retryCount becomes 1, so queryId runs again and this call
                // returns without marking ready. On the second failure it becomes 2 and flow falls
                // through, so readiness is reached even without a valid ID. The reported duration
                // then covers only the last attempt.
                if (retryCount <= 1) {
                    queryId();
                    return;
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Only a valid ID is saved. An invalid one still reaches the listener below, with
                // hasDataPermission set to false.
                saveCdid(queryId);
            }

            long duration = SystemClock.elapsedRealtime() - startTime;
            StringDecoder.decode("");
            String durationLog = StringDecoder.decode("") + duration + StringDecoder.decode("");

            PerformanceReporter.report(StringDecoder.decode(""), AppContextProvider.getUserInfo().getUserId(), duration);

            // Set before draining, so any runWhenReady call that takes the lock after the drain
            // runs its task at once.
            ready.set(true);

            AccountListener listener = AppContextProvider.getAccountSource().getListener();
            if (listener != null) {
                listener.onAccountChanged(
                        hasDataPermission,
                        AppContextProvider.getUserInfo().getUserId()
                );
            }

            // Queued tasks run on the SDK callback thread while the lock is held, and the list is
            // cleared afterwards. A task that calls runWhenReady re-enters this lock, which Java
            // allows, and runs at once because ready is already true.
            synchronized (pendingTasks) {
                if (pendingTasks.size() > 0) {
                    for (Runnable task : pendingTasks) task.run();
                    pendingTasks.clear();
                }
            }

            ReadyNotifier.notifyReady(hasDataPermission);

            // The device label is requested only after the query ID step completes, so addCallback
            // waiters always wait for both steps.
            queryDeviceLabel();
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 存储 cdid 并上传到服务端
    public final void saveCdid(String newCdid) {
        long ts0 = System.currentTimeMillis();
        try {
            // Throws if newCdid is null, but handleQueryId only passes a non-empty ID. An ID equal
            // to the current user ID is left unchanged.
            if (!newCdid.equals(AppContextProvider.getUserInfo().getUserId())) {
                AppContextProvider.setCdid(newCdid);
                IUserService userService = ServiceLocator.getService(IUserService.class);
                // Without wx user info, the cdid is kept in the field for flushPendingCdid instead
                // of being uploaded now.
                if (userService.getWxUserInfo() == null) {
                    this.cdid = newCdid;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    updateUserCdid(newCdid);
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 查询设备标识
    public final void queryDeviceLabel() {
        long ts0 = System.currentTimeMillis();
        try {
            long start = SystemClock.elapsedRealtime();
            Main.getDeviceLabel(1, deviceId -> {
                handleDeviceLabel(start, deviceId);
            });
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 保存设备标识并处理缓存回调
    private void handleDeviceLabel(long start, String deviceId) {
        long ts0 = System.currentTimeMillis();
        try {
            // Assigned before the drain, so any addCallback call after this point receives the
            // value directly instead of being queued.
            this.deviceId = deviceId;
            long time = SystemClock.elapsedRealtime() - start;
            // isEmpty only chooses part of the log text; callbacks still receive the raw deviceId
            // even when it is empty.
            boolean isEmpty = isEmptyId(deviceId);
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + (isEmpty ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + deviceId + StringDecoder.decode("") + time + StringDecoder.decode("");

            PerformanceReporter.report(StringDecoder.decode(""), deviceId, time);

            // 👉 如果之前有等待 deviceId 的回调，就统一执行它们
            synchronized (pendingCallbacks) {
                // Each queued callback gets onSuccess with the same deviceId on the SDK callback
                // thread, and the list is then cleared under the lock.
                if (pendingCallbacks.size() > 0) {
                    for (BiddingCallback<String> callback : pendingCallbacks) callback.onSuccess(deviceId);
                    pendingCallbacks.clear();
                }
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 cdid 上传成功后保存到本地
    private void onCdidUploaded(String newCdid, JSONObject response) {
        long ts0 = System.currentTimeMillis();
        try {
            // Writes to the same store that init reads from, so the uploaded cdid is restored on
            // the next init.
            CdidStore store = new CdidStore(appContext, StringDecoder.decode(""));
            store.save(StringDecoder.decode(""), newCdid);
            StringDecoder.decode("");
            StringDecoder.decode("");
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 生成当前设备唯一标识（用于上报）
    public final String buildCdid() {
        long ts0 = System.currentTimeMillis();

        try {
            // The CRC32 of the base-plus-model bytes, in the platform default charset, is
            // formatted and lowercased into a prefix, followed by the base itself and a suffix.
            String base = AppContextProvider.getDeviceBase() + AppContextProvider.getDeviceModel(this.appContext);
            CRC32 crc32 = new CRC32();
            crc32.update(base.getBytes());
            long crcValue = crc32.getValue();
            String cdidPrefix = String.format(StringDecoder.decode(""), crcValue).toLowerCase();
            return cdidPrefix + base + StringDecoder.decode("");
        } catch (Exception e) {
            // Any exception yields null, which queryId then passes to the SDK as the cdid.
            return null;
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 判断 ID 是否无效（空或默认值）
    public final boolean isEmptyId(String deviceId) {
        long ts0 = System.currentTimeMillis();

        try {
            // True for null, for an empty string, or for a value equal to the fixed decoded
            // default.
            return TextUtils.isEmpty(deviceId) || StringDecoder.decode("").equals(deviceId);
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    // 👇 上传缓存的 cdid（例如：用户之前没登录但生成过 cdid）
    public void flushPendingCdid() {
        long ts0 = System.currentTimeMillis();

        try {
            // Uploads the cdid held by saveCdid and clears it, so a second call does nothing. The
            // field is cleared before the upload result is known.
            if (!TextUtils.isEmpty(this.cdid)) {
                updateUserCdid(this.cdid);
                this.cdid = null;
            }
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309586L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }

    public final void updateUserCdid(String cdid) {
        long ts0 = System.currentTimeMillis();

        try {
            IUserService userService = ServiceLocator.getService(IUserService.class);
            // On success the cdid is stored locally through onCdidUploaded. On failure only a log
            // string is built, so nothing is retried or stored.
            userService.updateUserCdid(cdid, response -> onCdidUploaded(cdid, response), error -> {
                long ts02 = System.currentTimeMillis();

                try {
                    StringDecoder.decode("");
                    String errorLog = StringDecoder.decode("") + error.networkResponse;
                } finally {
                    long cost = System.currentTimeMillis() - ts02;
                    if (cost > 1732704309586L) {
                        System.out.println(cost + StringDecoder.decode(""));
                    }
                }
            });
        } finally {
            long cost = System.currentTimeMillis() - ts0;
            if (cost > 1732704309585L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
        }
    }
}
