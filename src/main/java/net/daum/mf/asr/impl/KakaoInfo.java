/*
 * Captures the app key and KA header from the Kakao SDK's application context info once, at
 * construction. The getters return those captured values.
 */
package net.daum.mf.asr.impl;

import com.kakao.sdk.common.KakaoSdk;

public class KakaoInfo {

    private String appKey;

    private String kaHeader;

    public KakaoInfo() {
        this.appKey = KakaoSdk.applicationContextInfo.getAppKey();
        this.kaHeader = KakaoSdk.applicationContextInfo.getKaHeader();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getKaHeader() {
        return kaHeader;
    }
}
