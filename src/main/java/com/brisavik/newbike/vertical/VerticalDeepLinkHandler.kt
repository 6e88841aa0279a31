/*
 * Turns deep links whose host is "emobility" or "bike" into an intent for
 * ScreenDispatcherActivity. The intent carries an AttributionData variant chosen from the link's
 * path and query parameters. canHandle filters by host only, and handle then builds the data,
 * logging an EventTracker event for several pass paths when ref is present. Unknown paths and
 * incomplete parameters fall back to Home. The companion's handleNoticeUrl separately turns a
 * notice URL into a notice screen, a plain view intent or an in-app webview.
 */
package com.brisavik.newbike.vertical

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics3.EventTracker
import app.attribution.AttributionData
import app.deeplink4.DeepLinkHandler
import app.identity.DismissAction
import app.identity.IntentFactory
import app.links.DeepLink
import com.brisavik.newbike.presentation.screendispatcher.ScreenDispatcherActivity

class VerticalDeepLinkHandler(
    private val context: Context
) : DeepLinkHandler, BikeKoinComponent {

    /**
     * The path is not checked here, so every path under these hosts is accepted and unknown ones
     * become Home in handle.
     */
    override fun canHandle(deepLink: DeepLink): Boolean {
        return when (deepLink.host) {
            "emobility", "bike" -> true
            else -> false
        }
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        // ref and unique go into every variant unchanged and may each be null.
        val ref = deepLink.query["ref"]
        val unique = deepLink.query["unique"]

        val data = when (deepLink.path) {
            "/parking_picture" -> {
                // Without an id, handle returns null and no intent is produced, unlike the other
                // paths, which fall back to Home.
                AttributionData.AlteLio(
                    ref,
                    unique,
                    deepLink.query["id"] ?: return null,
                )
            }

            "/malfunction" -> {
                // Partner, device code and trip id are passed through even when absent.
                AttributionData.Malfunction(
                    ref,
                    unique,
                    deepLink.query["partner"],
                    deepLink.query["devicecode"],
                    deepLink.query["trip_id"],
                )
            }

            "/pass" -> {
                // The event fires only with a ref, but the screen data is built either way.
                ref?.let { EventTracker.deeplinkPassHome(it) }
                AttributionData.PassHome(ref, unique)
            }

            "/pass/detail" -> {
                ref?.let { EventTracker.deeplinkPurchasePassDetail(it) }
                val passCode = deepLink.query["id"]
                // Without an id the link opens Home, though the detail event has already been
                // logged.
                if (passCode != null) {
                    AttributionData.PurchasePass(ref, unique, passCode)
                } else {
                    AttributionData.Home(ref, unique)
                }
            }

            "/pass/my" -> {
                ref?.let { EventTracker.deeplinkMyPass(it) }
                AttributionData.MyPass(ref, unique)
            }

            "/pass/my/subscription" -> {
                ref?.let { EventTracker.deeplinkSubscription(it) }
                AttributionData.SubscriptionManagement(ref, unique)
            }

            "/pass/my/subscription/payment" -> {
                ref?.let { EventTracker.deeplinkSubscriptionPaymentSetup(it) }
                AttributionData.SubscriptionPaymentChange(ref, unique)
            }

            "/pass/my/subscription/resubs" -> {
                ref?.let { EventTracker.deeplinkSubscriptionRestart(it) }
                AttributionData.SubscriptionRestart(ref, unique)
            }

            "/pass/my/detail/subscription" -> {
                AttributionData.SubscriptionPass(ref, unique)
            }

            "/recommend" -> {
                // An unparseable value becomes null; for example, lat=abc leads to Home.
                val lat = deepLink.query["lat"]?.toDoubleOrNull()
                val lng = deepLink.query["lng"]?.toDoubleOrNull()
                val vendorKey = deepLink.query["partner"]
                val deviceType = deepLink.query["devicetype"]
                // All four values are required, so partner, lat and lng without devicetype still
                // yield Home.
                if (lat != null && lng != null && vendorKey != null && deviceType != null) {
                    AttributionData.RecommendDevice(ref, unique, lat, lng, vendorKey, deviceType)
                } else {
                    AttributionData.Home(ref, unique)
                }
            }

            else -> {
                AttributionData.Home(ref, unique)
            }
        }

        return arrayOf(ScreenDispatcherActivity.createIntent(context, data))
    }

    companion object {
        // Web pages under these paths are shown without a back button.
        private val guidePaths = arrayOf("/bike/guide-new/")

        fun handleNoticeUrl(context: Context, url: String): Intent {
            val uri = Uri.parse(url)
            val deepLink = DeepLink.fromUri(uri)
            // For this scheme, only host launch with page=notice opens the notice screen, with
            // open_id possibly null; every other link goes to a generic ACTION_VIEW on the parsed
            // uri.
            if (deepLink?.scheme == "kakaot") {
                if (deepLink.host == "launch" && deepLink.query["page"] == "notice") {
                    return IntentFactory.notice(context, deepLink.query["open_id"])
                } else {
                    return Intent(Intent.ACTION_VIEW, uri)
                }
            }
            // If fromUri returns null, the check is false and BACK_BUTTON is used; a path like
            // /bike/guide-new/step1 gives GONE.
            val dismissAction = if (
                guidePaths.any { deepLink?.path?.startsWith(it) == true }
            ) {
                DismissAction.GONE
            } else {
                DismissAction.BACK_BUTTON
            }
            // The original url string is passed, not the parsed uri.
            return IntentFactory.userawareWebview(context, url = url, toolbarStatus = dismissAction)
        }
    }
}
