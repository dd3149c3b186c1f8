package com.cwei.duodu.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own servers (the *.example hosts): a small HTTP server on a free
 * loopback port that answers the endpoints the app calls from stubs/server/data.json, keeping the
 * account's state in memory. The app reaches it through the duodu.server setting
 * (com.melneza.retrofithttp.ServerRedirect), which keeps the path and names the meant host in
 * X-Original-Host.
 */
public class StandInServer {

    private final HttpServer server;
    final JsonObject data;
    final JsonObject user;
    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    public StandInServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        user = data.getAsJsonObject("user");
        endpoints.put("api.example/user/info", params -> ok(user));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server and points the app's HTTP at it.
     */
    public StandInServer start() {
        server.start();
        System.setProperty("duodu.server", url());
        return this;
    }

    public void stop() {
        System.clearProperty("duodu.server");
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Makes the next answers of an endpoint (host/path) fail with HTTP 500.
     */
    public void fail(String endpoint) {
        endpoints.put(endpoint, params -> {
            throw new IllegalStateException("failing on purpose");
        });
    }

    static JsonObject ok(Object payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", "ok");
        answer.add("data", new Gson().toJsonTree(payload));
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        String key = host + exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(key);
        int status = 200;
        String body;
        try {
            Map<String, String> params = form(readAll(exchange.getRequestBody()));
            if (exchange.getRequestURI().getRawQuery() != null) {
                params.putAll(form(exchange.getRequestURI().getRawQuery()));
            }
            if (endpoint == null) {
                status = 404;
                body = "{\"code\":404,\"message\":\"no such endpoint: " + key + "\"}";
            } else {
                synchronized (this) {
                    body = gson.toJson(endpoint.answer(params));
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
