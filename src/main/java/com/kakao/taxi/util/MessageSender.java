package com.kakao.taxi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.kakao.taxi.R;
import com.kakao.taxi.common.util.ToastUtil;

/**
 * Hands a text to the apps that send messages (the system's share sheet).
 */
public final class MessageSender {

    private MessageSender() {
    }

    private static void send(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(R.string.common_error_network);
        }
    }

    /** Recommends the sale fare (its description) to a friend. */
    public static void sendRecommendSaleFareMsg(Activity activity, String description) {
        send(activity, description);
    }

    /** Sends the ride's safety message (taxi, route, time) to someone the user picks. */
    public static void sendSafeMsg(Activity activity, String message) {
        send(activity, message);
    }
}
