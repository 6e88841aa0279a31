package com.kakao.rentcar.common.presentation.home

import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import dialog.showAgeSelectDialog
import sensor.showFallbackErrorToast
import app.sharing.tiara.TiaraTracker
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

/**
 * Waits for the current state, then opens driver selection, asking for a minimum driver age first
 * when none is set.
 */
internal suspend fun HomeFragment.ageCheckCoroutine(pickup: ZonedDateTime, dropoff: ZonedDateTime, logTree: Any) {
    try {
        viewModel().awaitState().run {
            val jejuInfo = jejuInfoAsync.invoke()
            // This return leaves ageCheckCoroutine itself, because run is inline.
            if (jejuInfo == null) {
                showFallbackErrorToast()
                return
            }
            val pickupInformation = BookingPreparingData.Information(
                lat = jejuInfo.jejuAirport.lat,
                lng = jejuInfo.jejuAirport.lng,
                address = jejuInfo.jejuAirportAddress,
                poi = jejuInfo.jejuAirportPoi,
                dateTime = pickup
            )
            // Pickup and dropoff share the same airport location and differ only in time.
            val dropoffInformation = BookingPreparingData.Information(
                lat = jejuInfo.jejuAirport.lat,
                lng = jejuInfo.jejuAirport.lng,
                address = jejuInfo.jejuAirportAddress,
                poi = jejuInfo.jejuAirportPoi,
                dateTime = dropoff
            )

            if (driverMinAge != null) {
                // Any age dialog still open is closed before navigating.
                ageDialog?.dismiss()
                startChoiceDriver(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = driverMinAge))
            } else {
                // With no attached activity, no dialog is shown and nothing happens.
                activity?.run {
                    // Each choice is tracked and sent to the view model before navigation starts.
                    showAgeSelectDialog(this,
                        onYoungClick = {
                            TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_ONE.value, screenName())
                            viewModel().onSelectedDriverMinAge(DriverMinAge.TWENTY_ONE)
                            ageDialog?.dismiss()
                            startChoiceDriver(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = DriverMinAge.TWENTY_ONE))
                        },
                        onNormalClick = {
                            TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_SIX.value, screenName())
                            viewModel().onSelectedDriverMinAge(DriverMinAge.TWENTY_SIX)
                            ageDialog?.dismiss()
                            startChoiceDriver(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = DriverMinAge.TWENTY_SIX))
                        })
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged as a warning below.
        throw e
    } catch (e: Throwable) {
        (logTree as dH.a_2.a_3).w(e)
    }
}
