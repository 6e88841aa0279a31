/*
 * Lists video autoplay policies; default() returns WIFI_ONLY.
 */
package com.kakao.adfit.ads.media

enum class FenvoVoVideoAutoPlayPolicy {
    NONE,
    WIFI_ONLY,
    ALWAYS;

    companion object {
        fun default(): FenvoVoVideoAutoPlayPolicy {
            return WIFI_ONLY
        }
    }
}
