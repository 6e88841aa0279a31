package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel

internal class OriginSetterReference(private val receiver: Any) : (Any?) -> Unit {
    /**
     * receiver must be a WheelCallStatusViewModel, or this throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        (receiver as WheelCallStatusViewModel).setOrigin(value)
    }
}
