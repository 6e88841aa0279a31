/*
 * On one broadcast action, cuts a fixed prefix off the intent's data URI to get the mounted root
 * path. It logs that path and packs it into a Bundle with the fixed integer 65 and a fixed string.
 * It then hands the bundle and the path to the registered service callback. When no callback is
 * set, nothing else happens.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.DroidXState;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

/**
 * SDCard의 마운트 이벤트를 수신하기 위한 BroadcastReceiver 클래스 정의
 */
public class SDCardMountedReceiver extends BroadcastReceiver {

    private final String tag = SDCardMountedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(DroidXState.decodeString(""))) {

            // The root path is the URI's string form with a fixed prefix removed by length, so the
            // URI must begin with that prefix for the path to be correct.
            String sdRootPath = intent.getData().toString().substring(RootingResult.decodeString("").length());
            DXLog.LOGD(tag, new StringBuilder().insert(0, DroidXState.decodeString("")).append(sdRootPath).toString());
            if (sdRootPath != null) {

                DXLog.LOGD(tag, new StringBuilder().insert(0, RootingResult.decodeString("")).append(sdRootPath).toString());

                Bundle bundle = new Bundle();
                // 65 is the event's integer code; PackageInstallReceiver uses 64.
                bundle.putInt(DroidXState.decodeString(""), 65);
                bundle.putString(RootingResult.decodeString(""), sdRootPath);
                bundle.putString(DroidXState.decodeString(""), RootingResult.decodeString(""));

                // The raw path is passed beside the bundle, so the callback need not unpack it.
                if (ServiceCallbackController.getServiceCallback() != null) {
                    ServiceCallbackController.getServiceCallback().onSDCardMountedReceiverOnReceive(context, bundle, sdRootPath);
                }
            }
        }
    }
}
