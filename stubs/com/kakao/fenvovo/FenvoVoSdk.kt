/*
 * Stand-in for the ad SDK (com.kakao.fenvovo, not served by the registry): no ads are shown here;
 * it only keeps the account the app links to ads, for the life of the process.
 */
package com.kakao.fenvovo

import android.content.Context

object FenvoVoSdk {
    @Volatile
    var kakaoUserId: Long? = null
        private set

    fun setKakaoUserId(context: Context, clientId: String, userId: Long) {
        kakaoUserId = userId
    }

    fun clearKakaoAccountInfo() {
        kakaoUserId = null
    }
}
