/*
 * Sends a map authentication request built from manifest metadata. setContext must come first,
 * because it stores the Context and resets apiKey and apiUrl to "". request then calls
 * generateApiKey to fill those two fields and builds a MapAuthHttpClient with Accept,
 * Authorization and a "KA" client-info header from Info. It runs the client on a new single-thread
 * executor, so it returns before the response arrives. Failures before the client exists go
 * straight to the OnResponseListener, except for packages matched by isByPass, which get a success
 * instead.
 */
package com.kakao.vectormap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Base64;

import com.kakao.vectormap.utils.MapUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class MapAuthenticator {
    private MapAuthHttpClient httpClient;
    /**
     * Defaults handed to the client on each request; change them with the setters before calling
     * request.
     */
    private int readTimeout = 15000;
    private int connectionTimeout = 3000;
    private Context context;
    private String apiKey;
    private String apiUrl;
    private static final String real_url = "https://dapi.kakao.com/v2/maps/vector/auth";
    private static final String sandbox_url = "https://sandbox-dapi.kakao.com/v2/maps/vector/auth";
    private static final String beta_url = "https://beta-dapi.kakao.com/v2/maps/vector/auth";
    private static final String alpha_url = "https://alpha-dapi.kakao.com/v2/maps/vector/auth";
    // Hashed package names that may proceed even when authentication cannot be set up
    private static final String[] byPassCode = new String[]{"14a33970f0877858dc8a308182205bed736476be2a36a3dd2ce06a16d6194ba2", "7cb5778575601d82ed0768fd4b461662289d67cf2fed06f17a47cc6e9ba5a483"};

    /**
     * Package-private; callers configure the instance through setContext.
     */
    MapAuthenticator() {
    }

    public static String getHashKey(Context context) throws Exception {
        PackageInfo packageInfo;
        try {
            // 64 is PackageManager.GET_SIGNATURES, which makes packageInfo.signatures get filled.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
        } catch (PackageManager.NameNotFoundException e) {
            throw new MapAuthException(1003, e.getLocalizedMessage());
        }

        if (packageInfo == null) {
            throw new MapAuthException(1003, "Authentication failure. PackageInfo is null");
        } else if (packageInfo.signatures.length <= 0) {
            throw new MapAuthException(1003, "Authentication failure. Signature is invalid.");
        } else {
            Signature signature = packageInfo.signatures[0];

            MessageDigest messageDigest;
            try {
                // "SHA" names SHA-1 in the Java providers. A missing algorithm is rethrown as
                // MapAuthException code 1003, like the other lookup failures here.
                messageDigest = MessageDigest.getInstance("SHA");
            } catch (NoSuchAlgorithmException e) {
                throw new MapAuthException(1003, e.getLocalizedMessage());
            }

            messageDigest.update(signature.toByteArray());
            // Base64 flag 0 is DEFAULT, which ends the output with a newline; trim removes it so
            // the hash fits inside a header value.
            return Base64.encodeToString(messageDigest.digest(), 0).trim();
        }
    }

    public String generateApiKey(Context context) throws MapAuthException {
        String packageName = context.getPackageName();

        BaseBundle metaData;
        try {
            // 128 is PackageManager.GET_META_DATA; without it ai.metaData would be null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 128);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new MapAuthException(1003, e.getLocalizedMessage());
        }

        // Lookup order is the plain API_KEY entry, then the double-dot variant, then one entry per
        // environment name. The first two both use the same endpoint as the "real" environment.
        if (metaData != null && metaData.keySet() != null && !metaData.keySet().isEmpty()) {
            if (metaData.keySet().contains("com.kakao.vectormap.API_KEY")) {
                apiUrl = "https://dapi.kakao.com/v2/maps/vector/auth";
                apiKey = metaData.getString("com.kakao.vectormap.API_KEY", "");
                return apiKey;
            } else if (metaData.keySet().contains("com.kakao.vectormap..API_KEY")) {
                apiUrl = "https://dapi.kakao.com/v2/maps/vector/auth";
                apiKey = metaData.getString("com.kakao.vectormap..API_KEY", "");
                return apiKey;
            } else {
                Map<String, String> envMap = new Hashtable();
                envMap.put("real", "https://dapi.kakao.com/v2/maps/vector/auth");
                envMap.put("sandbox", "https://sandbox-dapi.kakao.com/v2/maps/vector/auth");
                envMap.put("beta", "https://beta-dapi.kakao.com/v2/maps/vector/auth");
                envMap.put("alpha", "https://alpha-dapi.kakao.com/v2/maps/vector/auth");
                // Hashtable iterates by hash, not insertion order, so with keys for several
                // environments the one picked depends on that order. For example, if only
                // "com.kakao.vectormap.beta.API_KEY" is present, apiUrl becomes the beta endpoint
                // and apiKey that entry's value.
                Iterator<String> envIterator = envMap.keySet().iterator();

                String envString;
                do {
                    if (!envIterator.hasNext()) {
                        // If no environment key matches, apiKey and apiUrl are left as they were
                        // ("" after setContext) and nothing is thrown.
                        return apiKey;
                    }

                    envString = envIterator.next();
                } while(!metaData.keySet().contains("com.kakao.vectormap." + envString + ".API_KEY"));

                apiUrl = envMap.get(envString);
                apiKey = metaData.getString("com.kakao.vectormap." + envString + ".API_KEY", "");
                return apiKey;
            }
        } else {
            // Thrown when metadata is missing or empty; metadata that merely lacks a recognized
            // key does not throw.
            throw new MapAuthException(1003, "Authentication failure. The API_KEY in AndroidManifest does not exist or is incorrect.");
        }
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

    boolean isByPass() {
        // Compares MapUtils.encrypt of the package name with each byPassCode entry; context must
        // already be set.
        String curPkg = MapUtils.encrypt(this.context.getPackageName());
        String[] codes = byPassCode;
        int count = codes.length;

        for(int index = 0; index < count; ++index) {
            String code = codes[index];
            if (curPkg.equals(code)) {
                return true;
            }
        }

        return false;
    }

    public void request(MapAuthenticator.OnResponseListener onResponseListener) {
        try {
            this.generateApiKey(this.context);
            this.httpClient = new MapAuthHttpClient(this.apiUrl, this.apiKey, this.isByPass());
            this.httpClient.setRequestHeader("Accept", "application/json");
            this.httpClient.setRequestHeader("Authorization", "KakaoAK " + this.apiKey);
            // Building Info hashes the signing certificate and can throw. httpClient is already
            // set by then, so that failure goes through callFailure.
            this.httpClient.setRequestHeader("KA", (new MapAuthenticator.Info(this.context, this.apiKey)).getHeaderInfo());
            this.httpClient.setReadTimeout(this.readTimeout);
            this.httpClient.setConnectionTimeout(this.connectionTimeout);
            this.httpClient.setListener(onResponseListener);
            Executors.newSingleThreadExecutor().execute(this.httpClient);
        } catch (Exception e) {
            if (this.httpClient != null) {
                this.httpClient.callFailure(onResponseListener, new MapAuthException(1003, e));
            } else if (this.isByPass()) {
                if (onResponseListener != null) {
                    onResponseListener.onMapAuthSucceed(new MapAuthToken("", true));
                }
            } else if (onResponseListener != null) {
                onResponseListener.onMapAuthFailure(new MapAuthException(1003, e));
            }
        }

    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setConnectionTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    public MapAuthenticator setContext( Context context) {
        // Clearing the key and URL stops values from an earlier context from carrying into the
        // next generateApiKey; returns this for chaining.
        this.apiKey = "";
        this.apiUrl = "";
        this.context = context;
        return this;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    // Client details sent in the "KA" request header
    static class Info {
        String appKey;
        String sdk;
        int os;
        String lang;
        String device;
        String pkg;
        String origin;

        public Info(Context context, String appKey) throws Exception {
            this.appKey = appKey;
            // sdk holds the Android release string and os the API level, which also picks the
            // locale branch below.
            this.sdk = Build.VERSION.RELEASE;
            this.os = Build.VERSION.SDK_INT;
            Resources resource = context.getResources();
            Configuration conf = resource.getConfiguration();
            Locale locale = null;
            if (this.os >= 24) {
                // From API 24 the first configured locale that the app's assets support is used;
                // older releases read the single locale field.
                locale = conf.getLocales().getFirstMatch(resource.getAssets().getLocales());
            } else {
                locale = conf.locale;
            }

            if (locale == null) {
                // With no usable locale the header reports "ko-KR".
                locale = Locale.KOREA;
                this.lang = locale.getLanguage() + "-" + locale.getCountry();
            } else {
                this.lang = locale.getLanguage() + "-" + locale.getCountry();
            }

            this.device = Build.MODEL;
            this.pkg = context.getPackageName();
            // The Base64 signing-certificate hash; a MapAuthException from getHashKey propagates
            // to the caller.
            this.origin = MapAuthenticator.getHashKey(context);
        }

        public String getHeaderInfo() {
            // Space-separated pairs, e.g. "sdk/<release> os/android-<API level> lang/ko-KR
            // device/<model> origin/<hash> android_pkg/<package>".
            return "sdk/" + this.sdk + " os/android-" + this.os + " lang/" + this.lang + " device/" + this.device + " origin/" + this.origin + " android_pkg/" + this.pkg;
        }
    }

    /**
     * Receives the outcome; request's own failure and bypass paths call one of these two methods
     * directly.
     */
    public interface OnResponseListener {
        void onMapAuthSucceed(MapAuthToken token);

        void onMapAuthFailure(MapAuthException exception);
    }
}
