package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import unnamed.AppContextProvider;

public class StepAwardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        ARouter.init(this);
        Utils.init(this);
    }
}
