/*
 * Click handler for a promotion banner shown during a call: logs an analytics event carrying the
 * promotion id, then asks the view model to fetch that promotion's token.
 */
package com.kakao.taxi.ui.home

import android.view.View
import analytics2.AnalyticsEvent
import app.home.promotion.Promotion
import app.taxi.tiara.addNewTiaraEvent
class PromotionTokenClickAction(
    val candidate: Promotion,
    val fragment: DispatchingFragment
) : (View) -> Unit {
  override fun invoke(it: View) {
    addNewTiaraEvent(
        AnalyticsEvent.NewTiaraEvent(
            actionName = "택시_호출중_배너선택",
            customProps = mapOf("id" to candidate.id)
        )
    )
    fragment.dispatchingViewModel.fetchPromotionToken(candidate)
  }
}
