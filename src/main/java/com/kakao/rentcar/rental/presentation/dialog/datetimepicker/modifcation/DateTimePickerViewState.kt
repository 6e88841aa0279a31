/*
 * Mavericks screen state for a date-time picker, holding the selected start and end, a separate
 * visual pair, the initial pair, the time policy and the OK, changed and error flags.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation

import com.airbnb.mvrx.MavericksState
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy
import java.time.ZonedDateTime

data class DateTimePickerViewState(
  val startDateTime: ZonedDateTime? = null,
  val endDateTime: ZonedDateTime? = null,
  val visualStartDateTime: ZonedDateTime? = null,
  val visualEndDateTime: ZonedDateTime? = null,
  val initialStartDateTime: ZonedDateTime,
  val initialEndDateTime: ZonedDateTime,
  val timePolicy: DateTimePickerTimePolicy? = null,
  val isOkButtonEnable: Boolean = true,
  val isChanged: Boolean = false,
  val errorMessage: String? = null,
) : MavericksState {
  /**
   * Seeds the selected, visual and initial pairs from the args' initial duration, so all three
   * start equal; the flags keep their defaults: OK enabled, unchanged, no error.
   */
  constructor(args: DateTimePickerArgs) : this(
    initialStartDateTime = args.initialDuration.startDateTime,
    initialEndDateTime = args.initialDuration.endDateTime,
    startDateTime = args.initialDuration.startDateTime,
    endDateTime = args.initialDuration.endDateTime,
    visualStartDateTime = args.initialDuration.startDateTime,
    visualEndDateTime = args.initialDuration.endDateTime,
    timePolicy = args.timePolicy,
  )
}
