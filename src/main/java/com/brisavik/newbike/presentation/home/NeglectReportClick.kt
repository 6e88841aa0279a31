/*
 * Logs the home neglect-report tap, then opens BikeNeglectReportActivity through the fragment's
 * launchIntent helper, built from the fragment's context.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.presentation.BikeNeglectReportActivity

class NeglectReportClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeNeglectReportButtonClick()
        fragment.launchIntent(BikeNeglectReportActivity.getIntent(fragment.requireContext()))
    }

}
