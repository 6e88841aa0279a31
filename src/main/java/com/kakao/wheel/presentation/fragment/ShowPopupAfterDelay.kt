/*
 * Waits 500 ms, creates the preset tooltip on first use and keeps it on the fragment, then shows
 * it anchored to binding.send.
 */
package com.kakao.wheel.presentation.fragment

import android.view.Gravity
import kotlinx.coroutines.delay
import app.keyboard.dpToPx

internal suspend fun PostDispatchFragment.showPopupAfterDelay() {
    delay(500)

    if (presetTooltip == null) {
        presetTooltip = createMessagePresetTooltip()
    }
    // The offsets are converted from dp: 5 dp to the right and 11 dp upward, with top-end gravity.
    presetTooltip?.showAsDropDown(binding.send, requireContext().dpToPx(5), -requireContext().dpToPx(11), Gravity.TOP or Gravity.END)
}
