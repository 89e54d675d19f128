package com.air.stepaward.base.utils;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobKt;

/**
 * Counts seconds on the main thread for as long as a scope lives: {@code onStart} first, then
 * {@code onTick} with each second passed (1 to {@code seconds}), then {@code onFinish}; when the
 * scope ends first, the count stops and {@code onCancel} is told.
 */
public final class Timer {
    public static final Timer INSTANCE = new Timer();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void start(int seconds, CoroutineScope scope, Function1<? super Integer, Unit> onTick,
                      Function0<Unit> onStart, Function0<Unit> onFinish, Function0<Unit> onCancel) {
        Count count = new Count(seconds, onTick, onFinish);
        onStart.invoke();
        MAIN.postDelayed(count, 1000L);
        count.cancelHandle = JobKt.getJob(scope.getCoroutineContext()).invokeOnCompletion(cause -> {
            MAIN.removeCallbacks(count);
            onCancel.invoke();
            return Unit.INSTANCE;
        });
    }

    private static final class Count implements Runnable {
        private final int seconds;
        private final Function1<? super Integer, Unit> onTick;
        private final Function0<Unit> onFinish;
        private DisposableHandle cancelHandle;
        private int second;

        Count(int seconds, Function1<? super Integer, Unit> onTick, Function0<Unit> onFinish) {
            this.seconds = seconds;
            this.onTick = onTick;
            this.onFinish = onFinish;
        }

        @Override
        public void run() {
            second++;
            onTick.invoke(second);
            if (second < seconds) {
                MAIN.postDelayed(this, 1000L);
            } else {
                cancelHandle.dispose();
                onFinish.invoke();
            }
        }
    }
}
