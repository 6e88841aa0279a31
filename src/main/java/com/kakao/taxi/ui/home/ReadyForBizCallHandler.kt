/*
 * Handles a readiness flag: on true it marks the ZenriRa selector to be shown and resets the
 * fragment to search, and on false it does nothing.
 */
package com.kakao.taxi.ui.home

internal class ReadyForBizCallHandler(
    private val fragment: OptionSelectFragment
) : (Boolean) -> Unit {

    override fun invoke(readyForMakeBizCall: Boolean) {
        if (readyForMakeBizCall) {
            fragment.viewModel.needToShowZenriRaSelector = true
            fragment.resetToSearch()
        }
    }
}
