/*
 * Logs a tap on a recommended device, then runs recommendDeviceSelectCoroutine in the fragment's
 * lifecycle scope, which cancels the work when that scope ends.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import com.brisavik.newbike.domain.model.RecommendDevice
import kotlinx.coroutines.launch

class RecommendDeviceClickListener(
    private val fragment: HomeFragment,
) : Function1<RecommendDevice, Unit> {
    override fun invoke(recommendDevice: RecommendDevice) {
        EventTracker.homeSheetRecommendDeviceClick(recommendDevice)
        fragment.lifecycleScope.launch {
            fragment.recommendDeviceSelectCoroutine(recommendDevice)
        }
    }
}
