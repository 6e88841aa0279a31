/*
 * Function object that passes any value, null included, unchanged to CallCreateViewModel.setDest.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

internal class SetDestReference(private val receiver: CallCreateViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        receiver.setDest(value)
    }
}
