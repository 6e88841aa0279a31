package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import binding.ActivitySignCompleteBinding

internal suspend fun ShowPinCoroutine(binding: ActivitySignCompleteBinding) {
    // Only makes the pin image visible; nothing here hides it again.
    binding.imagePin.visibility = View.VISIBLE
}
