package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class StepAwardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
