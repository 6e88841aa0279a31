/*
 * Wraps AlarmManager for single broadcast alarms: createBroadcastPendingIntent builds the
 * PendingIntent, scheduleAlarm arms it on the elapsed-since-boot clock and cancelAlarm removes it;
 * both of the latter ignore a null PendingIntent.
 */
package net.melvivio.droidx3.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.scan.StringDecoder;

import net.melvivio.droidx3.provide.Const;

/** 예약 관련 클래스 */

public class AlarmUtil {


    private static final String TAG = "";
    public final Context mContext;
    public final AlarmManager mAlarmManager;



    /**
     * 생성자
     */
    public AlarmUtil(Context context) {
        // Keeps the application context, which every later PendingIntent is built from.
        this.mContext = context.getApplicationContext();
        this.mAlarmManager = (AlarmManager) context.getSystemService(Const.decodeString(""));
    }



    public void cancelAlarm(PendingIntent intent) {
        if (intent == null) return;

        DXLog.LOGT(TAG, StringDecoder.decodeString("") + intent);

        mAlarmManager.cancel(intent);
        // Also cancels the PendingIntent itself, so it cannot be sent or scheduled again.
        intent.cancel();
    }

    public PendingIntent createBroadcastPendingIntent(int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT > 30) {
            // API 31 이상에서는 FLAG_IMMUTABLE 지정
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(mContext, requestCode, intent, flags);
    }



    public void scheduleAlarm(long triggerAtMillis, PendingIntent intent) {
        if (intent == null) return;

        DXLog.LOGT(TAG, StringDecoder.decodeString("") + triggerAtMillis + Const.decodeString("") + intent);

        // triggerAtMillis is read on the SystemClock.elapsedRealtime() clock, not wall-clock time,
        // and the alarm wakes the device.
        mAlarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerAtMillis,
                intent
        );
    }
}
