/*
 * Handles a tap on a waiting-screen banner. In-app banners open the URL inside WebViewActivity,
 * and all other banners hand the URL to an external viewer through ACTION_VIEW. In both cases a
 * Tiara action is then logged for the activity's screen and section.
 */
package com.kakao.taxi.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import base.ui.WebViewActivity
import com.kakao.taxi.model.Banner
import analytics2.AnalyticsEvent
import app.sharing.tiara.TiaraTracker
internal class BannerClickListener(
    private val banner: Banner,
    private val activity: WaitingActivity,
    private val url: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null isInApp fails this check, so those banners take the external-viewer branch.
        if (banner.isInApp == true) {
            val context: Context = activity
            val uri = Uri.parse(url)
            // A non-activity context needs a new task to start an activity
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val webIntent = Intent(context, WebViewActivity::class.java)
            if (flags != 0) {
                webIntent.flags = flags
            }
            if (uri != null) {
                webIntent.data = uri
            }
            context.startActivity(webIntent)
        } else {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(browserIntent)
        }

        // This runs after either branch has started its activity. The action name is the screen
        // name followed by a fixed banner-selection suffix.
        activity.addNewTiaraEvent(
            AnalyticsEvent.Action(
                activity.screenName + "_배너선택",
                section = activity.sectionName
            )
        )
    }
}
