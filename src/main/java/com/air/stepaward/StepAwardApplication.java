package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import unnamed.AdConfigManager;
import unnamed.AdMonitorController;
import unnamed.AppContextProvider;

public class StepAwardApplication extends Application {
    public AdMonitorController adMonitorController;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        ARouter.init(this);
        Utils.init(this);
        AdConfigManager.getInstance().init();
        AdConfigManager.getInstance().loadConfigOrFetch();
        AdConfigManager.getInstance().flushPending();
        adMonitorController = new AdMonitorController();
        adMonitorController.start();
    }
}
