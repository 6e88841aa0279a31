/*
 * Handles a tap on the inventory banner card by logging a click event with the banner id, then
 * either showing a phone dialog for the banner or opening its url in an external browser.
 */
package com.kakao.t.presentation.view.activity.home

import android.view.View
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.navigation.Navigation

class BannerClickListener(private val action: LocalAdShowAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.callback.fragment.analyticsAdapter.logTiara(
            AnalyticsEvent.TiaraEvent(
                "\ud648_\uba54\uc778_\uc778\ubca4\ud1a0\ub9ac\ubc30\ub108_\ubc30\ub108\ud074\ub9ad",
                customProps = mapOf(
                    "id" to action.callback.banner.id.toString()
                )
            )
        )

        val phone = action.callback.banner.phone
        // A non-empty phone takes priority over the url, and when the phone is empty and the url
        // is null, the tap only logs.
        if (phone.isNullOrEmpty()) {
            action.callback.banner.url?.let { url ->
                action.callback.fragment.startActivity(Navigation.openExternalBrowser(url))
            }
        } else {
            action.callback.fragment.showPhoneDialog(phone, action.callback.banner.id)
        }
    }
}
