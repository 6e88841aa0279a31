package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Domain model for Local Parking operation
 */
data class PriceItem(
    // 주차권 종류 구분코드 (time_item, ticket_item, autopay_item)
    @SerializedName("price_type")
    val priceType: PriceItemType?,
    @SerializedName("code")
    val code: Int = 0,
    // 구매 가능 할때는 true
    @SerializedName("available")
    val available: Boolean,
    // 주차권 판매 가능 시점
    @SerializedName("sale_date")
    val saleDate: Date,
    // 추가 예상 주차시간
    @SerializedName("estimated_parking_time")
    val estimatedParkingTime: Int?,
    // 추가 예상 주차요금
    @SerializedName("estimated_parking_price")
    val estimatedParkingPrice: Int?,
    // 기본 예상 주차요금
    @SerializedName("estimated_field_price")
    val estimatedFieldPrice: Int?,
    // 추가시간 당 요금
    // 원요금표에서 price
    @SerializedName("price")
    val extraPrice: Int = 0,
    // 추가시간
    // 원요금표에서 duration
    @SerializedName("duration")
    val extraDuration: Int?,
    @SerializedName("basic_price")
    val basicPrice: Int?,
    @SerializedName("basic_duration")
    val basicDuration: Int?,
    @SerializedName("max_price_type")
    val maxPriceType: String?,
    @SerializedName("max_day_price")
    val maxPrice: Int?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("discount_tag")
    val discountTag: Boolean?,
    @SerializedName("expiration_time")
    val expirationTime: String?,
    @SerializedName("id")
    val id: String?,

    // 판매 시작시점
    @SerializedName("sale_start_at")
    val saleStartAt: Date?,
    // 판매 종료시점
    @SerializedName("sale_end_at")
    val saleEndAt: Date?,
    // ticket type : DAYS -> days  HOURS -> hours
    @SerializedName("type")
    val type: TicketItemType?,
    @SerializedName("unit")
    val unit: String?,
    // 원본 판매시간
    @SerializedName("original_time")
    val originalTime: Int,
    // 원본 판매가격
    @SerializedName("original_price")
    val originalPrice: Int,
    @SerializedName("autopay_benefit")
    val autopayBenefit: AutopayBenefit?,

    //할인쿠폰 금액
    @SerializedName("coupon_apply_price")
    val couponApplyPrice: CouponApplyPrice?

) : Serializable {

    // Gson matches only the lowercase "hours" and "days" strings; any other value leaves type
    // null.
    enum class TicketItemType {
        @SerializedName("hours")
        HOURS,
        @SerializedName("days")
        DAYS
    }

    // 주차권은 표시 이름까지 포함해 구분
    fun getTicketId() =
        if (PriceItemType.TICKET_ITEM == this.priceType)
            // A null displayName hashes to 0, so unnamed tickets share one id. Enum hashCode is
            // identity-based, so these ids hold only within one process run and should not be
            // persisted.
            this.priceType.hashCode() * 31 + (this.displayName.hashCode())
        else this.priceType.hashCode()

    fun isTicketItem() = PriceItemType.TICKET_ITEM == priceType
    // Autopay items count as time pricing too, never as tickets.
    fun isTimePrice() =
        (PriceItemType.TIME_ITEM == priceType || PriceItemType.AUTOPAY_ITEM == priceType)

    companion object {
        // Equals getTicketId() of every autopay item, because non-ticket ids are just the type's
        // hash, so all autopay items share this one id.
        fun getParkingPassId() = PriceItemType.AUTOPAY_ITEM.hashCode()
    }
}
