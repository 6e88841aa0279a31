/*
 * Dismisses the fragment's presetTooltip, and does nothing while it is null.
 */
package com.kakao.wheel.presentation.fragment

internal class DismissWindowLambda(private val fragment: PostDispatchFragment) : () -> Unit {
    override fun invoke() {
        fragment.presetTooltip?.dismiss()
    }
}
