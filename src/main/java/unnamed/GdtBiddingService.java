/*
 * Requests a server-to-server bid for a video ad slot and hands the result to a BiddingCallback.
 * requestBidding picks one of two transports from the host SDK version and remote config. The HTTP
 * path builds a BidRequest object, posts it as JSON through a Volley queue, and copies the JSON
 * reply field by field into a GDTS2SBiddingBean.Resp. The protobuf path builds
 * GDTS2SBiddingBean.Req directly and receives a typed Resp. Both paths gather the same app, device
 * and screen data through the shared helpers, and the class is reached as a lazily created
 * singleton.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xiang.yun.component.beans.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBiddingService extends BaseBidder {

    /**
     * These three names drive the environment probes: the package that isWechatInstalled looks up
     * in PackageManager, and the class and static field that getOpenSdkVersion reads by
     * reflection.
     */
    public static final String wechatPackageName = StringDecoder.decode("");
    public static final String openSdkVersionFieldName = StringDecoder.decode("");
    public static final String openSdkBuildClassName = StringDecoder.decode("");

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on the first call that
     * touches it, under its class-initialization lock and without explicit synchronization.
     */
    public static class SingletonHolder {
        public static final GdtBiddingService INSTANCE = new GdtBiddingService();

        public static GdtBiddingService getInstance() {
            long startTime = System.currentTimeMillis();
            GdtBiddingService gdtBiddingService = INSTANCE;
            long endTime = System.currentTimeMillis();
            // The print runs only when the elapsed milliseconds exceed the constant; the same
            // timing wrapper closes most methods in this class.
            if (endTime - startTime > 1732704307085L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(""));
            }
            return gdtBiddingService;
        }
    }

    /**
     * Outside callers use this entry point, which delegates to the holder so the instance is
     * created on first use.
     */
    public static GdtBiddingService getInstance() {
        long startTime = System.currentTimeMillis();
        GdtBiddingService instance = SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * The result is sent as wxInstalled in both request paths.
     */
    public static boolean isWechatInstalled() {
        long startTime = System.currentTimeMillis();
        boolean isPackageInstalled = isPackageInstalled(wechatPackageName);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return isPackageInstalled;
    }

    /**
     * Returns "" unless the reflected static field exists and holds a String. A missing class, a
     * missing field, or a value that fails the String cast are all caught as Throwable, so the
     * caller never sees an exception.
     */
    public static String getOpenSdkVersion() {
        long startTime = System.currentTimeMillis();
        String version = "";
        try {
            Class<?> clazz = Class.forName(openSdkBuildClassName);
            Field declaredField = clazz.getDeclaredField(openSdkVersionFieldName);
            // Lets the read succeed even when the field is not public.
            declaredField.setAccessible(true);
            // The field is static, so Field.get ignores the object argument passed here.
            Object value = declaredField.get(clazz);
            if (value != null) {
                version = (String) value;
            }
        } catch (Throwable th) {
            // Missing class, field or non-string value: no version
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return version;
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo;
        long startTime = System.currentTimeMillis();
        // A null or empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1732704307086L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(""));
            }
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that, or any other failure, into false. GET_GIDS only adds group ids to the
            // returned info.
            packageInfo = AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Throwable th) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1732704307086L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(""));
            }
            return false;
        }
        boolean installed = packageInfo != null;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return installed;
    }

    public GdtBiddingService() {
        super(AppContextProvider.getContext());
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return null;
    }

    /**
     * Routing example: with a host SDK version of 30500 or higher, the HTTP path runs only when
     * the allow list contains the decoded key. Below that, for example at 30499, it runs only when
     * fallback is enabled. Every other case uses protobuf.
     */
    public void requestBidding(String appid, String adUnitId, String buyerId, String videoSession, String bannerDynamicSlots, BiddingCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        if (AppContextProvider.getSdkVersion() >= 30500 ? AdConfigManager.getInstance().isInAllowList(StringDecoder.decode("")) : AdConfigManager.getInstance().isFallbackEnabled()) {
            requestBiddingByHttp(appid, adUnitId, buyerId, videoSession, callback);
        } else {
            requestBiddingByProto(appid, adUnitId, buyerId, videoSession, callback);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
    }

    /**
     * Builds a single-impression bid request, serializes it to JSON and queues a POST. The
     * callback is reached from exactly one place per outcome: the response listener, the error
     * listener, or the outer catch if building the request fails.
     */
    public final void requestBiddingByHttp(String appid, String adUnitId, String buyerId, String videoSession, BiddingCallback<GDTS2SBiddingBean.Resp> biddingCallback) {
        long startTime = System.currentTimeMillis();
        BidRequest request = new BidRequest();
        // The request and its impression each get a freshly generated id on every call.
        request.id = IdGenerator.generateId();
        BidRequest.Imp imp = new BidRequest.Imp();
        imp.id = IdGenerator.generateId();
        imp.bidfloorcur = StringDecoder.decode("");
        BidRequest.Imp.Video video = new BidRequest.Imp.Video();
        // Video size comes from the app's usable screen area.
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagid = adUnitId;
        List<BidRequest.Imp> imps = new ArrayList<>();
        imps.add(imp);
        request.imp = imps;

        BidRequest.App app = new BidRequest.App();
        app.id = appid;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(AppContextProvider.getContext());
        request.app = app;

        BidRequest.Device device = new BidRequest.Device();
        device.ua = DeviceInfo.getUserAgent();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        // Sent as the numeric code produced by getConnectionType.
        device.connectiontype = getConnectionType();
        device.ifa = DeviceInfo.getDeviceId(AppContextProvider.getContext());
        // The device id is sent both raw and as its MD5 digest.
        device.ifaMd5 = HashUtils.md5(device.ifa);
        device.sessionId = videoSession;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.devicetype = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AppContextProvider.getDeviceIdProvider().getOaid();
        deviceExt.androidId = IdUtils.getAndroidId(AppContextProvider.getContext());
        device.ext = deviceExt;
        request.device = device;

        BidRequest.Ext requestExt = new BidRequest.Ext();
        requestExt.buyerId = buyerId;
        requestExt.wxInstalled = isWechatInstalled();
        requestExt.opensdkVer = getOpenSdkVersion();
        // SDK info is fetched per ad unit at request time.
        requestExt.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(adUnitId);
        request.ext = requestExt;

        String url = StringDecoder.decode("");
        try {
            // fastjson turns the BidRequest fields into a JSON string, which is re-parsed into an
            // org.json JSONObject because Volley's JsonObjectRequest takes that type. A
            // JSONException here lands in the outer catch and becomes onFail.
            JSONObject requestJson = new JSONObject(JSON.toJSONString(request));
            // Log text is built but not printed
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String urlText = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            String bodyText = StringDecoder.decode("") + requestJson.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The request is only queued here, so this method returns before either listener runs.
            RequestQueueProvider.getRequestQueue(AppContextProvider.getContext()).add(new JsonObjectRequest(Request.Method.POST, url, requestJson, response ->
            {
                long startTime2 = System.currentTimeMillis();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String responseUrlText = StringDecoder.decode("") + url;
                StringDecoder.decode("");
                String responseText = StringDecoder.decode("") + response.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    // Each top-level string field falls back to "" when absent, so a sparse reply
                    // still builds.
                    GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder().setId(response.optString(StringDecoder.decode(""), "")).setBidid(response.optString(StringDecoder.decode(""), "")).setCur(response.optString(StringDecoder.decode(""), "")).setToken(response.optString(StringDecoder.decode(""), "")).setNbr(response.optString(StringDecoder.decode(""), ""));
                    JSONArray seatbidArray = response.optJSONArray(StringDecoder.decode(""));
                    // A missing or empty seatbid array still reaches onSuccess, with a Resp that
                    // carries no seat bids.
                    if (seatbidArray != null) {
                        if (seatbidArray.length() > 0) {
                            for (int i = 0; i < seatbidArray.length(); i++) {
                                JSONObject seatbidJson = seatbidArray.optJSONObject(i);
                                // Array entries that are not JSON objects are skipped rather than
                                // failing the parse.
                                if (seatbidJson != null) {
                                    GDTS2SBiddingBean.SeatBid.Builder seatBid = GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(seatbidJson.optString(StringDecoder.decode(""), ""));
                                    JSONArray bidArray = seatbidJson.optJSONArray(StringDecoder.decode(""));
                                    if (bidArray != null) {
                                        if (bidArray.length() > 0) {
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidJson = bidArray.optJSONObject(j);
                                                if (bidJson != null) {
                                                    // Price is parsed from a string with
                                                    // Double.parseDouble, so a non-numeric value throws
                                                    // NumberFormatException. That is caught below, so
                                                    // the partly built Resp is discarded and onFail is
                                                    // called instead. A bid without h or w takes the
                                                    // request's device values, e.g.
                                                    // ScreenUtils.getScreenHeight for h.
                                                    seatBid.addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(Double.parseDouble(bidJson.optString(StringDecoder.decode(""), StringDecoder.decode("")))).setLurl(bidJson.optString(StringDecoder.decode(""), "")).setNurl(bidJson.optString(StringDecoder.decode(""), "")).setId(bidJson.optString(StringDecoder.decode(""), "")).setImpid(bidJson.optString(StringDecoder.decode(""), "")).setCid(bidJson.optString(StringDecoder.decode(""), "")).setCrid(bidJson.optString(StringDecoder.decode(""), "")).setBundle(bidJson.optString(StringDecoder.decode(""), "")).setH(bidJson.optInt(StringDecoder.decode(""), request.device.h)).setW(bidJson.optInt(StringDecoder.decode(""), request.device.w)).build());
                                                }
                                            }
                                        }
                                    }
                                    // A seat with no bid array is still added, with zero bids.
                                    respBuilder.addSeatbid(seatBid.build());
                                }
                            }
                        }
                    }
                    biddingCallback.onSuccess(respBuilder.build());
                } catch (Exception e) {
                    biddingCallback.onFail(e.getMessage());
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime2 > 1732704307086L) {
                    System.out.println((endTime - startTime2) + StringDecoder.decode(""));
                }
            }, error -> {
                long startTime2 = System.currentTimeMillis();
                // This fallback message is used only when Volley passes a null error. Otherwise
                // getMessage may still return null.
                String message = StringDecoder.decode("");
                if (error != null) {
                    message = error.getMessage();
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String errorUrlText = StringDecoder.decode("") + url;
                StringDecoder.decode("");
                String errorText = StringDecoder.decode("") + message;
                StringDecoder.decode("");
                StringDecoder.decode("");
                biddingCallback.onFail(message);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime2 > 1732704307086L) {
                    System.out.println((endTime - startTime2) + StringDecoder.decode(""));
                }
            }));
        } catch (Exception e) {
            biddingCallback.onFail(e.getMessage());
        }
        long finalEndTime = System.currentTimeMillis();
        if (finalEndTime - startTime > 1732704307086L) {
            System.out.println((finalEndTime - startTime) + StringDecoder.decode(""));
        }
    }

    /**
     * Tries AppUtils first and falls back to the application label from PackageManager. If both
     * throw or yield nothing, it returns "".
     */
    public final String getAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {}
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {}
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return appName;
    }

    /**
     * Maps the network type to a numeric code: Ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6. Anything
     * else, including 5G, unknown or no network, stays 0, and 3 is never produced.
     */
    public final int getConnectionType(){
        long startTime = System.currentTimeMillis();
        int cType = 0;
        try {
            NetworkUtils.NetworkType NetType = NetworkUtils.getNetworkType();
            if (NetType == NetworkUtils.NetworkType.NETWORK_ETHERNET){
                cType = 1;
            }else if (NetType == NetworkUtils.NetworkType.NETWORK_WIFI){
                cType = 2;
            }else if (NetType == NetworkUtils.NetworkType.NETWORK_2G){
                cType = 4;
            }else if (NetType == NetworkUtils.NetworkType.NETWORK_3G){
                cType = 5;
            }else if (NetType == NetworkUtils.NetworkType.NETWORK_4G){
                cType = 6;
            }
        }catch (Exception e){
            // On failure, the trace is printed and the default 0 is returned.
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
        return cType;
    }

    /**
     * Builds the same app, device, impression and ext data as the HTTP path, but as protobuf
     * messages, and posts them to serverUrl. Unlike the HTTP path, the session id sits on the Req
     * rather than on the device, no MD5 of the device id is sent, and the Resp is handed to the
     * callback without field-by-field copying.
     */
    public final void requestBiddingByProto(String appid, String adUnitId, String buyerId, String videoSession, final BiddingCallback<GDTS2SBiddingBean.Resp> biddingCallback) {
        long startTime = System.currentTimeMillis();
        // Computed once up front and reused when building the device message.
        int connectionType = getConnectionType();
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(ProtoStringUtils.toProtoString(buyerId)).setWxInstalled(isWechatInstalled()).setOpensdkVer(getOpenSdkVersion()).setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(adUnitId)).build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().setId(ProtoStringUtils.toProtoString(appid)).setBundle(ProtoStringUtils.toProtoString(AppUtils.getAppPackageName())).setName(ProtoStringUtils.toProtoString(getAppName(AppContextProvider.getContext()))).build();
        GDTS2SBiddingBean.Video video = GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).build();
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder().setBidfloorcur(StringDecoder.decode("")).setTagid(ProtoStringUtils.toProtoString(adUnitId)).setVideo(video).build();
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder().setUa(ProtoStringUtils.toProtoString(DeviceInfo.getUserAgent())).setH(ScreenUtils.getScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).setConnectiontype(connectionType).setIfa(ProtoStringUtils.toProtoString(DeviceInfo.getDeviceId(AppContextProvider.getContext()))).setMake(ProtoStringUtils.toProtoString(Build.MANUFACTURER)).setModel(ProtoStringUtils.toProtoString(Build.MODEL)).setOsv(ProtoStringUtils.toProtoString(Build.VERSION.RELEASE)).setOs(StringDecoder.decode("")).setDevicetype(StringDecoder.decode("")).setLanguage(StringDecoder.decode("")).setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build()).setExt(GDTS2SBiddingBean.DeviceExt.newBuilder().setOaid(ProtoStringUtils.toProtoString(AppContextProvider.getDeviceIdProvider().getOaid())).setAndroidId(ProtoStringUtils.toProtoString(IdUtils.getAndroidId(AppContextProvider.getContext()))).build()).build();

        // Headers come from IdUtils defaults plus one extra key/value pair. setRetry(1) configures
        // a single retry before onError is reached, and build().submit() sends the request.
        ProtoRequest.newRequest(serverUrl, GDTS2SBiddingBean.Resp.getDefaultInstance()).body(GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(app).addImp(imp).setSessionId(ProtoStringUtils.toProtoString(videoSession)).setDevice(device).build()).headers(IdUtils.buildHeaders(IdUtils.getDefaultHeaders(), StringDecoder.decode(""), StringDecoder.decode(""))).setRetry(1).onResponse(resp ->
        {
            long startTime2 = System.currentTimeMillis();
            // The JSON dump of the response is built only when debug mode is on.
            if (DebugUtils.isDebugEnabled()) {
                StringDecoder.decode("");
                String responseText = StringDecoder.decode("") + JsonFormat.printToString(resp);
            }
            biddingCallback.onSuccess(resp);
            long endTime2 = System.currentTimeMillis();
            if (endTime2 - startTime2 > 1732704307086L) {
                System.out.println((endTime2 - startTime2) + StringDecoder.decode(""));
            }
        }).onError(error ->
        {
            long startTime2 = System.currentTimeMillis();
            // Passes on only the error's message text to the callback.
            biddingCallback.onFail(error.getMessage());
            long endTime2 = System.currentTimeMillis();
            if (endTime2 - startTime2 > 1732704307086L) {
                System.out.println((endTime2 - startTime2) + StringDecoder.decode(""));
            }
        }).build().submit();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1732704307086L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(""));
        }
    }
}
