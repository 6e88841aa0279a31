package com.kakao.parking.presentation

import app.koin.KoinManager
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.kakao.parking.ParkingPlugin
import com.kakao.t.library.payment.model.PointEnabledStatus
import payment4.PaymentProviders.PaymentMethodType2

/**
 * The view model of the older plugin's parking-lot screens (lot detail, price selection), which
 * their activities get from Koin through the view-model lambdas in com.kakao.parking.ui.
 * It also holds the payment setup that the payment sheet of those screens shows and changes.
 */
class ParkingLotViewModel : PaymentSetupViewModel() {

    override val productCode: String
        get() = ParkingPlugin.PRODUCT_CODE

    /** The payment providers the parking plugin permits, as it registers them in Koin. */
    override val permittedProviders: List<PaymentMethodType2>
        get() = KoinManager.getKoin().get<Array<PaymentMethodType2>>().toList()

    /**
     * Whether the sheet offers T points for this screen's payment (the auto pass apply screen turns
     * them off): turned off, the setup drops the T point use and loads the payment again.
     */
    var supportPoint: PointEnabledStatus = PointEnabledStatus.ENABLED
        set(value) {
            field = value
            if (value != PointEnabledStatus.ENABLED) update { useTPoint(false) }
        }

    private var lotId: String? = null
    private var amount: Int? = null

    /** The parking lot whose payment the sheet sets up (its coupons apply to it). */
    fun setParkingLotId(parkingLotId: String?) {
        lotId = parkingLotId
    }

    fun getParkingLotId(): String? = lotId

    /** The price before discounts, that the sheet's coupon and points are taken off. */
    fun setOriginAmount(originAmount: Int) {
        amount = originAmount
    }

    fun getOriginAmount(): Int? = amount
}
