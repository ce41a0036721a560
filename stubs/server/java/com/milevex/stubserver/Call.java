package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * One request to the server replacement: its parameters (query string and url-encoded form body
 * together, as the app's NoHttp and Retrofit calls send them), path variables, headers and body, and
 * the store that the handler reads and changes.
 */
public final class Call {

    public final Store store;
    private final HttpExchange exchange;
    private final Matcher path;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();
    private int status = 200;

    Call(HttpExchange exchange, Matcher path, Store store) throws IOException {
        this.exchange = exchange;
        this.path = path;
        this.store = store;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        body = bytes.toByteArray();
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            params.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
    }

    /** A query or form parameter, or null when the request has none of that name. */
    public String param(String name) {
        return params.get(name);
    }

    /** A numeric parameter, or the default when it is absent or not a number. */
    public int intParam(String name, int byDefault) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return byDefault;
        }
    }

    /** The part of the path that the route's {name} matched. */
    public String var(String name) {
        return path.group(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The tokens row of the token this call carries ("Bearer <token>" in Authorization), live or expired, or null. */
    public JSONObject token() {
        String authorization = header("Authorization");
        return authorization == null ? null : store.find("tokens", "_token", authorization.replaceFirst("^Bearer ", ""));
    }

    /**
     * The user of the token this call carries while the token is live (until its _expires, in ms),
     * or null. StubServer answers 401 to a call whose token is not live (AccountEndpoints).
     */
    public JSONObject tokenUser() {
        JSONObject token = token();
        return token == null || token.getLongValue("_expires") <= System.currentTimeMillis() ? null
                : store.find("users", "id", token.get("_userId"));
    }

    /** Answers with this HTTP status rather than 200; the handler's result is still the body. */
    public void status(int status) {
        this.status = status;
    }

    int status() {
        return status;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public byte[] body() {
        return body;
    }
}
