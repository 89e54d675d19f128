package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AppContextProvider;
import unnamed.TrackingScheduler;

public class StepAwardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        ARouter.init(this);
        TrackingScheduler.start2();
    }
}
