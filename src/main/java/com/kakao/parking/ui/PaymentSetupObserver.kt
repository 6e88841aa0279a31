/*
 * Reacts to each Unit emission by showing the payment setup dialog over the activity, under a
 * fixed fragment tag.
 */
package com.kakao.parking.ui

import io.reactivex.functions.Consumer
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment

class PaymentSetupObserver(
    private val binding: ParkingPaymentSelectViewBinding,
    private val activity: PickCreateAndReadyOnSiteActivity
) : Consumer<Unit> {
    // Opens the payment setup dialog only while no payment is loading.
    override fun accept(t: Unit) {
        // Visibility 0 is View.VISIBLE, so the dialog opens when the loading group is INVISIBLE or
        // GONE.
        if (binding.groupPaymentLoading.visibility != 0) {
            ParkingPaymentSetupDialogFragment().show(activity.supportFragmentManager, "payment setup")
        }
    }
}
