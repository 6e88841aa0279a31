package com.kakao.taxi.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.taxi.common.base.BaseApplication;
import com.kakao.taxi.common.util.Logger;

/**
 * Phone numbers: whether the device's number has been verified, and calling a number.
 */
public final class PhoneNumberHelper {

    private static final String PREFERENCES = "taxi_phone_number";
    private static final String KEY_CHECKED_AT = "checked_at";

    private PhoneNumberHelper() {
    }

    /**
     * Notes that the number has just been verified.
     */
    public static void setCheckedPhoneNumber() {
        BaseApplication.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(KEY_CHECKED_AT, System.currentTimeMillis()).apply();
    }

    public static boolean isCheckedPhoneNumber() {
        return BaseApplication.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getLong(KEY_CHECKED_AT, 0) != 0;
    }

    /**
     * Opens the dialer with the number.
     */
    public static void makePhoneCall(Context context, String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            Logger.e(PhoneNumberHelper.class, e);
        }
    }
}
