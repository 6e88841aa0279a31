/*
 * Reacts to each event from its stream by opening the payment setup dialog on the activity's
 * fragment manager, unless the binding's payment loading group is visible.
 */
package com.kakao.parking.ui

import io.reactivex.functions.Consumer
import android.view.View
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment

class ParkingPaymentSetupObserver(
    private val binding: ParkingPaymentSelectViewBinding,
    private val activity: PickInProgressActivity
) : Consumer<Unit> {

    override fun accept(unit: Unit?) {
        with(binding) {
            // While the loading group is visible the event is dropped rather than queued, so no
            // dialog opens later for it. Any other visibility, visible-but-gone included, lets the
            // dialog show.
            if (groupPaymentLoading.visibility != View.VISIBLE) {
                ParkingPaymentSetupDialogFragment().show(
                    activity.supportFragmentManager,
                    "payment setup"
                )
            }
        }
    }
}
