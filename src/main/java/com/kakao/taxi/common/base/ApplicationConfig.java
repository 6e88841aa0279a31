package com.kakao.taxi.common.base;

/**
 * Settings the application hands to BaseApplication.
 */
public interface ApplicationConfig {
    /**
     * User agent the app's web pages are loaded with.
     */
    String getAgent();
}
