/*
 * Holds three required on/off values named activity, flag and like.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereNotificationSettingsDto(
    val activity: Boolean,
    val flag: Boolean,
    val like: Boolean,
)
