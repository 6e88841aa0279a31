/*
 * Handles a tap on the home branding title: it logs one of two click events depending on whether
 * the info is custom, then, in a coroutine, marks any recall id as read and opens the URL in-app
 * or in a web view.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.promotion.HomeCustomInfo
import app.ui.util.startActivitiesCompat
import kotlinx.coroutines.launch
import app.identity.DismissAction
import app.identity.IntentFactory

class TitleClickListener(
    private val call: HomeCustomInfo,
    private val fragment: HomeTabMainFragment,
    private val url: String
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (call.isCustomInfo) {
            fragment.logEvent("홈_메인_브랜딩맞춤정보_클릭", eventMetas = mapOf("id" to call.title))
        } else {
            fragment.logEvent("홈_메인_브랜딩문구_클릭", eventMetas = mapOf("id" to call.title))
        }
        fragment.lifecycleScope.launch {
            // The recall id is saved before navigating, and a null id skips this step.
            call.recallId?.let { recallId ->
                fragment.homeViewModel.saveReadRecallId(recallId)
            }
            // URLs the link router cannot handle fall back to a web view built by IntentFactory.
            if (!fragment.linkRouter.canHandleUrl(fragment.requireContext(), url)) {
                fragment.startActivity(
                    IntentFactory.userawareWebview(
                        fragment.requireContext(),
                        null,
                        DismissAction.GONE,
                        url
                    )
                )
            } else {
                val fragment1 = fragment
                val intents = fragment1.linkRouter.getIntents(fragment.requireContext(), url)
                fragment1.requireContext().startActivitiesCompat(intents)
            }
        }
    }
}
