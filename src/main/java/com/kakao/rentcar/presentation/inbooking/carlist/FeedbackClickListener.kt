/*
 * Click handler that logs a feedback tap and then opens the feedback screen.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.view.View
import com.kakao.rentcar.presentation.feedback.FeedbackActivity
import app.sharing.tiara.TiaraTracker

/**
 * 피드백 클릭 처리
 */
internal class FeedbackClickListener(
    private val fragment: CarListFragment,
) : Function1<View, Unit> {
    public override fun invoke(it: View): Unit {
  // The same car-list entry point tags both the tracking event and the launched screen.
  val source = TiaraTracker.EntryPoint.CARLIST
    TiaraTracker.FeedbackTracker.clickFeeback(source)
    val context = fragment.requireContext()
    fragment.startActivity(FeedbackActivity.getIntent(context, null, source))
    }
}
