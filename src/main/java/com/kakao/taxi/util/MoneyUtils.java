package com.kakao.taxi.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Money amounts with thousands separators (10500 gives "10,500"), the server's date format and
 * hashing of keys.
 */
public final class MoneyUtils {

    /**
     * The format of the dates the server sends, e.g. "2015-03-02T14:05:09+0900".
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private MoneyUtils() {
    }

    public static String formatMoney(long amount) {
        return new DecimalFormat("#,##0").format(amount);
    }

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The string under the key, or null when the key is missing or JSON null (optString would
     * give "" or "null").
     */
    public static String optStringFromJson(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
