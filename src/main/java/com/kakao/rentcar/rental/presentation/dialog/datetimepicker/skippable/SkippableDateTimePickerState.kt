/*
 * Holds the picker's Mavericks state: committed pickup and drop-off times, plus nullable temporary
 * ones that default to null, so a new state has no pending choice.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState
import datetimepicker.SkippableDateTimePickerArgs
import java.time.ZonedDateTime

data class SkippableDateTimePickerState(
    val pickupDateTime: ZonedDateTime,
    val dropOffDateTime: ZonedDateTime,
    val tempPickupDateTime: ZonedDateTime? = null,
    val tempDropOffDateTime: ZonedDateTime? = null
) : MavericksState {
    /**
     * Seeds both committed times from the start and end of the initial duration in the arguments.
     */
    constructor(args: SkippableDateTimePickerArgs) : this(
        pickupDateTime = args.initialDuration.startDateTime,
        dropOffDateTime = args.initialDuration.endDateTime
    )
}
