/*
 * Dismisses the fragment's addStopOverTooltip when it is set, and does nothing when it is null.
 */
package com.kakao.wheel.presentation.fragment

internal class DismissOtherWindowLambda(private val fragment: PostDispatchFragment) : () -> Unit {
    override fun invoke() {
        val addStopOverTooltip = fragment.addStopOverTooltip
        if (addStopOverTooltip != null) {
            addStopOverTooltip.dismiss()
        }
    }
}
