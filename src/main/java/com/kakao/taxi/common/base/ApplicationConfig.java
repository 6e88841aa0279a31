package com.kakao.taxi.common.base;

/**
 * Settings the application hands to BaseApplication.
 */
public interface ApplicationConfig {
    /**
     * User agent the app's web pages are loaded with.
     */
    String getAgent();

    /** The notices web page. */
    default String getNoticeWebUrl() {
        return com.kakao.taxi.dispatch.ApiRequest.getBaseUrl() + "/taxi-app/notices";
    }
}
