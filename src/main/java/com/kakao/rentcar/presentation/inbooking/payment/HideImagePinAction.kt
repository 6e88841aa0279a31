/*
 * Hides the pin image by calling invisible() on it, waiting until the fragment's lifecycle is at
 * least CREATED.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import androidx.lifecycle.lifecycleScope
import app.rx.invisible

internal class HideImagePinAction(private val fragment: PaymentFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenCreated {
            fragment.binding.imagePin.invisible()
        }
    }
}
