/*
 * Subclasses only set the method, the path and params in their constructors; execute does the
 * rest. It runs call() on a background thread, wraps the parsed JSON in ApiResponse, turns an
 * IOException into NetworkError and a JSONException into ServerError, then hands the outcome to
 * the main thread. An OK answer passes through onResponseOK before the callback sees it. GET sends
 * params in the query string; every other method sends them as a form body.
 */
package com.kakao.taxi.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.kakao.auth.Session;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.model.Passenger;
import com.kakao.taxi.preference.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call to the app's server. The server is the one the setting app.gateway.url names (default
 * this machine, port 8080); the app's calls go under /taxi-app, naming the account (the passenger's
 * id, or before that the signed-in account) in X-User-Id. The answer reaches the callback on the
 * main thread. The plain form fetches the passenger (the part ApiType names) and stores it.
 */
public class ApiRequest {

    /**
     * getValue supplies the "type" query parameter of the passenger fetch.
     */
    public enum ApiType {
        ALL("all"),
        CALL_PAYMENT("call_payment"),
        CALL_PHONE("call_phone");

        private final String value;

        ApiType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Read from the system properties by getBaseUrl on every call, so a change applies to the next
     * request.
     */
    public static final String GATEWAY_URL_SETTING = "app.gateway.url";
    private static final String DEFAULT_GATEWAY_URL = "http://127.0.0.1:8080";
    private static final String BASE_PATH = "/taxi-app";

    /**
     * A cached pool gives each execute an idle thread or a new one, so calls run in parallel with
     * no fixed limit.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so callbacks and onResponseOK run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String method;
    private final String path;
    /**
     * Insertion order is kept, so pairs are encoded in the order constructors put them; a null
     * value is skipped, which drops the key from the request.
     */
    protected final Map<String, Object> params = new LinkedHashMap<String, Object>();
    /**
     * True only for the ApiType constructor.
     */
    private final boolean storesPassenger;

    public ApiRequest(ApiType type) {
        this("GET", "/passenger", true);
        params.put("type", type.getValue());
    }

    protected ApiRequest(String method, String path) {
        this(method, path, false);
    }

    private ApiRequest(String method, String path, boolean storesPassenger) {
        this.method = method;
        this.path = path;
        this.storesPassenger = storesPassenger;
    }

    public static String getBaseUrl() {
        String url = System.getProperty(GATEWAY_URL_SETTING, DEFAULT_GATEWAY_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void execute(final ResponseListener<ApiResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = null;
                VolleyError error = null;
                try {
                    response = new ApiResponse(call());
                } catch (IOException e) {
                    error = new NetworkError(e);
                } catch (JSONException e) {
                    error = new ServerError();
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final ApiResponse answer = response;
                final VolleyError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer means call() threw; only the callback hears of it, and
                        // with a null callback the failure passes silently.
                        if (answer == null) {
                            if (callback != null) {
                                callback.onErrorResponse(failure);
                            }
                            return;
                        }
                        // Runs before callback.onResponse, so a stored passenger is already in
                        // AppPreferences when the callback reads it.
                        if (answer.isOK()) {
                            onResponseOK(answer);
                        }
                        if (callback != null) {
                            callback.onResponse(answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread before the callback sees an OK answer.
     */
    protected void onResponseOK(ApiResponse response) {
        if (storesPassenger) {
            Passenger passenger = Passenger.createFromJson(response.json("passenger"));
            if (passenger != null) {
                AppPreferences.getInstance().setPassenger(passenger);
            }
        }
    }

    private String encodedParams() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // '&' only separates pairs, never leads the string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Form encoding in UTF-8: "a b" becomes "a+b", and '&' and '=' inside values are
            // escaped.
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    private JSONObject call() throws IOException, JSONException {
        String query = encodedParams();
        // Any method other than GET, PUT included, carries the params in the body.
        boolean hasBody = !"GET".equals(method);
        // Example: CallListRequest(0) yields base + "/taxi-app/calls?last_id=0"; a GET with no
        // params gets no '?'.
        String url = getBaseUrl() + BASE_PATH + path + (!hasBody && !query.isEmpty() ? "?" + query : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // A connect or read timeout throws an IOException, which reaches the callback as
            // NetworkError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long userId = AppPreferences.getInstance().getPassenger().openapi_user_id;
            // An openapi_user_id of 0 means no passenger id yet, so the signed-in session user is
            // used; if that is null too, the header is left out.
            String account = userId != 0 ? String.valueOf(userId) : Session.getCurrentSession().getUser();
            if (account != null) {
                connection.setRequestProperty("X-User-Id", account);
            }
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getResponseCode, which sends the request.
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // Bodies of 400 and above come from the error stream so the server's JSON status can
            // still be read; that stream can be null, giving the IOException below.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            String text = body.toString("UTF-8");
            // A 5xx whose body is not JSON becomes a bare status: 503 gives MAINTENANCE, which
            // ApiCallback posts as an event; a 502 HTML page gives UNKNOWN.
            if (code >= 500 && !text.trim().startsWith("{")) {
                JSONObject status = new JSONObject().put("code", code == 503 ? "MAINTENANCE" : "UNKNOWN");
                return new JSONObject().put("status", status);
            }
            // A non-JSON body below 500 throws JSONException here, which execute reports as
            // ServerError.
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }
}
