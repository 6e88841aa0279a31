package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel

/**
 * Function-object form of model.setDest, passing the receiver through untyped.
 */
internal class DestSetterRef(private val model: WheelCallStatusViewModel) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        model.setDest(receiver)
    }
}
