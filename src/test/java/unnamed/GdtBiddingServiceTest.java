/*
 * Tests GdtBiddingService against a local JDK HTTP server. requestBidding builds a protobuf bid
 * request from its arguments and device state, posts it, and hands the parsed answer to a
 * BiddingCallback, or calls onFail on an error status or an unparseable body. The server handler
 * stores each parsed request in received for later checks. startServer points
 * ServerSettings.baseUrl at that server, so it must run before bid. Connectivity shadows set the
 * networks that getConnectionType maps to the request's connection type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.sun.net.httpserver.HttpServer;
import com.xiang.yun.component.beans.pb.GDTS2SBiddingBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GdtBiddingServiceTest {
    /**
     * Started per test by startServer and stopped after each test. It stays null in tests that
     * never start it.
     */
    private HttpServer server;
    /**
     * Holds the last request the server parsed. It is an AtomicReference because it is written on
     * the server's thread and read on the test thread.
     */
    private final AtomicReference<GDTS2SBiddingBean.Req> received = new AtomicReference<>();

    /**
     * Records the outcome in volatile fields so the polling test thread sees writes made on the
     * callback's thread.
     */
    private static class Answer implements BiddingCallback<GDTS2SBiddingBean.Resp> {
        volatile GDTS2SBiddingBean.Resp resp;
        volatile boolean failed;

        @Override
        public void onSuccess(GDTS2SBiddingBean.Resp data) {
            resp = data;
        }

        @Override
        public void onFail(String error) {
            failed = true;
        }
    }

    /**
     * Binds to port 0 so the system picks a free port, then writes that port into the base URL the
     * service reads. Every path is answered the same way: the body is parsed as a Req, then the
     * given status and body are sent back.
     */
    private void startServer(int status, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(GDTS2SBiddingBean.Req.parseFrom(exchange.getRequestBody().readAllBytes()));
            // The JDK server treats a length of 0 as a chunked reply, so the empty 500 answer
            // still carries only its status.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ServerSettings.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs after each test. The null check covers tests that start no server, such as the
     * connection-type test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Sends one bid, then polls every 50 ms up to 200 times, about 10 seconds. Each pass idles the
     * main looper so a callback posted there can run. It returns once either callback has fired,
     * or returns the unanswered Answer after the last pass.
     */
    private static Answer bid(String buyerId) throws InterruptedException {
        Answer answer = new Answer();
        new GdtBiddingService().requestBidding("app-1", "tag-1", buyerId, "video-session", "session-1", answer);
        for (int i = 0; i < 200 && answer.resp == null && !answer.failed; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return answer;
    }

    /**
     * Shadow of the application's connectivity service, used to set either the active network or a
     * network per type.
     */
    private static ShadowConnectivityManager connectivity() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Builds a NetworkInfo of the given type and subtype whose state is connected or disconnected
     * as asked. The fourth argument marks it available in both cases.
     */
    private static NetworkInfo network(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void protobufBidReachesTheServerAndItsAnswerTheCallback() throws Exception {
        GDTS2SBiddingBean.Resp resp = GDTS2SBiddingBean.Resp.newBuilder().setId("resp-1")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().setSeat("gdt")
                        .addBid(GDTS2SBiddingBean.Bid.newBuilder().setId("bid-1").setPrice(12.5)))
                .build();
        // Status 200 with the encoded response as the body, so the service must parse it back into
        // an equal Resp.
        startServer(200, resp.toByteArray());
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
        // These values should come back in the request's device fields.
        AppContextProvider.setCdid("cdid-1");
        AppContextProvider.getDeviceIdProvider().oaid = "oaid-1";

        Answer answer = bid("buyer-1");

        // Protobuf messages compare by value, so the parsed answer equals the one built above.
        assertEquals(resp, answer.resp);
        GDTS2SBiddingBean.Req req = received.get();
        assertEquals("app-1", req.getApp().getId());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), req.getApp().getBundle());
        assertEquals("tag-1", req.getImp(0).getTagid());
        assertEquals(ScreenUtils.getAppScreenWidth(), req.getImp(0).getVideo().getW());
        assertEquals(ScreenUtils.getAppScreenHeight(), req.getImp(0).getVideo().getH());
        assertEquals("video-session", req.getSessionId());
        assertEquals(Build.MANUFACTURER, req.getDevice().getMake());
        assertEquals(Build.MODEL, req.getDevice().getModel());
        // Wi-Fi maps to connection type 2, as the table in the third test also shows.
        assertEquals(2, req.getDevice().getConnectiontype());
        // The cdid set on AppContextProvider is sent as the device's ifa, and the oaid goes into
        // the device extension.
        assertEquals("cdid-1", req.getDevice().getIfa());
        assertEquals("oaid-1", req.getDevice().getExt().getOaid());
        assertEquals("buyer-1", req.getExt().getBuyerId());
    }

    @Test
    public void serverErrorOrGarbledAnswerReachesOnFail() throws Exception {
        // An empty 500 answer must reach onFail and never onSuccess.
        startServer(500, new byte[0]);
        Answer answer = bid("buyer-1");
        assertTrue(answer.failed);
        assertNull(answer.resp);
        // Stopped by hand so the next startServer can replace the field. The @After method then
        // stops only the second server.
        stopServer();

        // These two bytes are not a valid Resp. The buyer id shows the request still reached the
        // server, yet the answer ends in onFail.
        startServer(200, new byte[] {(byte) 0xff, 0x01});
        answer = bid("buyer-2");
        assertEquals("buyer-2", received.get().getExt().getBuyerId());
        assertTrue(answer.failed);
    }

    @Test
    public void connectionTypeFollowsNetworkTypeAndEmptyPackageIsNotInstalled() {
        GdtBiddingService service = new GdtBiddingService();
        ShadowConnectivityManager connectivity = connectivity();
        // A connected Ethernet network gives 1. Marking it disconnected lets the active network
        // decide the cases below.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, 0, true));
        assertEquals(1, service.getConnectionType());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, 0, false));
        // Each row holds a network type, a mobile subtype and the expected value: Wi-Fi gives 2,
        // GPRS 4, UMTS 5 and LTE 6. NR gives 0, the same as having no network.
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, 4},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 5},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 6},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, 0},
        };
        for (int[] c : cases) {
            connectivity.setActiveNetworkInfo(network(c[0], c[1], true));
            assertEquals(c[2], service.getConnectionType());
        }
        connectivity.setActiveNetworkInfo(null);
        assertEquals(0, service.getConnectionType());

        // An empty package name counts as not installed, and so does the fixed package checked by
        // isWechatInstalled in the test environment. The app's own package counts as installed.
        assertFalse(GdtBiddingService.isPackageInstalled(""));
        assertFalse(GdtBiddingService.isWechatInstalled());
        assertTrue(GdtBiddingService.isPackageInstalled(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
