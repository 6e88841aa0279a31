/*
 * Function object that forwards its single argument, unchanged, to setDest on the
 * CallCreateViewModel.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

internal class DestSetterRef(private val model: CallCreateViewModel) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        model.setDest(receiver)
    }
}
