/*
 * Handles picking a car at a station. In the fragment's lifecycle scope it reads the map state and
 * measures the distance from the current location. It then logs the click and opens the
 * reservation screen once the fragment is resumed.
 */
package com.kakao.rentcar.sharing.presentation.main

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.getDistanceMeter
import kotlinx.coroutines.launch
import app.format.toLatLng
import sharing.presentation.reservation.ReservationArgs
import app.sharing.tiara.SharingTiaraLogger.MainScreenActions

class CarStationSelectedHandler(
    private val fragment: SharingMainFragment,
) : (SharingCar, Station, Station?) -> Unit {
    override fun invoke(car: SharingCar, station: Station, fenteVia: Station?) {
        fragment.lifecycleScope.launch {
            val mapState = fragment.mapViewModel.awaitState()
            val currentLatLng: LatLng? = mapState.currentLocation?.toLatLng()
            // Distance is in whole meters, truncated by toInt, so 1234.9 m becomes 1234; it falls
            // back to 0 when no current location is known.
            val distance: Int = currentLatLng?.getDistanceMeter(station.latLng)?.toInt() ?: 0

            MainScreenActions.clickCarListItem(
                station,
                fenteVia != null,
                car.returnRegion,
                distance,
                car.type.name.lowercase(),
            )

            // Suspends until the fragment is resumed, so the reservation screen is never launched
            // while the fragment is paused.
            fragment.withResumed {
                fragment.reservationResultLauncher.launch(
                    ReservationArgs(
                        car.id,
                        station.id,
                        fenteVia?.id,
                        distance,
                        car.remainFuel,
                        fragment.args.referrerAppScheme,
                    ),
                )
            }
        }
    }
}
