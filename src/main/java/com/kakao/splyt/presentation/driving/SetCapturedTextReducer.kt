/*
 * Copies whatever string the shared ref holds at the moment the reducer runs, possibly null, into
 * warningToast.
 */
package com.kakao.splyt.presentation.driving

import kotlin.jvm.internal.Ref

class SetCapturedTextReducer(private val capturedText: Ref.ObjectRef<String?>) {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(warningToast = capturedText.element)
    }
}
