// Stand-in for the GDT ad network SDK's entry (com.qq.e.comm.managers.GDTAdSdk): no SDK is present,
// so it has no SDK info to add to a bid request.
package com.qq.e.comm.managers;

public class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class GDTAdManager {
        public String getSDKInfo(String posId) {
            return "";
        }
    }
}
