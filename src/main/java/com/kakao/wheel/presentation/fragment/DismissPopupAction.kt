/*
 * Dismisses the fragment's add-stop-over tooltip at once, doing nothing while it is null.
 */
package com.kakao.wheel.presentation.fragment

internal class DismissPopupAction(
    private val fragment: PostDispatchFragment
) : () -> Unit {
    override fun invoke() {
        fragment.addStopOverTooltip?.dismiss()
    }
}
