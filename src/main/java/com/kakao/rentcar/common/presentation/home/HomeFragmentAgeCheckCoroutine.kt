/*
 * Turns a chosen pickup and drop-off time into a booking request at the Jeju airport, asking for
 * the driver's minimum age first when none is known yet. It awaits the current home state once and
 * builds one Information object for each end. It then either calls requestBooking directly or
 * shows an age dialog. Both dialog buttons record the choice in the view model before requesting.
 * Cancellation propagates; any other failure is logged as a warning on the given tree.
 */
package com.kakao.rentcar.common.presentation.home

import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import app.dialog2.showAgeSelectDialog
import timber.log.Timber
import sensor.showFallbackErrorToast
import app.sharing.tiara.TiaraTracker
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

internal suspend fun HomeFragment.ageCheckCoroutine(pickup: ZonedDateTime, dropoff: ZonedDateTime, logTree: Any) {
    try {
        homeViewModel.awaitState().run {
            // A null result ends the flow with the fallback error toast and no booking request or
            // dialog.
            val jejuInfo = jejuInfoAsync.invoke()
            if (jejuInfo == null) {
                showFallbackErrorToast()
                return
            }
            // Pickup and drop-off share the airport coordinates, address and POI and differ only
            // in datetime, so the request is always a trip from and back to the airport.
            val pickupInformation = BookingPreparingData.Information(
                lat = jejuInfo.jejuAirport.lat,
                lng = jejuInfo.jejuAirport.lng,
                address = jejuInfo.jejuAirportAddress,
                poi = jejuInfo.jejuAirportPoi,
                datetime = pickup
            )
            val dropoffInformation = BookingPreparingData.Information(
                lat = jejuInfo.jejuAirport.lat,
                lng = jejuInfo.jejuAirport.lng,
                address = jejuInfo.jejuAirportAddress,
                poi = jejuInfo.jejuAirportPoi,
                datetime = dropoff
            )

            // With an age already set, the dialog is skipped: the date picker closes and the
            // request uses that age as the inventory filter.
            if (driverMinAge != null) {
                datePickerDialog?.dismiss()
                requestBooking(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = driverMinAge))
            } else {
                // If the fragment has no activity, nothing is shown and no request is made.
                activity?.run {
                    // Each button tracks the click with its age value and hcode, then stores the
                    // age through onSelectedDriverMinAge. It then closes the date picker and
                    // requests with the matching filter, either TWENTY_ONE or TWENTY_SIX. Both
                    // buttons reuse the Information objects built above.
                    showAgeSelectDialog(
                        onClickUnder25 = {
                            TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_ONE.value, hcode)
                            homeViewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_ONE)
                            datePickerDialog?.dismiss()
                            requestBooking(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = DriverMinAge.TWENTY_ONE))
                        },
                        onClickUpper26 = {
                            TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_SIX.value, hcode)
                            homeViewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_SIX)
                            datePickerDialog?.dismiss()
                            requestBooking(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = DriverMinAge.TWENTY_SIX))
                        })
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates; otherwise the Throwable branch
        // below would swallow it and log it as a warning.
        throw e
    } catch (e: Throwable) {
        (logTree as Timber.Tree).w(e)
    }
}
