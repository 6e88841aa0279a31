/*
 * Handles a tap on a reservation suggestion: it logs the click with the call's product code, then
 * opens the landing URL as in-app screens via the link router or, failing that, in a web view.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.call2.CachedCall
import app.ui.util.startActivitiesCompat
import kotlinx.coroutines.launch
import app.identity.DismissAction
import app.identity.IntentFactory

class ReservationClickListener(
    private val fragment: HomeTabMainFragment,
    private val info: CachedCall,
    private val link: CachedCall.Suggestion
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.logEvent("홈_메인_이용예약맞춤정보_클릭", eventMetas = mapOf("id" to info.productCode))
        if (fragment.linkRouter.canHandleUrl(fragment.requireContext(), link.landingUrl)) {
            // Intents are built and started in the fragment's lifecycle scope, which cancels the
            // work if the fragment is destroyed first.
            fragment.lifecycleScope.launch {
                val fragment1 = fragment
                val intents = fragment1.linkRouter.getIntents(fragment.requireContext(), link.landingUrl, false)
                fragment1.requireActivity().startActivitiesCompat(intents)
            }
            // Stops the web view fallback from also opening.
            return
        }
        val fragment2 = fragment
        fragment2.startActivity(
            IntentFactory.userawareWebview(
                fragment2.requireContext(),
                null,
                DismissAction.GONE,
                link.landingUrl
            )
        )
    }
}
