/*
 * Checks how DeviceIdManager starts up. Each case resets the singleton, the cdid and the ready
 * flag. The helper then queues a task and a label callback, installs an AccountSource built from a
 * query key, and runs init with the application. Assertions read what CdidStore holds, what the
 * source reported as hasPermission:userId, which tasks ran and which labels arrived. Together the
 * cases cover an upload while signed in, a cdid kept and flushed after sign-in, and the retry path
 * when the id is unusable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiang.yun.common.base.services.IUserService;
import com.xiang.yun.common.base.services.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> told = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<String> ran = new ArrayList<>();
    private UserService users;

    @Before
    public void freshState() {
        // Clearing instance makes getInstance build a new manager, so tasks and callbacks from
        // earlier cases do not carry over.
        DeviceIdManager.instance = null;
        AppContextProvider.setCdid(null);
        // The static ready flag would otherwise stay true from a previous case.
        ReadyNotifier.ready = false;
        // This is the shared user service; the cases sign in and out through it.
        users = (UserService) ServiceLocator.getService(IUserService.class);
    }

    private DeviceIdManager init(String queryKey) {
        DeviceIdManager manager = DeviceIdManager.getInstance();
        // The task is queued before init and runs only once the manager becomes ready.
        manager.runWhenReady(() -> ran.add("task"));
        manager.addCallback(new BiddingCallback<String>() {
            @Override
            public void onSuccess(String label) {
                labels.add(label);
            }

            @Override
            public void onFail(String error) {
            }
        });
        // The source records each report as hasPermission:userId, so a granted report with a cdid
        // reads true followed by that cdid.
        AccountSource source = new AccountSource(queryKey, (hasPermission, userId) -> told.add(hasPermission + ":" + userId));
        AppContextProvider.setAccountSource(source);
        // The assertions read results right after this call, so the manager must reach them within
        // init itself.
        manager.init(app, source);
        return manager;
    }

    private String storedCdid() {
        // Returns whatever cdid the store holds, or null when it has none.
        return new CdidStore(app, "").load("");
    }

    @Test
    public void validIdIsUploadedWhenSignedInThenTasksListenerAndLabelCallbacksRun() {
        users.signIn(new IUserService.WxUserInfo());

        DeviceIdManager manager = init("key-1");

        String cdid = storedCdid();
        assertNotNull(cdid);
        // The regex requires at least one character other than 0.
        assertTrue(cdid.matches(".*[^0].*"));
        assertEquals(cdid, AppContextProvider.getUserInfo().getUserId());
        // Because the user is signed in, the cdid was sent at once and nothing is left pending.
        assertNull(manager.cdid);
        assertEquals(Collections.singletonList("true:" + cdid), told);
        assertEquals(Collections.singletonList("task"), ran);
        assertEquals(1, labels.size());
        assertEquals(manager.deviceId, labels.get(0));
        assertFalse(manager.isEmptyId(manager.deviceId));
        assertTrue(ReadyNotifier.ready && ReadyNotifier.hasPermission);
        assertEquals(0, manager.retryCount);
    }

    @Test
    public void notSignedInKeepsCdidForFlushAndRestoredCdidIsNotSentAgain() {
        new CdidStore(app, "").save("", "stored-cdid");
        DeviceIdManager manager = init("key-1");
        // Not signed in: the manager keeps the cdid to send later.
        String cdid = manager.cdid;
        assertNotNull(cdid);
        assertEquals(cdid, AppContextProvider.getUserInfo().getUserId());
        // The store still holds stored-cdid; the new cdid is not written until it is flushed.
        assertEquals("stored-cdid", storedCdid());
        // once ready, tasks and label callbacks run at once
        manager.runWhenReady(() -> ran.add("late task"));
        manager.addCallback(new BiddingCallback<String>() {
            @Override
            public void onSuccess(String label) {
                labels.add("late " + label);
            }

            @Override
            public void onFail(String error) {
            }
        });
        // The manager is already ready, so the late task ran inside runWhenReady, after the first
        // one.
        assertEquals(Arrays.asList("task", "late task"), ran);
        assertEquals(Arrays.asList(manager.deviceId, "late " + manager.deviceId), labels);

        users.signIn(new IUserService.WxUserInfo());
        // Now signed in, flushPendingCdid stores the pending cdid and clears it.
        manager.flushPendingCdid();
        assertEquals(cdid, storedCdid());
        assertNull(manager.cdid);

        // next start: the stored cdid is restored, the query gives it again, nothing is left to send
        users.signIn(null);
        DeviceIdManager.instance = null;
        AppContextProvider.setCdid(null);
        assertNull(init("key-1").cdid);
        // The second report repeats the same cdid with permission.
        assertEquals("true:" + cdid, told.get(1));
    }

    @Test
    public void emptyKeyTellsNoPermissionAndAllZeroIdIsAskedOnceMore() {
        // The source reports false:null with this key, and the manager never becomes ready, so no
        // task runs and no label arrives.
        DeviceIdManager manager = init("");
        assertEquals(Collections.singletonList("false:null"), told);
        assertTrue(ran.isEmpty());
        assertTrue(labels.isEmpty());
        assertFalse(ReadyNotifier.ready);

        // no device base and model: the device-id SDK answers an all-'0' id
        ShadowBuild.setManufacturer("");
        ShadowBuild.setModel("");
        // Only the reports from the second init are compared.
        told.clear();
        // getInstance returns the manager from the first init here, so the task and callback
        // queued then run along with this second pair.
        manager = init("key-1");
        // This failed id leaves retryCount at 2, while the first case ends at 0.
        assertEquals(2, manager.retryCount);
        assertEquals(Collections.singletonList("false:null"), told);
        // No usable id arrived: nothing is stored and nothing is pending.
        assertNull(storedCdid());
        assertNull(manager.cdid);
        assertEquals(Arrays.asList("task", "task"), ran);
        assertEquals(Arrays.asList(manager.deviceId, manager.deviceId), labels);
        assertTrue(ReadyNotifier.ready);
        assertFalse(ReadyNotifier.hasPermission);
    }
}
