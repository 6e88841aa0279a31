package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.presentation.toDateTimePickerTimePolicy
import com.kakao.rentcar.vertical.VerticalTracking
import com.airbnb.mvrx.asMavericksArgs
import nj0.DateTime
import oq.RentalPeriod
import uq.DateTimePickerArgs

internal fun SelectCarFragment.ShowDateTimePickerAction(pickupDateTime: DateTime, dropOffDateTime: DateTime): (pickupCarLocationName: String?, dropOffCarLocationName: String?, isPickupLocationChanged: Boolean, isDropOffLocationChanged: Boolean, timePolicy: LocationInfo.TimePolicy) -> Unit {
    return { pickupCarLocationName: String?, dropOffCarLocationName: String?, isPickupLocationChanged: Boolean, isDropOffLocationChanged: Boolean, timePolicy: LocationInfo.TimePolicy ->
        VerticalTracking.DriverOptionEvents.showTimeChangePopup()
        // Every call builds a fresh picker and overwrites the previous dateTimePicker reference.
        dateTimePicker = createDateTimePicker().apply {
            // A changed drop-off location resets the period to the policy's default pickup and
            // drop-off times. Otherwise the times captured when this action was created are kept.
            val rentalPeriod = if (isDropOffLocationChanged) {
                RentalPeriod(
                    timePolicy.defaultPickupDatetime,
                    timePolicy.defaultDropoffDatetime
                )
            } else {
                RentalPeriod(
                    pickupDateTime,
                    dropOffDateTime
                )
            }

            // The fourth constructor parameter keeps its default value
            arguments = DateTimePickerArgs(
                maxDurationDays = 30,
                timePolicy = timePolicy.toDateTimePickerTimePolicy(),
                rentalPeriod = rentalPeriod,
                pickupCarLocationName = pickupCarLocationName,
                dropOffCarLocationName = dropOffCarLocationName,
                isPickupLocationChanged = isPickupLocationChanged
            ).asMavericksArgs()
        }
        dateTimePicker?.show(childFragmentManager, "DateTimePickerDialog")
    }
}
