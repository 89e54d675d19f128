/*
 * Routes ad-load results to registered ad listeners and runs a one-minute countdown timer while
 * monitoring is on. addListener queues listeners in pendingRegistrations until start() runs. After
 * that, if the monitor config has status 1, it puts them in activeListeners and posts a StartEvent
 * over EventBus. checkStartEvent then starts the timer, and each timer step polls EventHelper on
 * ThreadPool. onAdsLoaded marks each candidate consumed and sends its type, profit and request id
 * to every active listener. The static fields are shared by all instances, and start() must run
 * before queued listeners can become active.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.xiang.yun.major.adcore.ad.lifecycle.MonitorObserver;
import com.xiang.yun.major.adcore.core.managers.ProcessLifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * StateListener delivers process state flips to onStateChanged, and ResultListener delivers loaded
 * ad batches to onAdsLoaded.
 */
public class AdMonitorController implements StateListener, ResultListener {
    /**
     * Copy-on-write lets dispatchAdEvent iterate while addListener and removeListener change the
     * list from other threads, with no ConcurrentModificationException. Duplicates are allowed, so
     * a listener added twice gets every event twice.
     */
    public static final List<AdListener> activeListeners = new CopyOnWriteArrayList<>();
    /**
     * Only start() sets this to true, and nothing shown sets it back to false. addListener reads
     * it under the class lock to choose between queueing and activating.
     */
    public static volatile boolean started = false;
    /**
     * Set by addListener once started is true, even when config then rejects the listener.
     * checkStartEvent needs both flags before it starts the timer.
     */
    public static volatile boolean startRequested = false;
    /**
     * A plain ArrayList, so every access goes through the AdMonitorController.class lock: the
     * blocks in addRegistration and flushPending, and the static synchronized
     * cancelPendingRegistration.
     */
    public static List<PendingRegistration> pendingRegistrations = new ArrayList<>();
    public final EventHelper helper = new EventHelper(this);

    /**
     * True only when config and monitorConfig both exist and status equals 1. A missing config, or
     * a status such as 0 or 2, gives false.
     */
    public static boolean isEnabled() {
        long t = System.currentTimeMillis();
        boolean enabled = false;
        AdConfig config = ConfigManager.getConfig();
        if (config != null && config.monitorConfig != null) {
            enabled = config.monitorConfig.status == 1;
            if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return enabled;
        } else {
            if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return false;
        }
    }

    /**
     * ThreadMode.MAIN runs this on the main thread for posted events, but startIfEnabled calls it
     * directly on the caller's thread. A start event starts the timer only when started and
     * startRequested are both true. Example: before start(), addListener queues the listener and
     * returns without setting startRequested, so no timer runs. A stop event cancels the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        //接收了StartEvent用start，没有就用stop
    public void checkStartEvent(StartEvent startEvent) {
        long t = System.currentTimeMillis();
        if (startEvent.isStart()) {
            if (!started || !startRequested) {
                if (!started) {
                    StringCipher.decode("");
                    StringCipher.decode("");
                } else {
                    StringCipher.decode("");
                    StringCipher.decode("");
                }
            } else {
                countDownTimer.start();
            }
        } else {
            stop();
            StringCipher.decode("");
            StringCipher.decode("");
        }
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * Undoes the two registrations made in start(). It leaves the started flag and the timer as
     * they are.
     */
    public void unregister() {
        long t = System.currentTimeMillis();
        ProcessLifecycleObserver.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * started must be true before flushPending. Its addListener calls then take the active path
     * instead of calling addRegistration, which would add to the list being iterated. Registering
     * on EventBus first lets the StartEvents those calls post reach checkStartEvent. EventBus
     * rejects registering the same subscriber twice, so call this once per instance.
     */
    public void start() {
        long t = System.currentTimeMillis();
        started = true;
        ProcessLifecycleObserver.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        flushPending();
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * startIfEnabled reads the config again, so a config switched off between the two checks still
     * blocks the start.
     */
    public void tryStart() {
        long t = System.currentTimeMillis();
        if (isEnabled()) {
            startIfEnabled();
        } else {
            StringCipher.decode("");
            StringCipher.decode("");
        }
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * 启动一分钟计时处理
     */
    public final CountDownTimerBase countDownTimer = new CountDownTimerBase(60 * 1000, 1000) {
        // Integer division truncates the seconds: 59999 ms remaining gives 59.
        @Override
        public void onTick(long millisUntilFinished) {
            long t = System.currentTimeMillis();
            StringCipher.decode("");
            String message = StringCipher.decode("") + millisUntilFinished / 1000 + StringCipher.decode("");
            if (System.currentTimeMillis() - t > 1732704309393L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
        }

        // Integer.MAX_VALUE is shown as a separate string instead of a number. helper.poll() is
        // handed to ThreadPool.execute rather than run on the callback thread, whose name goes
        // into the message.
        @Override
        public void onStep(int step) {
            long t = System.currentTimeMillis();
            StringCipher.decode("");
            String message = StringCipher.decode("") + (step == Integer.MAX_VALUE ? StringCipher.decode("") : step) + StringCipher.decode("") + Thread.currentThread().getName();
            ThreadPool.execute(() -> helper.poll());
            if (System.currentTimeMillis() - t > 1732704309393L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
        }
    };

    /**
     * Calls checkStartEvent directly instead of posting, so the start check runs on the calling
     * thread.
     */
    public void startIfEnabled() {
        long t = System.currentTimeMillis();
        if (isEnabled()) {
            checkStartEvent(new StartEvent(true));
        } else {
            StringCipher.decode("");
            StringCipher.decode("");
        }
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * An empty batch returns at once. Map keys are ignored, and HashMap iteration order is not
     * fixed, so listeners may see one batch's events in any order.
     */
    @Override
    public void onAdsLoaded(HashMap<Integer, AdCandidate> res) {
        long t = System.currentTimeMillis();
        if (res.size() == 0) {
            if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return;
        }
        for (Map.Entry<Integer, AdCandidate> entry : res.entrySet()) {
            AdCandidate adCandidate = entry.getValue();
            // Each candidate is marked consumed before its event is dispatched.
            // IdGenerator.generate runs after the dispatch calls are queued.
            adCandidate.setConsumed(true);
            StringCipher.decode("");
            String message = StringCipher.decode("")
                    + adCandidate.loader.getAdType() + StringCipher.decode("") + adCandidate.loader.getPositionId() + StringCipher.decode("") + adCandidate.loader.getProfit();
            /**
             * 监测广告事件
             */
            dispatchAdEvent(adCandidate.loader.getAdType(), adCandidate.loader.getProfit(), adCandidate.getRequestId());

            IdGenerator.generate(adCandidate.loader.getStatisticsAdBean());
        }
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * Acts only when monitorConfig.state is not 1 or the config is missing. Note that it reads
     * state, while isEnabled reads status. Example: with no config, a true state calls tryStart,
     * which then returns because isEnabled is false.
     */
    @Override
    public void onStateChanged(boolean state) {
        long t = System.currentTimeMillis();
        AdConfig config = ConfigManager.getConfig();
        boolean isOpenByConfig = config != null && config.monitorConfig != null && config.monitorConfig.state == 1;
        StringCipher.decode("");
        String message = StringCipher.decode("") + state + StringCipher.decode("") + isOpenByConfig;
        if (!isOpenByConfig) {
            if (state) {
                tryStart();
            } else {
                stop();
            }
        }
        if (System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }


    /**
     * 添加监测开始与结束的监听，及监测的事件列表
     *
     * @param owner 监听对象，其生命周期与注册的listener的生命周期绑定
     * @param listener 监测事件的回调
     */
    public static void addListener(@Nullable LifecycleOwner owner, @NonNull AdListener listener) {
        long t = System.currentTimeMillis();
        // The started check and the queueing share the class lock with flushPending, so a listener
        // cannot be queued after the flush has cleared the list.
        synchronized (AdMonitorController.class) {
            boolean isInited = started;
            if (!isInited) {
                StringCipher.decode("");
                StringCipher.decode("");

                addRegistration(owner, listener);
                if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
                return;
            }
        }
        startRequested = true;
        boolean isEnabled = isEnabled();
        // Once started, a listener rejected by config is not stored anywhere, so a later config
        // change will not revive it.
        if (!isEnabled) {
            StringCipher.decode("");
            StringCipher.decode("");
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return;
        }
        // A new listener receives events from the next dispatchAdEvent loop onward.
        AdMonitorController.activeListeners.add(listener);
        StringCipher.decode("");
        String message = StringCipher.decode("") + listener;

        // With no owner, nothing is attached here, so the caller must call removeListener itself.
        if (owner != null) {
            owner.getLifecycle().addObserver(MonitorObserver.create(listener));
        } else {
            StringCipher.decode("");
            String ownerlessMessage = StringCipher.decode("") + listener;
        }
        // The event goes through EventBus to checkStartEvent on the main thread. Here
        // startRequested is already true, so the timer starts.
        postCheckStart(true);
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * Uses the default EventBus. Only a controller registered by start() receives the event.
     */
    public static void postCheckStart(boolean isStart) {
        long t = System.currentTimeMillis();
        EventBus.getDefault().post(new StartEvent(isStart));
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * 移除监听
     *
     * @param listener 需要移除的监听
     */
    public static void removeListener(@NonNull AdListener listener) {
        // remove drops only the first equal entry. The stop event is posted whenever the list ends
        // up empty, even if the listener was never present.
        long t = System.currentTimeMillis();
        AdMonitorController.activeListeners.remove(listener);
        if (0 == AdMonitorController.activeListeners.size()) {
            postCheckStart(false);
        }
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * 广播有广告事件生成，回调给各个注册的监听
     */
    public static void dispatchAdEvent(int adType, double profit, long requestId) {
        // Each listener call becomes its own ThreadPool.dispatch task, so listeners run
        // independently of this loop. The loop walks a snapshot, so a listener removed mid-loop
        // may still be called.
        long t = System.currentTimeMillis();
        if (activeListeners.size() == 0) {
            StringCipher.decode("");
            StringCipher.decode("");
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return;
        }

        for (AdListener listener : activeListeners) {
            ThreadPool.dispatch(() -> {
                long t1 = System.currentTimeMillis();
                listener.onAdEvent(adType, profit, requestId);
                if(System.currentTimeMillis() - t1 > 1732704309394L) {System.out.println(System.currentTimeMillis()-t1+StringCipher.decode(""));}

            });
        }
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }


    /**
     * 待注册的监听及其绑定的生命周期对象
     */
    public static final class PendingRegistration {
        public LifecycleOwner owner;
        public AdListener listener;
        /**
         * Set by cancelPendingRegistration. flushPending skips entries with this set, then
         * discards them.
         */
        public boolean done;

        public PendingRegistration(LifecycleOwner owner, AdListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        /**
         * Releases both references so the owner and listener can be collected while the entry
         * stays in the list until the next flush.
         */
        public final void clear() {
            long t = System.currentTimeMillis();
            this.owner = null;
            this.listener = null;
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
        }

        /**
         * Returns its argument, so a caller can set the flag and test it in one expression.
         */
        public static boolean setDone(PendingRegistration pendingRegistration, boolean done) {
            long t = System.currentTimeMillis();
            pendingRegistration.done = done;
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return done;
        }

        /**
         * This and the two getters below only read fields, so callers must hold the class lock
         * that guards the list.
         */
        public static boolean isDone(PendingRegistration pendingRegistration) {
            long t = System.currentTimeMillis();
            boolean done = pendingRegistration.done;
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return done;
        }

        public static LifecycleOwner getOwner(PendingRegistration pendingRegistration) {
            long t = System.currentTimeMillis();
            LifecycleOwner owner = pendingRegistration.owner;
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return owner;
        }

        public static AdListener getListener(PendingRegistration pendingRegistration) {
            long t = System.currentTimeMillis();
            AdListener listener = pendingRegistration.listener;
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
            return listener;

        }

        public static void clearPending(PendingRegistration pendingRegistration) {
            long t = System.currentTimeMillis();
            pendingRegistration.clear();
            if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}

        }
    }

    /**
     * Only cancels the timer. EventBus and lifecycle registrations stay in place, so a later start
     * event can restart it.
     */
    public void stop() {
        long t = System.currentTimeMillis();
        countDownTimer.cancel();
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * The observer is attached outside the lock, after the entry is queued. With a null owner, the
     * entry is only queued.
     */
    public static void addRegistration(@Nullable LifecycleOwner lifecycleOwner, @NonNull AdListener adListener) {
        long t = System.currentTimeMillis();
        synchronized (AdMonitorController.class) {
            AdMonitorController.pendingRegistrations.add(new PendingRegistration(lifecycleOwner, adListener));
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(MonitorObserver.createPending(lifecycleOwner, adListener));
        }
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}

    }

    // 将匹配的待注册项标记为已处理，并释放其持有的引用
    public static synchronized void cancelPendingRegistration(@Nullable LifecycleOwner owner, @NonNull AdListener listener) {
        // static synchronized locks AdMonitorController.class, the same lock the other
        // pending-list methods use. Matching is by reference (==), so a null owner matches entries
        // queued with a null owner. The break means only the first match is cancelled.
        long t = System.currentTimeMillis();
        for (PendingRegistration pendingRegistration : AdMonitorController.pendingRegistrations) {
            if (PendingRegistration.getOwner(pendingRegistration) == owner && PendingRegistration.getListener(pendingRegistration) == listener) {
                PendingRegistration.setDone(pendingRegistration, true);
                PendingRegistration.clearPending(pendingRegistration);
                break;
            }
        }
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }

    /**
     * Registers every pending entry not marked done, then clears the whole list, done entries
     * included. Example: with A and B queued and B cancelled, only A reaches addListener and the
     * list ends empty. If config is off at this point, addListener drops A, yet the list is still
     * cleared.
     */
    public final void flushPending() {
        long t = System.currentTimeMillis();
        synchronized (AdMonitorController.class) {
            if (pendingRegistrations.size() != 0) {
                StringCipher.decode("");
                StringCipher.decode("");
                for (PendingRegistration pendingRegistration : pendingRegistrations) {
                    if (PendingRegistration.isDone(pendingRegistration)) {
                        continue;
                    }
                    // addListener takes the same class lock again. Java monitors are reentrant, so
                    // this does not deadlock.
                    addListener(PendingRegistration.getOwner(pendingRegistration), PendingRegistration.getListener(pendingRegistration));
                }
                pendingRegistrations.clear();
            }
        }
        if(System.currentTimeMillis() - t > 1732704309394L) {System.out.println(System.currentTimeMillis()-t+StringCipher.decode(""));}
    }
}
