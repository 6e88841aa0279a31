/*
 * Mutes the SDK sound manager while a call is off-hook and restores the configured volume once the
 * phone returns to idle, using the state string carried in the phone-state broadcast.
 */
package com.kakao.KakaoNaviSDK.Engine.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import rf.NaviSdkContext;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();

        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            // Broadcasts without extras are ignored, and a ringing phone leaves the volume as it
            // is; only the off-hook and idle states change it.
            if (extras != null) {
                String state = extras.getString(TelephonyManager.EXTRA_STATE);

                //폰 울릴 때
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {

                }

                //전화가 수신 중일 때
                else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    //sound mute
                    NaviSdkContext.getInstance().getKNSoundManager().setVolume(0);
                }

                //전화벨이 울리지 않을 때
                else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    // The restore value is read from KNConfiguration.soundVolume at this moment,
                    // not remembered from before the call.
                    NaviSdkContext.getInstance().getKNSoundManager().setVolume(NaviSdkContext.getInstance().getKNConfiguration().soundVolume);
                }
            }
        }
    }

}
