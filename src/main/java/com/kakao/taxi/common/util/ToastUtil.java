/*
 * Every method does nothing while BaseApplication.context is still null or the message is null.
 * toast shows on the calling thread, while upperToast always posts to the main looper.
 */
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
        // Toast.makeText needs a thread with a Looper, so this overload is meant for the main
        // thread.
        if (BaseApplication.context != null && message != null) {
            Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast near the top of the screen; may be called from any thread. */
    public static void upperToast(final String message) {
        if (BaseApplication.context == null || message == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.context, message, Toast.LENGTH_SHORT);
                // Zero offsets put the toast flush against the top edge, centred horizontally.
                toast.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });
    }

    public static void toast(int messageRes) {
        if (BaseApplication.context != null) {
            toast(BaseApplication.context.getString(messageRes));
        }
    }
}
