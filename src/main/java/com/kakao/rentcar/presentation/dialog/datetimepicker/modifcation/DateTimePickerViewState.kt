/*
 * Holds the Mavericks state for the date-time picker dialog: the chosen start and end, a separate
 * visual start and end, the initial pair, an optional time policy, and flags for the OK button,
 * changes and an error message. Only the four PersistState fields are saved with the instance
 * state.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import java.time.ZonedDateTime
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy

data class DateTimePickerViewState(
    @PersistState val startDateTime: ZonedDateTime? = null,
    @PersistState val endDateTime: ZonedDateTime? = null,
    @PersistState val visualStartDateTime: ZonedDateTime? = null,
    @PersistState val visualEndDateTime: ZonedDateTime? = null,
    val initialStartDateTime: ZonedDateTime,
    val initialEndDateTime: ZonedDateTime,
    val timePolicy: DateTimePickerTimePolicy? = null,
    val isOkButtonEnable: Boolean = true,
    val isChanged: Boolean = false,
    val errorMessage: String? = null
) : MavericksState {
    /**
     * Mavericks builds the first state from the screen's args through this constructor; the
     * chosen, visual and initial starts all get the initial duration's start, likewise for the
     * ends, and the flags keep their defaults: OK enabled, unchanged, no error.
     */
    constructor(
        args: DateTimePickerArgs
    ) : this(
        args.initialDuration.startDateTime,
        args.initialDuration.endDateTime,
        args.initialDuration.startDateTime,
        args.initialDuration.endDateTime,
        args.initialDuration.startDateTime,
        args.initialDuration.endDateTime,
        args.timePolicy
    )
}
