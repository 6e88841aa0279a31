package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime
import kotlin.math.max

/**
 * 예약 매칭된 자전거 정보
 *
 * @property id 예약 고유 번호
 * @property status 예약 결과
 * @property reservationLocation 예약 매칭된 자전거의 위치 정보
 * @property device 자전거 정보
 * @property reservationStartDateTime 예약 시작 일시
 * @property reservationMaxSecond 예약 기준 시간(초)
 * @property couponId 사용한 쿠폰 id
 */
data class Reservation(
    val id: String,
    val status: Trip.Status,
    val reservationLocation: Location,
    val device: Device,
    val walkEstimateSecond: Long?,
    val reservationStartDateTime: ZonedDateTime,
    val reservationMaxSecond: Long,
    val couponId: Long?,
) {
    /** 주어진 시각 기준 남은 예약 시간(초), 0 미만이면 0 */
    fun getRemainSecond(now: ZonedDateTime): Long {
        // Both sides are whole epoch seconds, so differing zone offsets cancel; start 10:00:00,
        // now 10:03:20 gives 200.
        val elapsed = now.toEpochSecond() - reservationStartDateTime.toEpochSecond()
        // With 300 max, 100 remain; a now before the start yields more than the max.
        return max(reservationMaxSecond - elapsed, 0L)
    }
}
