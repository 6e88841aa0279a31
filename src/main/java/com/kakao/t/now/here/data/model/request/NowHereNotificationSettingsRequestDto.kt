/*
 * All three toggles default to null, so any of them may be omitted.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereNotificationSettingsRequestDto(
    val activity:Boolean? = null,
    val flag :Boolean? = null,
    val like : Boolean? = null,
)
