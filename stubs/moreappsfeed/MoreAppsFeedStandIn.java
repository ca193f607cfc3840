/*
 * Stand-in for the more-apps ad feed that chat_MoreApps asks for: the real one is an ad service
 * and is not rebuilt here. A small HTTP server on loopback that answers the feed's path with the
 * apps it was given, in the form that chat_MoreApps parses ("not found" when it has none), and
 * serves one placeholder icon for every icon path. The app's feed URL stays: pointAtThis() routes
 * plain HTTP through this server with the JVM's http.proxyHost and http.proxyPort settings.
 */
package moreappsfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsFeedStandIn {
    private final HttpServer server;

    /** apps: entries with App_Name, Link (the package) and Icon, as the feed lists them. */
    public MoreAppsFeedStandIn(final JSONArray apps, final File icon) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/api/all/applist/", exchange -> {
            try {
                JSONObject d = new JSONObject().put("User", apps.length() > 0 ? "found" : "not found");
                if (apps.length() > 0) {
                    d.put("result", apps);
                }
                String body = new JSONObject().put("d", d).toString();
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/icons/", exchange -> send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath())));
        server.start();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Points the JVM's plain HTTP requests, the feed's among them, at this server. */
    public void pointAtThis() {
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
