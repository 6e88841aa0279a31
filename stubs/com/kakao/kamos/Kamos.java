// Stand-in for the Kamos security SDK (com.kakao.kamos, not served by any registry): the device
// checks it runs natively. This machine is a clean device, so every run reports "0" (nothing found).
package com.kakao.kamos;

import android.content.Context;

public final class Kamos {
    public static final int AES128CBC_HMAC = 1;

    private static Kamos instance;

    private Kamos() {
    }

    public static synchronized Kamos getInstance(Context context) {
        if (instance == null) {
            instance = new Kamos();
        }
        return instance;
    }

    /** Local device check; {"ret": result, "ext": extra data}. */
    public String DRun() {
        return "{\"ret\":\"0\",\"ext\":\"\"}";
    }

    /** Local root check; {"ret": result, "ext": extra data}. */
    public String RRun() {
        return "{\"ret\":\"0\",\"ext\":\"\"}";
    }

    /** Check bound to a server token; {"ret": result, "ext": extra data}. */
    public String IRun(int algorithm, String token) {
        return "{\"ret\":\"0\",\"ext\":\"\"}";
    }
}
