/*
 * Handles a tap on a home sheet alert by logging the alert type and passing its landing URL to the
 * fragment's URL handler with the fragment's navigator.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.attribution.handleUrl
import com.brisavik.newbike.domain.model.HomeSheetAlert

class HomeSheetAlertClickListener(
    private val fragment: HomeFragment,
) : Function1<HomeSheetAlert, Unit> {
    override fun invoke(homeSheetAlert: HomeSheetAlert) {
        EventTracker.homeSheetAlertClick(homeSheetAlert.type)
        fragment.handleUrl(fragment.navigator, homeSheetAlert.landingUrl)
    }
}
