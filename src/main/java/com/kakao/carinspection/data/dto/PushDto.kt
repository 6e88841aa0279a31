/*
 * Holds a push notification's landing URL, title, message and type; each field may be null.
 */
package com.kakao.carinspection.data.dto

data class PushDto(
    val landing_url : String?,
    val title : String?,
    val message : String?,
    val noti_type : String?
)
