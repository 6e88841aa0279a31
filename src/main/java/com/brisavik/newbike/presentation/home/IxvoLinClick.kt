/*
 * Logs the home IxvoLin button tap, then opens BikeIxvoLinActivity through the fragment's
 * launchIntent helper, using the fragment's context.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.presentation.BikeIxvoLinActivity

class IxvoLinClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeIxvoLinButtonClick()
        fragment.launchIntent(BikeIxvoLinActivity.getIntent(fragment.requireContext()))
    }
}
