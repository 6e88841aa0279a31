/*
 * Re-enables the call button unless a date-time pick has just set detailShown. It then clears that
 * flag and drops dialog2.
 */
package com.kakao.taxi.ui.home

internal class EnableCallButtonAction(
    private val fragment: OptionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewBinding.btnCall.isEnabled = !detailShown
            detailShown = false
            dialog2 = null
        }
    }
}
