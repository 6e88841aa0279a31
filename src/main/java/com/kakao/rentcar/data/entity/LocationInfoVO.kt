package com.kakao.rentcar.data.entity

import java.time.ZonedDateTime

/**
 * 현재 위치정보
 */
data class LocationInfoVO(
    /** 시간정보 */
    val time_policy: TimePolicyVO,
    /** 맵 대역 */
    val region: RegionVO,
    /** 리다이렉션 */
    val redirection: RedirectionVO?,
    /** 팝업 정보 */
    val popup_info: PopupInfoVO?
) {
    /**
     * 시간 정책
     */
    data class TimePolicyVO(
        /** 버퍼 시간 최대 시간 */
        val buffer_max_hours: Int,
        /** 버퍼 시간 최소 시간 */
        val buffer_min_hours: Int,
        /** 반납 종료 시간 */
        val dropoff_end_time: String,
        /** 반납 시작 시간 */
        val dropoff_start_time: String,
        /** 대여 기간 최대 시간 */
        val duration_max_hours: Int,
        /** 대여 기간 최소 시간 */
        val duration_min_hours: Int,
        /** 최소 대여 시간 */
        val min_pickup_datetime: ZonedDateTime?,
        /** 대여 종료 시간 */
        val pickup_end_time: String,
        /** 대여 시작 시간 */
        val pickup_start_time: String,
        /** 기본 대여 시간 */
        val default_pickup_datetime: ZonedDateTime,
        /** 기본 반납 시간 */
        val default_dropoff_datetime: ZonedDateTime
    )

    /**
     * 리다이렉션 정보
     */
    data class RedirectionVO(
        val lat: Double,
        val lng: Double,
        val toast_message: String
    )
}
