/*
 * Declares what PickInProgressPresenter calls on the in-progress pick screen: for a pick still in
 * progress it sets the pick, cancel, discount, coupon and price rows, with loadingPrice wrapped
 * around each request. The goto and showCancelled members end the flow once the pick is completed,
 * exited, cancelled or failed.
 */
package com.kakao.parking.contract

import com.kakao.parking.api.model.Discount
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PriceItem
import payment4.PaymentProviders.PaymentMethod2
import java.util.Date

/** The screen of a pick while the car is parked, as [PickInProgressPresenter] drives it. */
interface PickInProgressView {

    fun setPick(pick: Pick)

    /**
     * True only for an on-site pick whose cancel type is not cancelled.
     */
    fun setAvailableCancelPick(isAvailable: Boolean)

    fun setPaymentMethod(paymentMethod: PaymentMethod2?, forceSetup: Boolean)

    fun useTPpoint(isUsePoint: Boolean)

    /**
     * needSetParkingLotCoupon is true when the pick's payment method already carries a coupon.
     */
    fun refreshCoupon(parkingLotId: String, needSetParkingLotCoupon: Boolean, couponUsable: Boolean)

    /** Shows or hides the loading placeholders of the price rows. */
    fun loadingPrice(showLoading: Boolean)

    /**
     * Called only when the pick has price info; loadingPrice(false) comes right after it.
     */
    fun setCurrentPrice(
        priceItemDisplay: String?,
        couponName: String?,
        couponDiscount: Int?,
        ticketPrice: Int?,
        conditionalDiscount: Int?,
        listPrice: Int,
        totalPrice: Int,
        durationMin: Int,
        priceUpdatedAt: Date?,
        tpointAmount: Int?,
        useTPoint: Boolean
    )

    fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean, barCodeDiscountSupported: Boolean)

    fun setDiscountList(discountList: List<Discount>?, barCodeDiscountSupported: Boolean)

    /**
     * Gets the presenter's own applied flag, not a value read from the pick.
     */
    fun setQualDiscount(isChecked: Boolean)

    /** Asks before the qualification discount is applied; [submit] applies it. */
    fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit)

    fun showQualDiscount(discountPolicy: DiscountPolicy)

    fun showVisitDiscount(discountPolicy: DiscountPolicy)

    fun showPriceItemDetail(carNumber: String, reservationNumber: String, currentPriceItem: PriceItem, timePriceItem: PriceItem?)

    fun showEnterToast(carNumber: String, isOnSite: Boolean, isAuto: Boolean)

    fun showBarcodeRegisterToast()

    fun showSucceededDiscountToast(message: String)

    fun showBlackListCouponToast(desc: String?)

    fun showVisitDiscountToast()

    fun showErrorInvalidCode()

    /**
     * Any failed presenter request ends here with the exception's message, or an empty one.
     */
    fun showErrorForCustomerCenter(message: String)

    fun showErrorForReset(message: String)

    fun showAutoGuide(isParking: Boolean)

    fun showBarcodeScan(pickToken: String?)

    fun checkOnSitePickAvailable()

    fun gotoParkingLotDetail(parkingLotId: String)

    /**
     * logPickCreate is the pick's creation time.
     */
    fun gotoOnSiteCancel(pickToken: String, carNumber: String, logPickCreate: Date)

    fun gotoCustomerCenter()

    fun gotoReceipt(pickToken: String)

    fun gotoHome()

    /**
     * enterCancel is true when a manager or the system cancelled the pick on entry.
     */
    fun showCancelledByAdmin(pickToken: String, enterCancel: Boolean)

    fun showCancelledOnSitePickByAdmin(pickToken: String)

    /** Leaves the screen as the back key does. */
    fun handleBackKey()
}
