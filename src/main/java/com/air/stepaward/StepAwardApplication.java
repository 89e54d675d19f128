/*
 * Sets up the app's libraries and services once, when the process starts, in the order written:
 * context provider, router, utilities, ad config, user service, account source and device id,
 * analytics, tracking and the ad monitor. The account source is built with no listener and is
 * shared by AppContextProvider and DeviceIdManager. Analytics reports to ServerSettings.baseUrl,
 * the same base that ApiClient uses.
 */
package com.air.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiang.yun.common.base.services.IUserService;
import com.xiang.yun.common.base.services.UserService;

import unnamed.AccountSource;
import unnamed.AdConfigManager;
import unnamed.AdMonitorController;
import unnamed.AppContextProvider;
import unnamed.DeviceIdManager;
import unnamed.ServerSettings;
import unnamed.ServiceLocator;
import unnamed.TrackingScheduler;

public class StepAwardApplication extends Application {
    /**
     * Held by the application, so the monitor started here stays reachable while the process runs.
     */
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
        ServiceLocator.register(IUserService.class, new UserService());
        // the device-id SDK's query key the host app is given (system property stepaward.queryKey)
        AccountSource accountSource = new AccountSource(System.getProperty("stepaward.queryKey", ""), null);
        AppContextProvider.setAccountSource(accountSource);
        DeviceIdManager.getInstance().init(this, accountSource);
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(ServerSettings.baseUrl));
        TrackingScheduler.start();
        adMonitorController = new AdMonitorController();
        adMonitorController.start();
    }
}
