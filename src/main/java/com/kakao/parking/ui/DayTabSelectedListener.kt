/*
 * Handles tab changes on the price screen's day tabs. It restyles the tab through the activity,
 * tells the price view model which day was picked and logs the choice. Position 0 passes today
 * then tomorrow, and position 1 passes tomorrow then today. Any other position only restyles the
 * tab.
 */
package com.kakao.parking.ui

import com.google.android.material.tabs.TabLayout
import com.kakao.parking.util.getToday
import com.kakao.parking.util.getTomorrow
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger

class DayTabSelectedListener internal constructor(private val layout: TabLayout, private val activity: SelectPriceOnlyOnSiteActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // don't process for re-selection
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.selectTab(layout, tab.position)

        when (tab.position) {
            0 -> {
                activity.priceViewModel.onClickTabByDay(getToday(), getTomorrow(), tab.position)
                ParkingAnalyticsLogger.parkingSelectPriceClickToday()
            }
            1 -> {
                activity.priceViewModel.onClickTabByDay(getTomorrow(), getToday(), tab.position)
                ParkingAnalyticsLogger.parkingSelectPriceClickTomorrow()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Unselecting only restyles the tab and does not call the view model.
        activity.unselectTab(layout, tab.position)
    }
}
