/*
 * Handles a tap on a promotion banner. When the promotion is active, it logs a Tiara event that
 * carries the pin id as a string, then tries to open the URL through ACTION_VIEW. Taps on an
 * inactive promotion do nothing.
 */
package com.kakao.taxi.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import analytics2.AnalyticsEvent.TiaraEvent
import app.links.Pin as PinInfo
import app.links.PinBanner as PromotionInfo
internal class PromotionBannerClickListener(
    private val promotion: PromotionInfo,
    private val activity: WaitingActivity,
    private val pinInfo: PinInfo,
    private val url: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (promotion.isActive) {
            activity.addNewTiaraEvent(
                TiaraEvent(
                    activity.screenName + "_픽하단배너선택",
                    customProps = mapOf("id" to pinInfo.id.toString()),
                    sectionName = activity.sectionName
                )
            )
            // Any exception from parsing the URL or starting the activity is caught and dropped.
            // An example is when no installed app can handle the URL. The analytics event has
            // already been sent by then.
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(browserIntent)
            } catch (_: Exception) {
            }
        }
    }
}
