/*
 * Asks the fragment's call view model to show the biz dialog, but only when the captured flag is
 * true. Otherwise invoking it does nothing.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.functions.Function0

internal class ShowBizDialogLambda(
    private val enabled: Boolean,
    private val fragment: WheelCallFragment
) : Function0<Unit> {

    override fun invoke() {
        if (enabled) {
            fragment.getCallViewModel().showBizDialog(enabled)
        }
    }
}
