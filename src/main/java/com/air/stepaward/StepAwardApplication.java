package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AdMonitorController;
import unnamed.AppContextProvider;

public class StepAwardApplication extends Application {
    public AdMonitorController adMonitorController;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        ARouter.init(this);
        adMonitorController = new AdMonitorController();
        adMonitorController.start();
    }
}
