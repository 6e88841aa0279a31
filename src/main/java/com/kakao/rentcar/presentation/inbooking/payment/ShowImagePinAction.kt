/*
 * Makes the pin image visible once the fragment's lifecycle is at least CREATED. The coroutine
 * runs in the fragment's lifecycleScope.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import androidx.lifecycle.lifecycleScope

internal class ShowImagePinAction(private val fragment: PaymentFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenCreated {
            fragment.binding.imagePin.visibility = View.VISIBLE
        }
    }
}
