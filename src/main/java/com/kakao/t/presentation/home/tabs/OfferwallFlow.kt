package com.kakao.t.presentation.home.tabs

class OfferwallFlow(private val fragment: HomeTabBaseFragment) {

    suspend fun start() {
        // Without agreement, a listener that opens the agreement screen is set. showOfferwall runs
        // in both cases.
        if (this.fragment.getImpressionTracker().hasAgreedAgreements()) {
            this.fragment.getImpressionTracker().initUserId()
        } else {
            this.fragment.getImpressionTracker().setOfferwallListener(OpenOfferwallAgreement(fragment))
        }
        this.fragment.getImpressionTracker().showOfferwall()
    }
}
