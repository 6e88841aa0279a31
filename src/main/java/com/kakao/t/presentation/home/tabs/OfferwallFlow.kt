/*
 * Shows the offerwall. Before that, it initialises the user id if agreements are accepted, or
 * registers a listener that opens the agreement screen.
 */
package com.kakao.t.presentation.home.tabs

class OfferwallFlow(private val fragment: HomeTabBaseFragment) {

    suspend fun start() {
        if (this.fragment.pointViewModel.hasAgreedAgreements()) {
            this.fragment.pointViewModel.initUserId()
        } else {
            this.fragment.pointViewModel.setOfferwallListener(OpenOfferwallAgreement(fragment))
        }
        this.fragment.pointViewModel.showOfferwall()
    }
}
