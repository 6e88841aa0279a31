/*
 * A two-int callback that forwards to onSelect only when both device and zone are absent.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableIntState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ParkingZone

internal class ZoneParkingCheck(
    private val device: Device?,
    private val zone: ParkingZone?,
    private val onSelect: (Int, Int) -> Unit,
    private val selectedIndex: MutableIntState,
) : (Int, Int) -> Unit {
    override fun invoke(height: Int, ignored: Int) {
        // The first argument goes on with the current index from getSelectedIndex, and the second
        // argument is dropped.
        if (device == null && zone == null) onSelect(height, getSelectedIndex(selectedIndex))
    }
}
