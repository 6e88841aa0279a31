/*
 * Holds a push notification's type, landing URL, title and message, each of which may be null.
 */
package com.kakao.carwash.data.dto

data class Push(
    val push_type: String?,
    val landing_url: String?,
    val title: String?,
    val message: String?
)
