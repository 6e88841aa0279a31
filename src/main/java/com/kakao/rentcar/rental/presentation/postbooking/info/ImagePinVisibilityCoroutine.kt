/*
 * Coroutine body that ImagePinAction passes to launchWhenCreated; it sets binding.imagePin to
 * VISIBLE in one step and never suspends.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import app.databinding.PostBookingMainBinding
import kotlinx.coroutines.CoroutineScope

class ImagePinVisibilityCoroutine(
    private val binding: PostBookingMainBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.imagePin.visibility = View.VISIBLE
    }
}
