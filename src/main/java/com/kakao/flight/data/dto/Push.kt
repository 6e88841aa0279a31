/*
 * Carries four nullable strings of a push payload; any may be null.
 */
package com.kakao.flight.data.dto

data class Push(
        val noti_type: String?,
        val landing_url: String?,
        val title: String?,
        val message: String?
)
