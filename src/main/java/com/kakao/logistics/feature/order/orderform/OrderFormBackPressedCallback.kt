/*
 * Handles back presses on the order form. A form whose preset came from a temp order opens that
 * temp order screen and finishes the current activity. Every other case hands the current order
 * state to ReuseUserOrderStateHandler.
 */
package com.kakao.logistics.feature.order.orderform

import androidx.activity.OnBackPressedCallback
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.logistics.feature.temporder.TempOrderActivity
import timber.log.Timber

class OrderFormBackPressedCallback(
    private val fragment: OrderFormFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        try {
            when {
                // A form opened from a temp order goes back to that temp order screen
                fragment.orderFormPreset?.originSource is OrderFormPreset.OriginSource.TempOrder -> {
                    fragment.requireActivity().run {
                        val context = fragment.requireContext()
                        // The branch condition has already seen a non-null preset with a TempOrder
                        // origin, which also justifies the cast below.
                        val preset = fragment.orderFormPreset!!
                        startActivity(
                            TempOrderActivity.getIntent(
                                context,
                                (preset.originSource as OrderFormPreset.OriginSource.TempOrder).tempOrderId,
                                false
                            )
                        )
                        // Finishing the activity removes the form from the back stack, so backing
                        // out of the temp order screen does not return here.
                        finish()
                    }
                }
                else -> withState(fragment.orderViewModel, ReuseUserOrderStateHandler(fragment))
            }
        } catch (e: Exception) {
            // Any exception from either branch is logged at debug level and swallowed, so that
            // back press then has no effect.
            Timber.d(e)
        }
    }
}
