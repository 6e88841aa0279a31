/*
 * Shows the pin through the fragment's lifecycle scope.
 */
package com.kakao.rentcar.presentation.postbooking.info

import androidx.lifecycle.lifecycleScope

internal class ShowPinLauncher(
    private val fragment: PostBookingMainFragment,
    private val binding: RentcarFragmentPostbookingMainBinding
) : Function0<Unit> {
    override fun invoke() {
        // launchWhenCreated holds the work until the lifecycle is at least CREATED and pauses it
        // if the lifecycle drops below that.
        fragment.lifecycleScope.launchWhenCreated {
            ShowPinCoroutine(binding)
        }
    }
}
