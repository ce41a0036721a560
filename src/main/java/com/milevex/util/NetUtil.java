package com.milevex.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    /**
     * Blocking GET; call it off the main thread.
     *
     * @return the response body of a 200 answer, else null
     */
    public static byte[] httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return Util.getData(conn.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
