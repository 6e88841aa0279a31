package com.kakao.taxi.ui.home

import android.view.View
import analytics2.AnalyticsEvent.TiaraEvent
import q10.DispatchCandidate
import app.sharing.tiara.TiaraTracker
class PromotionTokenClickAction(
    val candidate: DispatchCandidate,
    val fragment: DispatchingFragment
) : (View) -> Unit {
  override fun invoke(it: View) {
    // Logs the banner selection with the candidate id before the promotion token is requested for
    // that candidate.
    TiaraTracker.addNewTiaraEvent(
        TiaraEvent.TiaraEventBuilder(
            type = "택시_호출중_배너선택",
            customProps = mapOf("id" to candidate.id)
        )
    )
    fragment.dispatchingViewModel.fetchPromotionToken(candidate)
  }
}
