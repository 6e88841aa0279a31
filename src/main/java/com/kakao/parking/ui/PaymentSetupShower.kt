/*
 * Opens the payment setup dialog each time its Rx stream emits, unless the payment loading group
 * is showing.
 */
package com.kakao.parking.ui

import io.reactivex.functions.Consumer
import android.view.View
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment

class PaymentSetupShower(private val binding: ParkingPaymentSelectViewBinding, private val activity: SelectPriceOnlyOnSiteActivity) : Consumer<Unit> {

    override fun accept(unit: Unit) {
        // While loading is visible, the emission is dropped, not queued, so the dialog does not
        // appear later.
        if (binding.groupPaymentLoading.visibility != View.VISIBLE) {
            val fragment = ParkingPaymentSetupDialogFragment()
            fragment.show(activity.supportFragmentManager, "payment setup")
        }
    }
}
