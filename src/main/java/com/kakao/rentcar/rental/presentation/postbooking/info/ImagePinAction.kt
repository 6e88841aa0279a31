/*
 * Launches ImagePinVisibilityCoroutine on the fragment's lifecycleScope with launchWhenCreated, so
 * the pin is shown only once the fragment's lifecycle is at least CREATED.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import androidx.lifecycle.lifecycleScope
import app.databinding.PostBookingMainBinding

class ImagePinAction(
    private val fragment: PostBookingMainFragment,
    private val binding: PostBookingMainBinding
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenCreated(ImagePinVisibilityCoroutine(binding))
    }
}
