/*
 * Serves fixed bytes over real HTTP to the app's fetch code. Constructing it starts a JDK
 * HttpServer on a free local port and repoints ServerSettings.baseUrl, so requests go to it until
 * close. idleUntil pumps the Robolectric main looper while the app's asynchronous callbacks
 * complete.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The config server on 127.0.0.1: answers the bytes set for a path (404 for none) and counts the hits. */
final class ConfigTestServer implements AutoCloseable {
    /**
     * Left package-visible so cases can change answers between requests; the maps are concurrent
     * because the server's own thread reads and updates them.
     */
    final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final HttpServer server;

    ConfigTestServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so the keys are paths such as
            // ConfigFetcher.PATH without it.
            String path = exchange.getRequestURI().getPath().substring(1);
            hits.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            byte[] body = answers.get(path);
            // A response length of -1 means no body, so an empty answer sends 200 with nothing,
            // and a missing one sends 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The trailing slash pairs with the slash-stripped keys above.
        ServerSettings.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    int hits(String path) {
        AtomicInteger count = hits.get(path);
        // A path that was never requested counts as zero.
        return count == null ? 0 : count.get();
    }

    /** Runs the main looper until the condition holds (five seconds at most). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked about every 10 ms; once the deadline passes, the final
        // assertTrue fails the case.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
