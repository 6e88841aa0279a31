/*
 * Mavericks state for a skippable date-time picker, holding the confirmed pickup and drop-off
 * times and optional temporary copies that default to null.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import com.airbnb.mvrx.MavericksState
import java.time.ZonedDateTime
import datetimepicker.SkippableDateTimePickerArgs

data class SkippableDateTimePickerState(
    val pickupDateTime: ZonedDateTime,
    val dropOffDateTime: ZonedDateTime,
    val tempPickupDateTime: ZonedDateTime? = null,
    val tempDropOffDateTime: ZonedDateTime? = null
) : MavericksState {

    /**
     * Seeds state from the picker arguments: the initial duration's start becomes pickup, its end
     * becomes drop-off, and both temporary values stay null.
     */
    constructor(args: SkippableDateTimePickerArgs) : this(
        args.initialDuration.startDateTime,
        args.initialDuration.endDateTime
    )

}
