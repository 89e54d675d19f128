// Stand-in for the ad SDK's sign-in service interface (com.xiang.yun.common.base.services.IUserService).
package com.xiang.yun.common.base.services;

import com.android.volley.Response;

import org.json.JSONObject;

public interface IUserService {
    /** The signed-in WeChat user, or null when not signed in. */
    WxUserInfo getWxUserInfo();

    /** Sends the device's cdid to the user server for the signed-in user. */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    class WxUserInfo {
    }
}
