package com.kakao.splyt.data.model.remote.booking

import com.kakao.splyt.data.model.remote.BookingLocationDto
import com.kakao.splyt.data.model.remote.CancellationFeeDto
import com.kakao.splyt.data.model.remote.DriverDto
import com.kakao.splyt.data.model.remote.JourneyInfoDto
import com.kakao.splyt.data.model.remote.chat.ChatFeatureDto
import com.kakao.splyt.data.model.remote.payment.PaymentInfoDto
import java.util.Date

/**
 * Only pickup, dropoff and status are declared non-null. Every other field may be null, so readers
 * must handle a missing booking number, dates, driver, fares or URLs. cancellation_fare and
 * noshow_fare share CancellationFeeDto, so a change to that type affects both fees.
 */
data class BookingDataDto(

    // 예약번호
    val srl: Long?,
    /** 예약 일시 */
    val booking_dt: Date?,

    /** 출발지 정보 */
    val pickup: BookingLocationDto,
    /** 목적지 정보 */
    val dropoff: BookingLocationDto,
    /** 예약한 프로덕트 명칭 */
    val product_title: String?,
    /** 탑승 일시 */
    val pickup_dt: Date?,
    /** 하차 일시 */
    val dropoff_dt: Date?,
    /** 예상 도착 시간 */
    val journey_eta: Long?,
    /** 차종 코드 */
    val car_type: String?,
    /** 배정된 드라이버 정보 */
    val driver: DriverDto?,
    /** 채팅 정보 */
    val chat_feature: ChatFeatureDto?,
    /** 예약 상태 */
    val status: String,
    /** 현재 예약에서 이뤄진 결제 내역 */
    val booking_transaction: BookingTransactionDto?,
    /** 현재 예약이 재예약일 경우 최초예약의 예약번호 */
    val origin_booking_srl: Long?,
    /** 재시도된 예약의 예약번호 */
    val retried_booking_srl: Long?,
    /** 드라이버가 예약건에 대해 탑승장소로 이동한 시각 */
    val en_route_dt: Date?,
    /** 예약 이벤트 알림 */
    val res_event_noti: ResEventNotiDto?,
    /** 여정 정보 */
    val journey_info: JourneyInfoDto?,
    /** 결제 정보 */
    val payment_info: PaymentInfoDto?,
    /** 취소 수수료 */
    val cancellation_fare: CancellationFeeDto?,
    /** 노쇼 수수료 */
    val noshow_fare: CancellationFeeDto?,
    /** 계약 URL */
    val contract_url: String?,
    /** 프로덕트 로고 이미지 URL */
    val product_logo_img_url: String?,
    /** 프로덕트 설명 */
    val product_description: String?,
)
