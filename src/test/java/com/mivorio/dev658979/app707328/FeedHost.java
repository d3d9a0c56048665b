/*
 * A JUnit rule. before() starts a JDK HttpServer on localhost:8726 and after() stops it, so each
 * test gets a fresh host and an empty body map. Requests look up bodies given to put() first, then
 * files under stubs/feeds. runServices() runs the queued RssService starts synchronously on the
 * test thread.
 */
package com.mivorio.dev658979.app707328;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The feed host for a test, at the address of the app's feed URLs: serves stubs/feeds and what the
 * test puts, gzip-encoded when asked. runServices() does the system's part for RssService.
 */
public class FeedHost extends ExternalResource {
    static final String URL = "http://localhost:8726";
    /**
     * Keyed by request path. A companion key, the path plus "#gzip", marks a body that is already
     * compressed.
     */
    private final Map<String, byte[]> bodies = new HashMap<>();
    private HttpServer server;

    void put(String path, String body, boolean gzip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream writes its trailer, so the bytes are complete only after the try
        // block.
        try (java.io.OutputStream zip = gzip ? new GZIPOutputStream(out) : out) {
            zip.write(body.getBytes("UTF-8"));
        }
        bodies.put(path, out.toByteArray());
        // The marker's value is never read; only the presence of its key matters.
        if (gzip) bodies.put(path + "#gzip", new byte[0]);
    }

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8726), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.containsKey(path) ? bodies.get(path) : Files.readAllBytes(Paths.get("stubs/feeds" + path));
            if (bodies.containsKey(path + "#gzip")) exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // The length is the stored byte count, which is the compressed size for gzip bodies.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Runs each RssService start that the app asked for, then the main thread's pending work. */
    static void runServices() {
        // Drains every queued start, including any queued while earlier services run.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<RssService> service = Robolectric.buildService(RssService.class, intent).create();
            // onHandleIntent is called directly, so each start's work finishes before the next
            // start is taken.
            service.get().onHandleIntent(intent);
            service.destroy();
        }
        // Runs what the services posted to the main thread, such as observer callbacks, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
