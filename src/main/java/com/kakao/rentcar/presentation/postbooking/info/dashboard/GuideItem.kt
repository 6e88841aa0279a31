package com.kakao.rentcar.presentation.postbooking.info.dashboard

/**
 * One step of the pickup guide on the delivery dashboard; [isShowDetail] shows the link to the
 * auto-payment guide.
 */
internal data class GuideItem(
    val title: String,
    val content: String,
    val isShowDetail: Boolean
)
