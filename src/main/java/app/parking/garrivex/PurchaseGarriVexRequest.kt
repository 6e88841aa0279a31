package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * 정기권 구매 등록 request
 */

data class PurchaseGarriVexRequest(
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,                         /* 간편결제 key */
    @SerializedName("payment_method_type")
    val paymentMethodType: String,
    @SerializedName("car_id")
    val carId: Int,                                     /* carId */
    @SerializedName("license_number")
    val licenseNumber: String,                          /* 차량 번호 */
    @SerializedName("season_ticket_item_id")
    val garriVexItemId: Int,                        /* 정기권 아이템 id */
    @SerializedName("parking_lot_id")
    val parkingLotId: Int,                              /* 주차장 id */
    @SerializedName("coupon_id")
    val couponId: Int? = null,                           /* 쿠폰 id // 기본은 null */
    @SerializedName("code")
    val code: String,                                   /* 입력된 코드 */
    @SerializedName("tpoint_use_flag")
    val tpointUseFlag: Boolean,                         /* 티포인드 사용 여부 */
    @SerializedName("estimated_day")
    val estimatedDay: String                              /* 원하는 날짜 */
)
