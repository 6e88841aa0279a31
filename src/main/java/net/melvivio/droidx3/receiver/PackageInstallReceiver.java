/*
 * Forwards one package broadcast action to the module's service callback as a Bundle. The intent's
 * data string must be non-null and non-empty. The bundle then carries the fixed integer 64, that
 * data string and a fixed string, and goes to onPackageInstallReceiverOnReceive with the context.
 * If no callback is registered, the event is only logged and dropped.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.Util;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

/**
 * 패키지 설치 이벤트를 수신하기 위한 BroadcastReceiver 클래스 정의
 */
public class PackageInstallReceiver extends BroadcastReceiver {
    private final String tag = PackageInstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        DXLog.LOGD(tag, new StringBuilder().insert(0, ScanResult.decodeString("")).append(intent.getAction()).toString());

        // 패키지 설치
        if (intent.getAction().equals(Util.unscramble(""))) {

            String packageUri = intent.getDataString();

            DXLog.LOGD(tag, new StringBuilder().insert(0, ScanResult.decodeString("")).append(packageUri).toString());

            // A missing or empty data URI ends handling with nothing forwarded.
            if (packageUri != null && !packageUri.isEmpty()) {

                Bundle bundle = new Bundle();
                // 64 is the event's integer code; SDCardMountedReceiver puts 65 in its bundle.
                bundle.putInt(Util.unscramble(""), 64);
                bundle.putString(ScanResult.decodeString(""), intent.getDataString());
                bundle.putString(Util.unscramble(""), ScanResult.decodeString(""));

                // The callback is static and may be unset when no module has registered one.
                if (ServiceCallbackController.getServiceCallback() != null) {
                    ServiceCallbackController.getServiceCallback().onPackageInstallReceiverOnReceive(context, bundle);
                } else {
                    DXLog.LOGD(tag, Util.unscramble(""));
                }
            }
        }
    }
}
