package com.kakao.parking.presentation

import app.koin.KoinManager
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.kakao.parking.ParkingPlugin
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
}
