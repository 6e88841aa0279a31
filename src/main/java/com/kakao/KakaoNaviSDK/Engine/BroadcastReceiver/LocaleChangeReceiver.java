/*
 * Reacts to the system locale-change broadcast by switching the shared configuration's voice
 * guidance language between Korean and English, only when KNUtils.isDefaultSnd() returns true.
 */
package com.kakao.KakaoNaviSDK.Engine.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rf.KNUtils;
import rf.NaviSdkContext;

import rg.KNLog;
import rg.LanguageProvider;

import sf.KNConfiguration;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();

        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            KNLog.debug("tester - Locale Changed!!");
            if(KNUtils.isDefaultSnd()) {
                KNConfiguration knConfiguration = NaviSdkContext.getInstance().getKNConfiguration();

                // Only the code "ko", in any letter case, selects Korean; every other language,
                // for example "ja", falls back to English.
                if (LanguageProvider.getLanguage().equalsIgnoreCase("ko")) {
                    knConfiguration.setVoiceLanguageType(KNConfiguration.VoiceLanguageType.KNConfigurationVoiceLanguageType_KOREAN);
                } else {
                    knConfiguration.setVoiceLanguageType(KNConfiguration.VoiceLanguageType.KNConfigurationVoiceLanguageType_ENGLISH);
                }
            }
        }
    }
}
