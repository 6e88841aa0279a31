/*
 * On each emission, asks the activity to show the payment setup fragment, unless the
 * payment-loading group is currently visible.
 */
package com.kakao.parking.ui

import android.view.View
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import io.reactivex.functions.Consumer

internal class PaymentLoadingObserver(
    private val binding: ParkingPaymentSelectViewBinding,
    private val activity: com.kakao.parking.ui.SelectPriceActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Both INVISIBLE and GONE let the call through. Only VISIBLE blocks it.
        if (binding.groupPaymentLoading.visibility != View.VISIBLE) {
            activity.showPaymentSetupFragment(false)
        }
    }
}
