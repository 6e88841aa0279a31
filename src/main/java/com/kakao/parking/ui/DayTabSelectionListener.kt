/*
 * Reacts to day-tab changes in a TabLayout and passes each selection or unselection to the
 * activity.
 */
package com.kakao.parking.ui

import com.google.android.material.tabs.TabLayout
import com.kakao.parking.util.getToday
import com.kakao.parking.util.getTomorrow
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger

internal class DayTabSelectionListener(
    private val layout: TabLayout,
    private val activity: com.kakao.parking.ui.SelectPriceActivity
) :
    TabLayout.OnTabSelectedListener {
    /**
     * Reselecting the active tab does not reload its day.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // Do nothing
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        activity.handleTabUnselected(layout, tab.position)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.handleTabSelected(layout, tab.position)
        // Only positions 0 and 1 are handled. Any other position still gets handleTabSelected, but
        // it triggers no view model call and no analytics event.
        when (tab.position) {
            // For example, position 0 passes (today, tomorrow) and position 1 passes (tomorrow,
            // today). The second date is always the day that was not chosen.
            0 -> {
                activity.selectPriceViewModel
                    .onClickTabByDay(getToday(), getTomorrow(), tab.position)
                ParkingAnalyticsLogger.parkingSelectPriceClickToday()
            }
            1 -> {
                activity.selectPriceViewModel
                    .onClickTabByDay(getTomorrow(), getToday(), tab.position)
                ParkingAnalyticsLogger.parkingSelectPriceClickTomorrow()
            }
        }
    }
}
