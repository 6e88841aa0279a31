package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * @property priceType 과금 타입 ("time_item" | "ticket_item")
 * @property extraPrice 1회 단위 금액
 * @property extraDuration 1회 단위 금액에 해당하는 시간
 * @property basicPrice 기본 금액
 * @property basicDuration 기본 금액에 해당하는 시간
 * @property maxPriceType 최대 금액 타입
 * @property maxPrice 최대 금액
 * @property displayName 요금 타이틀
 * @property saleDate 판매 날짜
 * @property expirationTime 상품 기간 문자열
 * @property saleStartAt 상품의 판매 시작일시
 * @property saleEndAt 상품의 판매 마감일시
 */
data class PriceItem(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("price_type") var priceType: PriceItemType?,
    @SerializedName("price") var extraPrice: Int = 0,
    @SerializedName("duration") var extraDuration: Int?,
    @SerializedName("basic_price") var basicPrice: Int?,
    @SerializedName("basic_duration") var basicDuration: Int?,
    @SerializedName("max_price_type") var maxPriceType: String?,
    @SerializedName("max_day_price") var maxPrice: Int?,
    @SerializedName("display_name") var displayName: String?,
    @SerializedName("discount_tag") var discountTag: Boolean?,
    @SerializedName("sale_date") var saleDate: Date,
    @SerializedName("expiration_time") var expirationTime: String?,
    @SerializedName("available") var available: Boolean,
    @SerializedName("id") var id: String?,
    @SerializedName("sale_start_at") val saleStartAt: Date?,
    @SerializedName("sale_end_at") val saleEndAt: Date?,
    @SerializedName("type") var type: TicketItemType?,
    @SerializedName("unit") var unit: String?,
) : Serializable {
    /**
     * Computed from priceType on every read and has no backing field, so Gson never writes it.
     * Both a null priceType and TICKET_ITEM give false.
     */
    val isTimePrice: Boolean
        /**
         * 시간권 여부
         */
        get() = priceType == PriceItemType.TIME_ITEM

    /**
     * 주차권 판매 타입
     */
    enum class TicketItemType {
        /**
         * Gson matches the lowercase annotated names, not the constant names. A value other than
         * "hours" or "days" leaves type null.
         */
        @SerializedName("hours") HOURS,      // 시
        @SerializedName("days")  DAYS       // 일

    }
}
