package com.renvemex.tv;

import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the stand-in config documents of stubs/server in-process on the port that db_path names;
 * a test may serve a changed copy of a document. The app's config fetch runs at once on the
 * calling thread, so a test sees its result after the main looper idles.
 */
public class ConfigServer extends ExternalResource {
    private static final Path FOLDER = Paths.get("stubs/server");
    private final Map<String, byte[]> documents = new HashMap<>();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = documents.containsKey(name) ? documents.get(name)
                    : Files.exists(FOLDER.resolve(name)) ? Files.readAllBytes(FOLDER.resolve(name)) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** A fresh copy of the stand-in config, to change and hand to {@link #serve}. */
    public JSONObject config() throws Exception {
        return (JSONObject) new JSONParser().parse(new String(Files.readAllBytes(FOLDER.resolve("config.json")), StandardCharsets.UTF_8));
    }

    public void serve(String name, String body) {
        documents.put(name, body.getBytes(StandardCharsets.UTF_8));
    }
}
