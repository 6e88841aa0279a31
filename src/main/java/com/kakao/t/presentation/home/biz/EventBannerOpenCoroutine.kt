/*
 * Opens an event banner's link and then records a click analytics event. Without a link it shows a
 * generic error toast; banners that ask for external opening go to the system browser; otherwise
 * the fragment's logger is asked for app intents, falling back to an in-app webview when it
 * returns none.
 */
package com.kakao.t.presentation.home.biz

import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.widget.Toast
import app.navigation.Navigation
import com.kakao.t.data.model.remote.EventBanner
import app.identity.DismissAction as WebviewBackType
import app.identity.IntentFactory as ExternalIntents
import app.resources8.StringIds as StringResources
import app.ui.util.startActivitiesCompat

internal class EventBannerOpenCoroutine(
    private val banner: EventBanner,
    private val fragment: BizHomeMainFragment
) {

    suspend fun open() {
        val url = banner.img_link_url
        // A missing link only shows the toast, but execution still falls through to the analytics
        // call below.
        if (url == null) {
            Toast.makeText(fragment.requireContext(), StringResources.base_error_common, Toast.LENGTH_SHORT).show()
        } else {
            if (banner.shouldOpenExternal()) {
                fragment.startActivity(Navigation.openExternalBrowser(url))
            } else {
                // The false argument and the activity are passed straight to the logger; its
                // returned list decides between the webview and launching every returned intent
                // together.
                val intents = fragment.logger.getIntents(fragment.requireActivity(), url, false)
                if (intents.isEmpty()) {
                    // The webview is opened with a close button as its dismiss style.
                    val intent = ExternalIntents.userawareWebview(
                        context = fragment.requireActivity(),
                        toolbarStatus = WebviewBackType.CLOSE_BUTTON,
                        url = url
                    )
                    fragment.startActivity(intent)
                } else {
                    fragment.requireActivity().startActivitiesCompat(intents)
                }
            }
        }
        // Logged on every path, including the missing-link case; string templates turn id and
        // order into text, so a null value is sent as the text null.
        fragment.tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "홈_비즈니스_이벤트배너클릭",
                eventMetas = mapOf(
                    "id" to "${banner.id}",
                    "type" to "${banner.order}"
                )
            )
        )
    }
}
