package com.kakao.wheel.presentation.fragment

import android.view.Gravity
import kotlinx.coroutines.delay

internal suspend fun PostDispatchFragment.showPopupAfterDelay() {
    delay(500)

    // Created on the first call, then reused.
    if (messagePresetTooltip == null) {
        messagePresetTooltip = createMessagePresetTooltip()
    }
    // Anchored at the send button, offset 5 dp sideways and 11 dp up.
    messagePresetTooltip?.showAsDropDown(binding.send, getDp(5), -getDp(11), Gravity.TOP or Gravity.END)
}
