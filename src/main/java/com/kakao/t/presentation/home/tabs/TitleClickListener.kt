package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.lifecycle.lifecycleScope
import branding.CallInfo
import compat.startActivitiesCompat
import kotlinx.coroutines.launch
import reactive.await
import webview.ExternalIntents
import webview.WebviewBackType

class TitleClickListener(
    private val call: CallInfo,
    private val fragment: HomeTabMainFragment,
    private val url: String
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        // The event name depends on shouldShowCustomTitle, and both events log the title as id.
        if (call.shouldShowCustomTitle) {
            fragment.logTiaraClick("홈_메인_브랜딩맞춤정보_클릭", id = mapOf("id" to call.title))
        } else {
            fragment.logTiaraClick("홈_메인_브랜딩문구_클릭", id = mapOf("id" to call.title))
        }
        // Launched in lifecycleScope, so it is cancelled once the fragment's lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch {
            // Marks the recall as read before navigating, and a null recallId skips this.
            call.recallId?.let { recallId ->
                fragment.homeViewModel.saveReadRecallId(recallId)
            }
            // URLs the handler cannot take open in a web view instead.
            if (!fragment.urlHandler.canHandleUrl(fragment.requireContext(), url)) {
                fragment.startActivity(
                    ExternalIntents.userawareWebview(
                        fragment.requireContext(),
                        null,
                        WebviewBackType.GONE,
                        url
                    )
                )
            } else {
                val fragment1 = fragment
                // Suspends until the handler's intents arrive, then starts them together.
                val intents = fragment1.urlHandler.getIntents(fragment.requireContext(), url).await()
                fragment1.requireContext().startActivitiesCompat(intents)
            }
        }
    }
}
