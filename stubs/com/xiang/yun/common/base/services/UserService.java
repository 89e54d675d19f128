// Stand-in for the ad SDK's sign-in service (WeChat sign-in and its user server): not signed in unless a
// test signs in; a cdid update is answered at once.
package com.xiang.yun.common.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService implements IUserService {
    private WxUserInfo wxUserInfo;

    public void signIn(WxUserInfo userInfo) {
        this.wxUserInfo = userInfo;
    }

    @Override
    public WxUserInfo getWxUserInfo() {
        return wxUserInfo;
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            listener.onResponse(new JSONObject().put("cdid", cdid));
        } catch (JSONException e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
