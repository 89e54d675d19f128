/*
 * Holds the settings an analytics client reads: user and device identifiers, channel and page
 * context, production and test endpoints, and encryption and logging switches. Values reach an
 * instance through the nested Builder. Its setters fill Builder fields, and build() creates a
 * config with the no-argument constructor, which installs defaults, then copies the Builder's
 * fields over those defaults. build() also passes the encryption flag to EncryptSwitch and
 * EncryptFlag, and it substitutes fallbackKey when no apiKey was given. After that, callers can
 * only read the config through its getters.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Fields have no setters, so outside the constructor only Builder.build() writes them, because the
 * nested class can reach these private fields.
 */
public class AnalyticsConfig {

    // 用户信息相关参数, 公共参数
    private String userId;
    private String source;
    private String channel;

    // 其他参数
    private String fallbackKey = "";
    /**
     * The timeout is kept as a String, unlike connectTimeout, and getTimeout() returns it
     * unparsed.
     */
    private String timeout = "200000";
    private String referrer = "";
    private String scene = "";
    private String token;
    private String pageName;
    private String appVersion;
    private String osVersion;
    private String deviceModel;

    // 公共参数
    private String apiKey = "";
    private Object extraData;
    private boolean cacheEnabled;

    // 网络请求配置参数
    private int connectTimeout;
    private int sendPolicy;
    private Encryptor encryptor;
    private String sessionId;
    private boolean encryptEnabled;

    // 调试相关参数
    private boolean enableLog = false;
    private boolean debugMode;
    private Logger logger;

    // API请求相关的字段
    private String webUrl;
    private String testWebUrl;
    private String apiUrl;
    private String testApiUrl;
    private String fanliUrl;
    private String sensorsUrl;
    private String sensorsTestUrl;

    /**
     * Sets the defaults for a bare config. Fields that are neither assigned here nor given an
     * initializer, such as userId, channel and logger, stay null, and ints and booleans not listed
     * stay 0 or false.
     */
    public AnalyticsConfig() {
        fallbackKey = "";
        timeout = "200000";
        // deviceIdentifier, brand and several others are declared further down. Java still lets
        // this body assign them, and all field initializers, such as encryptKey's, run before this
        // body, so the values set here are the ones that stand.
        deviceIdentifier = "";
        brand = "";
        token = "";
        referrer = "";
        loginType = 0;
        scene = "";
        pageName = "";
        clientIp = "";
        source = "";
        secret = "";
        appVersion = "";
        osVersion = "";
        deviceModel = "";
        sensorsUrl = "https://tracking.example:4006/sa?project=demo";
        sensorsTestUrl = "http://tracking-test.example/sa?project=demo_test";
        apiKey = "";
        sdkVersion = "1";
        prdidPrefix = "17305_prdid_";
        encryptKey = "";
        enableLog = false;
        crashReport = false;
        // API 默认的配置信息
        retryTimes = 1;
        // build() copies none of apiUrl, testApiUrl, webUrl, testWebUrl or fanliUrl, so every
        // config it returns keeps the endpoint values set here.
        apiUrl = "https://api.example/";
        testApiUrl = "https://test-api.example/";
        webUrl = "https://api.example/";
        testWebUrl = "https://test-api.example/";
        fanliUrl = "http://rebate.example/";
    }

    private List<Class<?>> ignoredClasses;

    // 用户信息相关参数
    private String brand;
    private String deviceId;
    private String clientIp;
    private String deviceToken;
    private String deviceIdentifier;
    private String sdkVersion;
    private String prdidPrefix;
    private String appId;

    private String userAgent;

    @NonNull
    private String encryptKey = "";
    private String secret;
    private int loginType;
    private int retryTimes;
    /**
     * This has no default and build() does not check it, so it is null unless setMainActivityClass
     * was called before build(). The same holds for serviceClass.
     */
    @NonNull
    private Class<?> mainActivityClass;
    @NonNull
    private Class<?> serviceClass;
    private boolean autoTrack;
    private boolean crashReport;

    public String getToken() {
        return token;
    }


    //####################################### 网络请求相关的Getter 方法 #######################################
    public String getApiUrl() {
        return apiUrl;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public Logger getLogger() {
        return logger;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getPageName() {
        return pageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getTestApiUrl() {
        return testApiUrl;
    }

    public String getSensorsTestUrl() {
        return sensorsTestUrl;
    }

    /**
     * Returns null unless setChannel was called, because neither the constructor nor the Builder
     * gives channel a default. userId behaves the same way.
     */
    public String getChannel() {
        return channel;
    }

    public String getTestWebUrl() {
        return testWebUrl;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSendPolicy() {
        return sendPolicy;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Returns the stored list reference itself, so a caller sees, and can change, the same list
     * the Builder handed over.
     */
    public List<Class<?>> getIgnoredClasses() {
        return ignoredClasses;
    }

    public String getScene() {
        return scene;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUserId() {
        return userId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getTimeout() {
        return timeout;
    }

    /**
     * The value comes straight from the Builder's retryTimes rather than the constructor's 1.
     */
    @Deprecated
    public int getRetryTimes() {
        return retryTimes;
    }

    public String getSource() {
        return source;
    }

    public boolean getEnableLog() {
        return enableLog;
    }

    public String getSensorsUrl() {
        return sensorsUrl;
    }

    public String getFallbackKey() {
        return fallbackKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Each setter stores its argument and returns this so calls can be chained. Most string
     * defaults here match the outer constructor's, so an unset value gives the same result as a
     * bare config. Some do not: autoTrack starts true, sendPolicy starts 1, and retryTimes starts
     * 0.
     */
    public final static class Builder {

        // 用户标识相关参数
        private String userId;
        private String deviceId;
        private String deviceToken;

        // 渠道、来源相关参数
        private String channel;
        private String source = "";
        private String referrer = "";
        private String appVersion = "";

        // 应用信息
        private String appId;
        private String osVersion = "";
        private String deviceModel = "";

        private String userAgent;

        // 其他参数
        private String fallbackKey = "";
        private String timeout = "200000";
        private String token = "";
        private String scene = "";
        private String pageName = "";
        private String clientIp = "";
        private String apiKey = "";
        private String sdkVersion = "1";
        private String prdidPrefix = "17305_prdid_";
        private String productKey = "bbznet";
        private String sensorsUrl = "https://tracking.example:4006/sa?project=demo";
        private String sensorsTestUrl = "http://tracking-test.example/sa?project=demo_test";
        private Object extraData;
        /**
         * A built config tracks automatically unless setAutoTrack(false) is called, whereas a
         * config made by the bare constructor has autoTrack false.
         */
        private boolean autoTrack = true;
        private String deviceIdentifier = "";
        private String brand = "";
        // 是否启用缓存
        private boolean cacheEnabled;

        private List<Class<?>> ignoredClasses;

        // API请求相关
        private int retryTimes;
        private int connectTimeout;
        private boolean debugMode;
        private Encryptor encryptor;
        private Logger logger;
        /**
         * Configs from build() get 1 here unless setSendPolicy is called, while new
         * AnalyticsConfig() on its own leaves sendPolicy at 0.
         */
        private int sendPolicy = 1;
        private String sessionId;

        // 加密相关参数
        private boolean encryptEnabled;
        @NonNull
        private String encryptKey = "";
        private boolean enableLog = false;
        private boolean crashReport = false;

        private int loginType = 0;
        private String secret = "";
        @NonNull
        private Class<?> mainActivityClass;
        @NonNull
        private Class<?> serviceClass;

        public Builder setDebugMode(boolean debug) {
            debugMode = debug;
            return this;
        }

        public Builder setSensorsUrl(String url) {
            sensorsUrl = url;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * The annotation marks intent only. Passing null is stored as given, and build() copies it
         * through.
         */
        public Builder setMainActivityClass(@NonNull Class<?> cls) {
            mainActivityClass = cls;
            return this;
        }

        public Builder setSendPolicy(int sendPolicy) {
            this.sendPolicy = sendPolicy;
            return this;
        }

        public Builder setTimeout(String timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setFallbackKey(String fallbackKey) {
            this.fallbackKey = fallbackKey;
            return this;
        }

        public Builder setEncryptEnabled(boolean enabled) {
            this.encryptEnabled = enabled;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeviceIdentifier(String deviceIdentifier) {
            this.deviceIdentifier = deviceIdentifier;
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public Builder setPrdidPrefix(String prdidPrefix) {
            this.prdidPrefix = prdidPrefix;
            return this;
        }

        public Builder setSensorsTestUrl(String testUrl) {
            this.sensorsTestUrl = testUrl;
            return this;
        }

        public Builder setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Whatever is stored here replaces the empty default when build() copies it.
         */
        public Builder setEncryptKey(@NonNull String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setAutoTrack(boolean autoTrack) {
            this.autoTrack = autoTrack;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Each call creates a new config, so one Builder can produce several. The configs do not
         * share primitive or String state, but they do share object references such as the
         * encryptor, the logger and the ignoredClasses list.
         */
        public AnalyticsConfig build() {
            AnalyticsConfig config = new AnalyticsConfig();
            // 公共参数
            config.referrer = referrer;
            config.scene = scene;
            config.deviceModel = deviceModel;
            config.fallbackKey = fallbackKey;
            config.prdidPrefix = prdidPrefix;
            config.sensorsUrl = sensorsUrl;
            config.appVersion = appVersion;
            config.osVersion = osVersion;
            config.timeout = timeout;
            config.pageName = pageName;
            config.token = token;
            config.source = source;
            // API 的一些参数配置信息
            config.sdkVersion = sdkVersion;
            config.sensorsTestUrl = sensorsTestUrl;
            config.apiKey = apiKey;
            config.secret = secret;
            config.brand = brand;
            config.clientIp = clientIp;
            config.deviceIdentifier = deviceIdentifier;
            config.loginType = loginType;
            config.encryptEnabled = encryptEnabled;
            config.sendPolicy = sendPolicy;
            config.autoTrack = autoTrack;
            config.userId = userId;
            config.channel = channel;
            config.cacheEnabled = cacheEnabled;
            config.encryptor = encryptor;
            config.mainActivityClass = mainActivityClass;
            config.serviceClass = serviceClass;
            // 加密参数
            config.encryptKey = encryptKey;
            config.connectTimeout = connectTimeout;
            config.extraData = extraData;
            config.ignoredClasses = ignoredClasses;
            config.deviceId = deviceId;
            config.deviceToken = deviceToken;
            // 调试相关参数
            config.enableLog = enableLog;
            config.crashReport = crashReport;
            config.logger = logger;
            config.userAgent = userAgent;
            config.sessionId = sessionId;
            config.appId = appId;
            config.debugMode = debugMode;
            // Overrides the constructor's retryTimes of 1 with the Builder's value, which is 0 by
            // default.
            config.retryTimes = retryTimes;
            // Building a config also calls the static setEnabled on EncryptSwitch and EncryptFlag,
            // so the effect reaches beyond this object. Every build() passes the flag on again,
            // even when it was left at its default of false.
            EncryptSwitch.setEnabled(encryptEnabled);
            EncryptFlag.setEnabled(encryptEnabled);

            // 未设置 apiKey 时使用 fallbackKey
            if (TextUtils.isEmpty(apiKey)) {
                config.apiKey = fallbackKey;
            }
            // The returned config is already fully filled in, so callers need no further setup
            // step before reading it.
            return config;
        }
    }
}
