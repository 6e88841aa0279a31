/*
 * When the value is true, sets needToShowZenriRaSelector and clears the fragment's session state,
 * and false values are ignored.
 */
package com.kakao.taxi.ui.home

class ReadyForBizCallObserver(private val fragment: OptionDetailFragment) : (Boolean) -> Unit {
    override fun invoke(readyForMakeBizCall: Boolean) {
        if (readyForMakeBizCall) {
            fragment.viewModel.needToShowZenriRaSelector = true
            fragment.clearSessionState()
        }
    }
}
