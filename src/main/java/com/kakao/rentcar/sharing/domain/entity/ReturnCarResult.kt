package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnCarResult(
    val totalFare: Long, // 총 요금
    val travelMinutes: Long, // 주행 시간
    val partner: Partner,
    val reviewUrl: ReviewUrl,
) : Parcelable {
    /**
     * Must be Parcelable too, since ReturnCarResult parcelizes it as a field; only
     * sameStationReviewUrl may be null.
     */
    @Parcelize
    data class ReviewUrl(
        val startStationReviewUrl: String, // 차량수령 리뷰링크
        val endStationReviewUrl: String, // 차량반납 리뷰 링크
        val sameStationReviewUrl: String?, // 차량수령/반납 1회 리뷰링크
        val carReviewUrl: String, // 차량 리뷰 링크
    ) : Parcelable
}
