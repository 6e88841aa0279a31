/*
 * Wraps the fragment's refreshParkingLot as a no-argument callback.
 */
package com.kakao.parking.presentation.parkinglot

internal class RefreshAction(private val fragment: ParkingLotFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshParkingLot()
    }
}
