/*
 * Callback that returns the option fragment to its search state.
 */
package com.kakao.taxi.ui.home

internal class ClosePanelAction(private val fragment: OptionSelectFragment) : () -> Unit {
	override fun invoke() {
		fragment.resetToSearch()
	}
}
