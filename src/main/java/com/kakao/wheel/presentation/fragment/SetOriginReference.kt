/*
 * Callback that hands each received value, possibly null, straight to the view model's setOrigin.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

internal class SetOriginReference(private val receiver: CallCreateViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        receiver.setOrigin(value)
    }
}
