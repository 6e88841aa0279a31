package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * 정기권 결제수단 결제
 */
data class GarriVexBillsRequest(
    @SerializedName("season_ticket_token")
    val garriVexToken: String,                      /* 정기권 토큰 */
    @SerializedName("parking_lot_id")
    val parkingLotId: Int,                              /* 주차장 id */
    @SerializedName("payment_method_type")
    val paymentMethodType: String,
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,                         /* 간편결제 key */
    @SerializedName("device_uuid")
    val deviceUuid: String                              /* uuid */
)
