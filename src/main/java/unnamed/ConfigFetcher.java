/*
 * Fetches the global ad config over Volley. getInstance lazily builds one fetcher around the
 * application context, and fetch adds a ProtoBufRequest to the single queue from getQueue. The
 * response bytes are parsed into GlobalConfigBeanPb.Resp. ConfigConverter then turns them into an
 * AdConfig, and withSettings copies over the fields the converter skips before the result reaches
 * callback.onSuccess. Network and parse failures both reach onFail as the error's string form.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

import java.io.File;
import java.util.ArrayList;

/**
 * Asks the config server for the global ad config and answers it converted to {@link AdConfig}.
 */
public class ConfigFetcher {
    /**
     * No separator is added when this is joined to ServerSettings.baseUrl, so the slash must come
     * from baseUrl.
     */
    static final String PATH = "ad/config/global";
    /**
     * Volatile, so the double-checked locking in getInstance never exposes a half-built fetcher.
     */
    private static volatile ConfigFetcher instance;
    private static RequestQueue queue;
    private final Context context;

    private ConfigFetcher(Context context) {
        // Keeps only the application context, so an Activity passed in is not held beyond its
        // life.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance, and contexts passed later are ignored.
     */
    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                // Checked again under the lock because two threads may both have seen null outside
                // it.
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    /** The one request queue of the SDK's config requests. */
    static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // The disk cache lives in the app cache folder under xy_config; ProtoBufRequest turns
            // caching off, so these requests skip it.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "xy_config")), new BasicNetwork(new HurlStack()));
            // Starting the queue launches Volley's dispatcher threads; added requests would never
            // run without this.
            queue.start();
        }
        return queue;
    }

    public void fetch(BiddingCallback<AdConfig> callback) {
        // The converter runs first and withSettings then fills the same AdConfig. Volley's default
        // delivery runs both lambdas on the main thread.
        getQueue(context).add(new ProtoBufRequest<>(ServerSettings.baseUrl + PATH, GlobalConfigBeanPb.Resp.parser(),
                resp -> callback.onSuccess(withSettings(ConfigConverter.convertGlobalConfig(resp), resp)),
                error -> callback.onFail(String.valueOf(error))));
    }

    /** Hands on the answer's lists, switches and monitor config, which ConfigConverter leaves out. */
    static AdConfig withSettings(AdConfig config, GlobalConfigBeanPb.Resp resp) {
        config.whitelist = resp.getWhitelistList();
        // A missing sample rate becomes null rather than 0, so readers can tell "unset" apart from
        // zero.
        config.sampleRate = resp.hasSampleRate() ? resp.getSampleRate() : null;
        // Switches are rebuilt only when the response carries them; otherwise config.switches
        // keeps whatever the converter set.
        if (resp.hasSwitches()) {
            GlobalConfigBeanPb.Switches from = resp.getSwitches();
            AdConfig.Switches switches = config.switches = new AdConfig.Switches();
            switches.allowList = from.getAllowListList();
            switches.allowedIds = from.getAllowedIdsList();
            switches.fallbackEnabled = from.getFallbackEnabled();
            switches.enabled = from.getEnabled();
            switches.ratioEnabled = from.getRatioEnabled();
            switches.switchOn = from.getSwitchOn();
            switches.value = from.hasValue() ? from.getValue() : null;
            switches.traceId = from.getTraceId();
            switches.sourceId = from.getSourceId();
            switches.planId = from.getPlanId();
            switches.reportKey = from.getReportKey();
        }
        // These fields are copied whether or not the server sent them, so missing ones take
        // protobuf defaults such as 0 or "".
        config.primaryRatio = resp.getPrimaryRatio();
        config.secondaryRatio = resp.getSecondaryRatio();
        config.configKey = resp.getConfigKey();
        config.configId = resp.getConfigId();
        // Any position list from the converter is replaced by a new one that carries only the ids;
        // for example, three positions in the response give three AdPosition objects with just id
        // set.
        config.positions = new ArrayList<>();
        for (GlobalConfigBeanPb.AdPosition from : resp.getPositionsList()) {
            AdConfig.AdPosition position = new AdConfig.AdPosition();
            position.id = from.getId();
            config.positions.add(position);
        }
        config.maxRetries = resp.getMaxRetries();
        config.defaultPosition = resp.getDefaultPosition();
        config.extraId = resp.getExtraId();
        // Monitor config is created only when present, so without it the field is left as the
        // converter set it.
        if (resp.hasMonitorConfig()) {
            config.monitorConfig = new AdConfig.MonitorConfig();
            config.monitorConfig.status = resp.getMonitorConfig().getStatus();
            config.monitorConfig.state = resp.getMonitorConfig().getState();
        }
        return config;
    }

    /** A GET whose answer is a protobuf message. */
    static class ProtoBufRequest<T> extends Request<T> {
        private final Parser<T> parser;
        private final Response.Listener<T> listener;

        ProtoBufRequest(String url, Parser<T> parser, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.parser = parser;
            this.listener = listener;
            // Each fetch goes to the network instead of reusing a cached answer.
            setShouldCache(false);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // Cache headers are parsed as Volley requires, even though this request does not
                // cache.
                return Response.success(parser.parseFrom(response.data), HttpHeaderParser.parseCacheHeaders(response));
            } catch (InvalidProtocolBufferException e) {
                // Malformed bytes turn into a ParseError, which Volley routes to the error
                // listener and so to onFail.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }
}
