package com.xiang.yun.major.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextProvider;
import unnamed.StateListener;

/**
 * Stand-in for the ad SDK's process lifecycle observer: counts the app's started activities and
 * tells its listeners when the first one starts (foreground, true) and the last one stops
 * (background, false). One per application.
 */
public class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static ProcessLifecycleObserver instance;
    private final Application application;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    private ProcessLifecycleObserver(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static synchronized ProcessLifecycleObserver getInstance() {
        Application application = (Application) AppContextProvider.getContext();
        if (instance == null || instance.application != application) {
            instance = new ProcessLifecycleObserver(application);
        }
        return instance;
    }

    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(boolean foreground) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(foreground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            notifyState(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            notifyState(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
