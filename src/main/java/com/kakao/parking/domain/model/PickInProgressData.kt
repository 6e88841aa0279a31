/*
 * Holds one in-progress parking pick as an immutable value, mostly preformatted display strings,
 * plus a few raw numbers, feature flags and the full parking lot.
 */
package com.kakao.parking.domain.model

import payment4.PaymentProviders
import com.kakao.parking.data.model.CancelType
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.OnsiteCancelMsg
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PriceItemType

/**
 * Has no logic of its own, so agreement between its fields is up to whoever builds it. For
 * example, parkingLotId and parkingLotName sit beside parkingLot, and exceedPriceRaw sits beside
 * exceedPrice. Being a data class, equality and copy cover every constructor property, so changing
 * any single field, even one text, yields an unequal instance.
 */
data class PickInProgressData (
    val state: CharSequence,
    val isRefreshable: Boolean,
    val ticketName: String?,
    val ticketPrice: String?,
    val expirationTime: String?,
    val exceedPrice: String?,
    // raw value of exceed price
    val exceedPriceRaw: Int?,
    val discountPrice: String?,
    val price: Long?,
    val finalPrice: String?,
    val pointDiscount: String?,
    val couponName: String?,
    val couponDiscount: String?,
    val priceUpdatedAt: String?,
    val isVisitDiscountEnabled: Boolean,
    val isQualDiscountEnabled: Boolean,
    val isBarcodeScanEnabled: Boolean,
    val isCouponSupported: Boolean,
    val parkingLotId: String,
    val parkingLotName: String,
    val descriptions: List<CharSequence>?,
    val blockExit: Boolean,
    val discounts: CharSequence?,
    val qualDiscountPolicy: DiscountPolicy?,
    val onsiteCancel: Boolean,
    val onsiteCancelMsg: OnsiteCancelMsg?,
    val identityVerified: Boolean,
    val carNumber: String,
    val carLocation: String?,
    val pickNumber: String,
    val priceItemType: PriceItemType?,

    val isAutoPass: Boolean,
    val isOnSite: Boolean,
    val isTooFar: Boolean,
    val providerMethod: PaymentProviders.PaymentMethod2?,
    val appliedCoupon: ParkingCoupon?,
    val usePoint: Boolean,

    val cancelType: CancelType?,

    val parkingLot: ParkingLot
){
    /**
     * Pairs a discount label with whether that discount is applied; two instances are equal only
     * when both the text and the flag match.
     */
    data class Discount(
        val text: String,
        val applicated: Boolean
    )
}
