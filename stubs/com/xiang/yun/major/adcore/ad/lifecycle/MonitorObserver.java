package com.xiang.yun.major.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AdListener;
import unnamed.AdMonitorController;

/**
 * Stand-in for the ad SDK's lifecycle observer of an ad monitor listener: when its owner is
 * destroyed it removes the listener from the monitor, or drops its pending registration.
 */
public class MonitorObserver implements LifecycleEventObserver {
    private final LifecycleOwner pendingOwner;
    private final AdListener listener;

    private MonitorObserver(LifecycleOwner pendingOwner, AdListener listener) {
        this.pendingOwner = pendingOwner;
        this.listener = listener;
    }

    public static MonitorObserver create(AdListener listener) {
        return new MonitorObserver(null, listener);
    }

    public static MonitorObserver createPending(LifecycleOwner owner, AdListener listener) {
        return new MonitorObserver(owner, listener);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        if (pendingOwner != null) {
            AdMonitorController.cancelPendingRegistration(pendingOwner, listener);
        } else {
            AdMonitorController.removeListener(listener);
        }
    }
}
