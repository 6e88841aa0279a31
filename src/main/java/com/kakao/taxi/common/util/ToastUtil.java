package com.kakao.taxi.common.util;

import android.widget.Toast;

import com.kakao.taxi.common.base.BaseApplication;

/**
 * Short toasts on the application context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(String message) {
        if (BaseApplication.context != null && message != null) {
            Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(int messageRes) {
        if (BaseApplication.context != null) {
            toast(BaseApplication.context.getString(messageRes));
        }
    }
}
