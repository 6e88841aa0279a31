package com.kakao.rentcar.sharing.data.entity

import java.time.ZonedDateTime

/**
 * Data class, so equals and copy cover every field, nested VOs included. start_station and fare
 * are always required, while end_station, parking, car_images and the expiry times may be null.
 */
data class BookingVO(
    val id: String, //예약 ID
    val status: String,
    val car: CarVO, //예약 차량
    val sim_number: String, //USIM 번호
    val start_station: StationVO, //대여소
    val end_station: StationVO?, //반납 대여소
    val parking: ParkingVO?, //주차 메모 및 이미지
    val fare: FareVO, //예약 요금
    val car_images: List<CarImageVO>?, //차량 내부, 트렁크 이미지
    val partner: PartnerVO,
    val oil_payment_notice: String?, //연료 결제 정책
    val start_datetime: ZonedDateTime, //대여 시작 일시 (예약 일시)
    val on_board_datetime: ZonedDateTime?, //탑승 일시 (대여 일시)
    val free_hold_expire_at: ZonedDateTime?, // 무료 홀드 만료 시간
    val total_hold_expire_at: ZonedDateTime?, // 전체 홀드 만료 시간
    val upload_image_expire_at: ZonedDateTime?, // 이미지 사용 만료 시간
) {

    /**
     * Amounts are whole Long values with no currency field. details may be null, which is distinct
     * from an empty list.
     */
    data class FareVO(
        val hold_fee_per_minute: Long,
        val total_fare: Long,
        val rental_fare: Long,
        val rental_minutes: Long,
        val fare_guide_url: String, //요금 가이드 URL
        val cancel_policy_url: String, //취소 정책 URL
        val details: List<FareDetailVO>?
    ) {
        /**
         * price is nullable, so a detail row can carry only a name and description.
         */
        data class FareDetailVO(
            val field_name: String,
            val description: String?,
            val price:Long?,
        )
    }

    data class CarVO(
        val id: String,
        val name: String,
        val image_url: String?,
        val license_number: String,
        val fuel_type: String,
        val tag: String?,
        val type: String
    )

    data class StationVO(
        val id: String,
        val name: String,
        val address: String,
        val lat: Double,
        val lng: Double,
    )
    data class ParkingVO(
        val memo:String?,
        val image_url: String?,
    )
    data class CarImageVO(
        val url:String,
        val sub_type:String
    )
}
