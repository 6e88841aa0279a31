/*
 * A zero-argument callback that calls showBizDialog on the fragment's call view model only when
 * the captured flag is true, so showBizDialog always receives true.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.internal.Lambda

internal class ShowBizDialogAction(
    private val enabled: Boolean,
    private val fragment: NewWheelCallFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        if (enabled) {
            fragment.callViewModel.showBizDialog(enabled)
        }
    }
}
