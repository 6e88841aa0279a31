/*
 * Holds a guide entry's title, content text and detail-visibility flag.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info.dashboard

internal data class PostbookingGuideData(
    val title: String,
    val content: String,
    val isShowDetail: Boolean
)
