/*
 * Builds a callback that logs the time-change popup event and creates a date-time picker. The
 * picker gets the rental interval, the time policy converted for the picker and an initial rental
 * period. The callback stores the picker in the fragment's dateTimePicker and shows it through the
 * child fragment manager.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.vertical.VerticalTracking
import com.airbnb.mvrx.asMavericksArgs
import java.time.ZonedDateTime
import app.datetime.Duration
import app.picker.DateTimePickerArgs

internal fun SelectCarFragment.ShowDateTimePickerAction(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime): (pickupCarLocationName: String?, dropOffCarLocationName: String?, isPickupLocationChanged: Boolean, isDropOffLocationChanged: Boolean, timePolicy: LocationInfo.TimePolicy) -> Unit {
    return { pickupCarLocationName: String?, dropOffCarLocationName: String?, isPickupLocationChanged: Boolean, isDropOffLocationChanged: Boolean, timePolicy: LocationInfo.TimePolicy ->
        VerticalTracking.DriverOptionEvents.showTimeChangePopup()
        // Every call creates and assigns a new picker, replacing any earlier one.
        dateTimePicker = createDateTimePicker().apply {
            // A changed drop-off location resets the period to the policy's default pickup and
            // drop-off times. Otherwise the period keeps the two times this action was built with.
            val rentalPeriod = if (isDropOffLocationChanged) {
                Duration(
                    timePolicy.defaultPickupDatetime,
                    timePolicy.defaultDropoffDatetime
                )
            } else {
                Duration(
                    pickupDateTime,
                    dropOffDateTime
                )
            }

            // The built picker's arguments: its interval, the policy and the period. It takes no
            // location names, so pickupCarLocationName, dropOffCarLocationName and
            // isPickupLocationChanged are not passed on.
            arguments = DateTimePickerArgs(
                intervalMin = DateTimePickerDialog.RENTCAR_INTERVAL_MIN,
                timePolicy = timePolicy.toPickerTimePolicy(),
                initialDuration = rentalPeriod
            ).asMavericksArgs()
        }
        dateTimePicker?.show(childFragmentManager, "DateTimePickerDialog")
    }
}
