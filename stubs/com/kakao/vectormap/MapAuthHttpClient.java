// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the map key check to the auth URL and reports the answer to the listener: HTTP 200 is a
 * valid key, anything else a failure. With the bypass flag the key counts as valid unasked.
 */
class MapAuthHttpClient implements Runnable {
    private final String apiUrl;
    private final String apiKey;
    private final boolean byPass;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int readTimeout = 10000;
    private int connectionTimeout = 10000;
    private MapAuthenticator.OnResponseListener listener;

    MapAuthHttpClient(String apiUrl, String apiKey, boolean byPass) {
        this.apiUrl = apiUrl;
        this.apiKey = apiKey;
        this.byPass = byPass;
    }

    void setRequestHeader(String name, String value) {
        headers.put(name, value);
    }

    void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    void setListener(MapAuthenticator.OnResponseListener listener) {
        this.listener = listener;
    }

    void callFailure(MapAuthenticator.OnResponseListener listener, MapAuthException e) {
        if (listener != null) {
            listener.onMapAuthFailure(e);
        }
    }

    @Override
    public void run() {
        if (byPass) {
            if (listener != null) listener.onMapAuthSucceed(new MapAuthToken("", true));
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apiUrl).openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectionTimeout);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
                if (listener != null) listener.onMapAuthSucceed(new MapAuthToken(out.toString("UTF-8"), true));
            } else {
                callFailure(listener, new MapAuthException(code, "Authentication failure. HTTP " + code));
            }
        } catch (Exception e) {
            callFailure(listener, new MapAuthException(1003, e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
