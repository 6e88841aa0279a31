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

    private static final int SHORT_NAME_LENGTH = 8;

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

    /**
     * A name with its middle hidden: "홍길동" → "홍*동", "홍길" → "홍*"; null and one letter stay.
     */
    public static String maskName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder().append(name.charAt(0));
        if (name.length() == 2) {
            return builder.append('*').toString();
        }
        for (int i = 1; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Seconds as minutes for display ("12분"): at least one minute; a negative time gives "-".
     */
    /**
     * The start of a call's option line: the taxi kind's name, then " / card" or " / cash" for
     * how a normal taxi is paid when withPayment is set.
     */
    public static StringBuilder getTaxiOptionString(com.kakao.taxi.constant.TaxiKind kind, boolean withPayment) {
        StringBuilder builder = new StringBuilder(kind == null ? "" : kind.name());
        if (withPayment && kind != null && !kind.isLuxury()) {
            boolean card = com.kakao.taxi.preference.AppPreferences.getInstance().getUseCardByTaxiType();
            builder.append(" / ").append(com.kakao.taxi.common.base.BaseApplication.context.getString(
                    card ? com.kakao.taxi.R.string.call_home_pay_card : com.kakao.taxi.R.string.call_home_pay_cash));
        }
        return builder;
    }

    public static String formatTime(int seconds) {
        if (seconds < 0) {
            return "-";
        }
        int minutes = Math.max(1, (int) Math.ceil(seconds / 60.0));
        if (minutes >= 60) {
            return (minutes / 60) + "\uc2dc\uac04 " + (minutes % 60) + "\ubd84";
        }
        return minutes + "\ubd84";
    }

    /**
     * The second text without the words it starts with in common with the first (the road
     * address without the region the lot address already shows); the whole second text when
     * they share nothing.
     */
    public static String getExclusiveString(String base, String text) {
        if (text == null || base == null) {
            return text;
        }
        String[] baseWords = base.trim().split("\\s+");
        String[] words = text.trim().split("\\s+");
        int same = 0;
        while (same < baseWords.length && same < words.length - 1 && baseWords[same].equals(words[same])) {
            same++;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = same; i < words.length; i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(words[i]);
        }
        return builder.toString();
    }

    /**
     * A name cut to its first SHORT_NAME_LENGTH characters, with "..." when it was longer.
     */
    public static String getShortName(String text) {
        int maxLength = SHORT_NAME_LENGTH;
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
