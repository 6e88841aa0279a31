/*
 * Makes the pin image in the post-booking layout visible. The body has no suspending call.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View

internal suspend fun ShowPinCoroutine(binding: RentcarFragmentPostbookingMainBinding) {
    binding.imagePin.visibility = View.VISIBLE
}
