package com.milevex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, which can't be had: answers the app's requests on every host and
 * port its URLs name (see {@link StubSetting}), from a {@link Store} loaded from stubs/server/seed
 * and changed by the requests. Routes match the path alone, whatever the host and method.
 * <p>
 * Each job's endpoints are one {@link Endpoints} class, registered by one line in ENDPOINTS.
 * A handler returns what the app reads: a JSON value (JSONObject, JSONArray, List, Map, bean),
 * written as UTF-8 JSON without keys that start with "_" (the store's own fields), or a byte[]
 * (media), whose type comes from the path's extension.
 * <p>
 * Tests start it through {@link StubServerListener}; on its own: mvn -o process-test-classes exec:java
 */
public final class StubServer {

    /** What a route answers. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final Endpoints[] ENDPOINTS = {
            new MediaEndpoints(),
            new AppVersionEndpoints(),
            new AccountEndpoints(),
            new NewsEndpoints(),
            new FineCourseEndpoints(),
            new LearnTileEndpoints(),
            new CreditEndpoints(),
            new AttendanceEndpoints(),
            new ExamEndpoints(),
            new IdentityEndpoints(),
            new DictionaryEndpoints(),
            new RegistrationEndpoints(),
            new ProfileEndpoints(),
            new QuestionBankEndpoints(),
            new DailyMicroClassEndpoints(),
            new CourseEndpoints(),
    };

    private static final PropertyFilter HIDE_OWN_FIELDS = (object, name, value) -> !name.startsWith("_");

    final Store store;
    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(Store store) {
        this.store = store;
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
    }

    /**
     * Adds a route. The pattern is a path in which {name} stands for one path segment or part of
     * one, read back with {@link Call#var}: "/api-study/v1/users/app/module/{userId}".
     */
    public void on(String pathPattern, Handler handler) {
        routes.put(Pattern.compile(("\\Q" + pathPattern + "\\E")
                .replaceAll("\\{(\\w+)}", "\\\\E(?<$1>[^/]+?)\\\\Q")), handler);
    }

    /** Starts the server with the setting in the given folder (target/stubserver). */
    public static StubServer start(File setting) throws Exception {
        Properties properties = properties(setting);
        StubServer server = new StubServer(Store.load(new File(properties.getProperty("seed"))));
        InetAddress address = InetAddress.getByName(properties.getProperty("address"));
        for (String port : properties.getProperty("http").split(",")) {
            if (!port.isEmpty()) {
                server.listen(HttpServer.create(new InetSocketAddress(address, Integer.parseInt(port)), 0));
            }
        }
        SSLContext tls = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(setting, "server.p12"))) {
            keys.load(in, StubSetting.PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, StubSetting.PASSWORD.toCharArray());
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: once Robolectric puts Conscrypt first among the security
        // providers, they would fail to build (Conscrypt takes no binary EC curves).
        tls.createSSLEngine();
        for (String port : properties.getProperty("https").split(",")) {
            if (!port.isEmpty()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, Integer.parseInt(port)), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.listen(https);
            }
        }
        return server;
    }

    private static Properties properties(File setting) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(setting, "server.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::answer);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        executor.shutdown();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = null;
            Matcher matcher = null;
            for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
                matcher = route.getKey().matcher(path);
                if (matcher.matches()) {
                    handler = route.getValue();
                    break;
                }
            }
            Call call = new Call(exchange, matcher, store);
            Object result = null;
            synchronized (store) {
                if (call.header("Authorization") != null && call.tokenUser() == null
                        && !path.equals(AccountEndpoints.REFRESH_TOKEN)) {
                    // A call that carries a token needs a live one, whatever its route: the app
                    // then refreshes the token, with the one call that takes an expired one.
                    call.status(401);
                    result = Json.obj("msg", "登录信息已失效");
                } else if (handler != null) {
                    result = handler.handle(call);
                } else {
                    call.status(404);
                }
            }
            int status = call.status();
            byte[] body;
            if (result instanceof byte[]) {
                body = (byte[]) result;
                String type = URLConnection.guessContentTypeFromName(path);
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            } else {
                body = (status != 404 ? JSON.toJSONString(result, HIDE_OWN_FIELDS, SerializerFeature.DisableCircularReferenceDetect)
                        : "no route for " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            send(exchange, status, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves until the process ends; the argument is the setting folder (default target/stubserver). */
    public static void main(String[] args) throws Exception {
        File setting = new File(args.length > 0 ? args[0] : "target/stubserver");
        start(setting);
        Properties properties = properties(setting);
        System.out.println("Server replacement on " + properties.getProperty("address") + " (ports "
                + properties.getProperty("http") + "," + properties.getProperty("https") + ") for "
                + properties.getProperty("hosts") + "; hosts file " + new File(setting, "hosts").getAbsolutePath());
    }
}
