package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import java.time.ZonedDateTime as DateTime
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy

data class DateTimePickerViewState(
    @PersistState val startDateTime: DateTime? = null,
    @PersistState val endDateTime: DateTime? = null,
    @PersistState val visualStartDateTime: DateTime? = null,
    @PersistState val visualEndDateTime: DateTime? = null,
    val initialStartDateTime: DateTime,
    val initialEndDateTime: DateTime,
    val timePolicy: DateTimePickerTimePolicy? = null,
    val isOkButtonEnable: Boolean = true,
    val isChanged: Boolean = false,
    val errorMessage: String? = null
) : MavericksState {
    /**
     * Mavericks builds the first state from the args. Selected, visual and initial pairs all start
     * at the same duration.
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
