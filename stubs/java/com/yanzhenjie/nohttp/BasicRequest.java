// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. What a request and a download share: url, method, params, headers,
// the cancel sign, and the HttpURLConnection that sends them.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private final MultiValueMap<String, String> headers = new MultiValueMap<>();
    private Object cancelSign;
    private volatile boolean canceled;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** A null value is sent as an empty string; anything else as its toString(). */
    public void add(String key, Object value) {
        params.add(key, value);
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    /** Called on the thread that runs the request, just before it is sent. */
    public void onPreExecute() {
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public void cancelBySign(Object sign) {
        if (sign.equals(cancelSign)) cancel();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Sends the request: the global params and this request's params go in the query for GET and in a
     * form body for POST; the headers and the kept cookies go with it. Returns once the response
     * code has arrived; the cookies it sets are kept.
     */
    protected HttpURLConnection connect() throws IOException {
        InitializationConfig config = NoHttp.getConfig();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : config.params.entrySet()) {
            appendParam(form, param.getKey(), param.getValue());
        }
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) appendParam(form, param.getKey(), value);
        }
        String target = url;
        if (method == RequestMethod.GET && form.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + form;
        }
        URL address = new URL(target);
        URI cookieUri;
        try {
            cookieUri = new URI(address.getProtocol(), null, address.getHost(), address.getPort(), address.getPath(), null, null);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
        }
        Map<String, List<String>> cookies = config.cookieManager.get(cookieUri, Collections.<String, List<String>>emptyMap());
        for (Map.Entry<String, List<String>> cookie : cookies.entrySet()) {
            for (String value : cookie.getValue()) connection.addRequestProperty(cookie.getKey(), value);
        }
        if (method == RequestMethod.POST) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        connection.getResponseCode();
        config.cookieManager.put(cookieUri, connection.getHeaderFields());
        return connection;
    }

    private static void appendParam(StringBuilder form, String key, Object value) throws IOException {
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
    }
}
