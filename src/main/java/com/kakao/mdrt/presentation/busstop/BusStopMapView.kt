/*
 * Map screen contract: a default back-press hook that unwinds child fragments before the host
 * fragment, and a photo callback that implementers provide.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.activity.addCallback
import app.booking7.Destination
import com.kakao.mdrt.presentation.base.BaseFragment

interface BusStopMapView {
    fun addOnBackPressedCallback(fragment: BusStopMapView) {
        (fragment as? BaseFragment)?.apply {
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner) {
                    // The fragment itself is popped only once its child back stack is empty.
                    if (childFragmentManager.backStackEntryCount == 0) popBackStack()
                    else childFragmentManager.popBackStack()
                }
        }
    }

    fun showBusStopPhoto(path: Destination.BusStopPhoto)
}
