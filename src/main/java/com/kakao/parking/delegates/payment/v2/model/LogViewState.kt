package com.kakao.parking.delegates.payment.v2.model

import com.kakao.parking.data.model.ItemType
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.domain.model.ParkingCoupon
import java.io.Serializable

/**
 * What the payment sheet of the older parking plugin shows and logs for one purchase: which
 * parts are shown (point, coupon, payment, cash receipt), the item, its price and parking lot,
 * and what the user had already chosen (payment method, card, coupon). Screens build it with the
 * parts they need and update it with copy().
 */
data class LogViewState(
    val showPoint: Boolean = true,
    val showCoupon: Boolean = true,
    val showCashReceipt: Boolean = true,
    val isPointVisible: Boolean = showPoint,
    val isCouponVisible: Boolean = showCoupon,
    val isPaymentVisible: Boolean = true,
    val isPointSupported: Boolean = true,
    val isCouponSupported: Boolean = true,
    val isSupportCoupon: Boolean = isCouponSupported,
    val isShowCalculatorResult: Boolean = false,
    val selectCouponWhenHasPrice: Boolean = false,
    val paymentMethodUnregistered: Boolean = false,
    val isSoldOut: Boolean = false,
    val isLoading: Boolean = false,
    val isPicked: Boolean = false,
    val isTicketItem: Boolean = false,
    val logViewName: LogViewName? = null,
    val viewType: LogViewName? = logViewName,
    val itemType: ItemType? = null,
    val type: ItemType? = itemType,
    val ticketItemType: ItemType? = null,
    val pickId: Long? = null,
    val price: Long = 0L,
    val amount: Long = price,
    val extraPrice: Int = 0,
    val tPointUseFlag: Boolean = false,
    val paymentMethod: String? = null,
    val cardKey: String? = null,
    val couponId: String? = null,
    val useCouponId: String? = null,
    val coupon: ParkingCoupon? = null,
    val appliedCoupon: ParkingCoupon? = coupon,
    val parkingLot: ParkingLot? = null,
) : Serializable
