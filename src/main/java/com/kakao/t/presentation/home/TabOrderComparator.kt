package com.kakao.t.presentation.home

import app.displaycategory.TabInfo
import com.kakao.t.presentation.home.tabs.HomeTabContainerFragment
import kotlin.comparisons.compareValues

/**
 * Comparator for ordering tab view objects based on the value of their HomeTab
 */
class TabOrderComparator : Comparator<TabInfo> {
    override fun compare(a: TabInfo, b: TabInfo): Int {
        val orderA = HomeTabContainerFragment.HomeTab.fromName(a.code).value
        val orderB = HomeTabContainerFragment.HomeTab.fromName(b.code).value
        // Tabs sort by their code's HomeTab value; equal values compare as zero, keeping them
        // tied.
        return compareValues(orderA, orderB)
    }
}
