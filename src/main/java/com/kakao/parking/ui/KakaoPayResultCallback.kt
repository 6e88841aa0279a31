/*
 * Completion callback that discards the success flag, so either result leaves the app unchanged.
 */
package com.kakao.parking.ui

internal object KakaoPayResultCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
