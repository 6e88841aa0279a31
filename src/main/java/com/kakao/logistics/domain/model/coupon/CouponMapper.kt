/*
 * Converts remote coupon DTOs into domain and payment models. getPaymentTypeList picks the payment
 * types filed under the LOGISTICS service, and convertToDescription turns each known type into a
 * localized label and joins the labels. That text can be passed to toCoupon, which builds the
 * payment Coupon with either an amount or a rate discount and an Instant expiry. Two one-line
 * mappers handle history entries and template responses.
 */
package com.kakao.logistics.domain.model.coupon

import app.util.StringProvider

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.data.source.remote.model.coupon.CouponHistoryDto
import com.kakao.logistics.data.source.remote.model.coupon.CouponTemplateResponseDto
import com.kakao.logistics.domain.model.order.toCouponTemplate

import app.logistics.strings.LogisticsStringIds

import java.time.Instant

import payment4.Coupon2 as Coupon

/**
 * Payment types with no matching CouponType branch map to an empty string and are then dropped, so
 * a DTO with none of the listed types gives an empty description; a quick type plus a damas type
 * gives their two labels joined with a comma and a space.
 */
fun CouponDto.convertToDescription(resourceProvider: StringProvider) = getPaymentTypeList().map {
    when (it) {
        CouponType.COUPON_TYPE_LOGISTICS_QUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_quick)
        CouponType.COUPON_TYPE_LOGISTICS_SQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_quick_safe)
        CouponType.COUPON_TYPE_LOGISTICS_TON_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_ton)
        CouponType.COUPON_TYPE_LOGISTICS_RTON_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_ton_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_DELIVERY_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_delivery)
        CouponType.COUPON_TYPE_LOGISTICS_RQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_RSQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_reserve_safe)
        CouponType.COUPON_TYPE_LOGISTICS_EQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_economy)
        CouponType.COUPON_TYPE_LOGISTICS_SEQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_economy_safe)
        CouponType.COUPON_TYPE_LOGISTICS_RXQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_express_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_SXQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_express_safe)
        CouponType.COUPON_TYPE_LOGISTICS_RSXQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_express_safe_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_DAMAS_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_damas)
        CouponType.COUPON_TYPE_LOGISTICS_RDAMAS_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_damas_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_XQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_express)
        CouponType.COUPON_TYPE_LOGISTICS_RSEQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_ecnoomy_reserve_safe)
        CouponType.COUPON_TYPE_LOGISTICS_ERQUICK_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_economy_reserve)
        CouponType.COUPON_TYPE_LOGISTICS_RABO_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_rabo)
        CouponType.COUPON_TYPE_LOGISTICS_RRABO_FARE -> resourceProvider.getString(LogisticsStringIds.logistics_order_payment_dialog_coupon_type_rabo_reserve)
        else -> ""
    }
}.filter {
    // Removes the empty strings from the else branch so unknown types leave no stray separators in
    // the joined text.
    it.isNotBlank()
}.joinToString(", ")

/**
 * Keeps only service_types entries whose service_type equals serviceType exactly, then
 * concatenates their payment_types in order; duplicates across entries are kept, and no match
 * gives an empty list.
 */
fun CouponDto.getPaymentTypeList(serviceType: String = "LOGISTICS") = service_types.filter {
    it.service_type == serviceType
}.flatMap { it.payment_types }

/**
 * Arguments follow the Coupon constructor order: string id, name, enabled flag, description,
 * discount, expiry. Any discount_type other than exactly "AMOUNT", including null, is treated as a
 * rate discount.
 */
fun CouponDto.toCoupon(isEnableCoupon:Boolean, description:String) = Coupon(
    this.id.toString(),
    this.coupon_name,
    isEnableCoupon,
    description,
    if (this.discount_type == "AMOUNT") {
        Coupon.Discount.AmountDiscount(this.origin_discount_amount.toInt())
    } else {
        // The percentage becomes a fraction: a discount_rate of 15 gives 0.15f, and a null rate
        // gives 0f.
        Coupon.Discount.RateDiscount(this.discount_rate?.toFloat()?.div(100) ?: 0f)
    },
    Instant.ofEpochMilli(this.expired_at.time)
)

/**
 * Copies id, availability and status field by field with no transformation.
 */
fun CouponHistoryDto.toCouponHistory() = CouponHistory(id = this.id, available = this.available, status = this.status)

/**
 * Each DTO template goes through toCouponTemplate from the order model, keeping the list order.
 */
fun CouponTemplateResponseDto.toCouponTemplateResponse() = CouponTemplateResponse(coupon_templates.map { it.toCouponTemplate() })
