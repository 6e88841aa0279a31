/*
 * Holds the state of a start/end date-time picker and switches which side is being edited.
 * Clicking a title clears that side's committed value and commits the other side from its
 * on-screen ("visual") value. Before committing, the time of day is clamped into the policy's
 * daily window, and the other side is reset when the gap would fall below the policy's minimum
 * duration. Setters change single fields, and the visual setters recompute `isChanged` against the
 * initial values.
 */
package app.picker

import com.airbnb.mvrx.MavericksViewModel
import app.rental.launch.currentTimeInKorea
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerViewState
import java.time.ZonedDateTime

class DateTimePickerViewModel(
    initialState: DateTimePickerViewState
) : MavericksViewModel<DateTimePickerViewState>(initialState) {

    // Moves the time of day into the policy's allowed start window, if one is set.
    internal fun DateTimePickerTimePolicy.clampStartDateTime(visualStartDateTime: ZonedDateTime): ZonedDateTime {
        // Minutes since midnight, e.g. 09:30 gives 570; only the time of day is compared, and the
        // date is never changed by the clamp.
        val visualStartMinutes = visualStartDateTime.hour * 60 + visualStartDateTime.minute
        return enableStartAndEndTimeDuration?.let {
            when {
                // Shifting by the difference lands exactly on the bound: 570 against an earliest
                // start of 600 adds 30 minutes, giving 10:00. The inner `return` exits the
                // function directly with that value.
                visualStartMinutes < it.totalMinOfEarliestStartTime -> return visualStartDateTime.plusMinutes(
                    it.totalMinOfEarliestStartTime - visualStartMinutes.toLong()
                )
                visualStartMinutes > it.totalMinOfLatestStartTime -> return visualStartDateTime.minusMinutes(
                    visualStartMinutes - it.totalMinOfLatestStartTime.toLong()
                )
                else -> visualStartDateTime
            }
        } ?: visualStartDateTime
    }

    // Moves the time of day into the policy's allowed end window, if one is set.
    private fun DateTimePickerTimePolicy.clampEndDateTime(visualEndDateTime: ZonedDateTime): ZonedDateTime {
        val visualEndMinutes = visualEndDateTime.hour * 60 + visualEndDateTime.minute

        // With no window set on the policy, the time passes through unchanged.
        return enableStartAndEndTimeDuration?.let {
            when {
                visualEndMinutes < it.totalMinOfEarliestEndTime -> return visualEndDateTime.plusMinutes(
                    it.totalMinOfEarliestEndTime - visualEndMinutes.toLong()
                )
                visualEndMinutes > it.totalMinOfLatestEndTime -> return visualEndDateTime.minusMinutes(
                    visualEndMinutes - it.totalMinOfLatestEndTime.toLong()
                )
                else -> visualEndDateTime
            }
        } ?: visualEndDateTime
    }


    /**
     * Does nothing without a time policy. Starts start editing: the committed start is cleared and
     * kept as the visual start, and the end is committed from the clamped visual end.
     */
    fun onClickStartTimeTitle() {
        withState { state ->
            val policy = state.timePolicy ?: return@withState

            val clampedVisualEndDateTime = state.visualEndDateTime?.let {
                policy.clampEndDateTime(it)
            }

            // True when the end is less than the minimum duration after the start. With a
            // 60-minute minimum and a 10:00 start, start plus 59 minutes is 10:59: a 10:30 end
            // triggers the reset, while an 11:00 end is kept.
            if (state.startDateTime != null
                && state.startDateTime.plusMinutes(policy.durationMinMinutes - 1L)
                    .isAfter(clampedVisualEndDateTime)
            ) {
                setState {
                    copy(
                        startDateTime = null,
                        endDateTime = state.startDateTime.plusHours(policy.defaultDurationHours),
                        visualStartDateTime = state.startDateTime

                    )
                }
            } else {
                setState {
                    copy(
                        startDateTime = null,
                        endDateTime = clampedVisualEndDateTime,
                        visualStartDateTime = state.startDateTime
                    )
                }
            }
        }
    }

    /**
     * Starts end editing: `endDateTime` is cleared in every branch, and the start is committed
     * from the clamped visual start. The earliest allowed pickup is computed from the current
     * Korea time, the policy's buffer and `intervalMin`.
     */
    fun onClickEndTimeTitle(intervalMin: Int) {
        withState { state ->
            val policy = state.timePolicy ?: return@withState

            val fastestPickupDateTime = with(PickupTimeHelper) { currentTimeInKorea().getFastestPickupDateTime(
                policy.bufferMinMinutes,
                intervalMin
            ) }

            val clampedVisualStartDateTime = state.visualStartDateTime?.let {
                policy
                    .clampStartDateTime(it)
            }

            // Same minimum-duration test as for the start title. On failure, the visual end is
            // moved to the clamped start plus the default duration.
            if (clampedVisualStartDateTime != null && state.endDateTime != null && clampedVisualStartDateTime.plusMinutes(
                    policy.durationMinMinutes - 1L
                ).isAfter(state.endDateTime)
            ) {
                setState {
                    val visualEndDateTime = clampedVisualStartDateTime.plusHours(policy.defaultDurationHours)
                    copy(
                        startDateTime = clampedVisualStartDateTime,
                        endDateTime = null,
                        visualEndDateTime = visualEndDateTime
                    )
                }
            } else if (clampedVisualStartDateTime != null && clampedVisualStartDateTime.isBefore(
                    fastestPickupDateTime
                )
            ) {
                setState {
                    copy(
                        startDateTime = fastestPickupDateTime,
                        endDateTime = null,
                        visualEndDateTime = endDateTime
                    )
                }
            } else {
                setState {
                    copy(
                        startDateTime = clampedVisualStartDateTime,
                        endDateTime = null,
                        visualEndDateTime = endDateTime
                    )
                }
            }
        }

    }

    fun setVisualEndDateTime(dateTime: ZonedDateTime?) {
        withState { state ->
            val modified =
                state.startDateTime != state.visualStartDateTime || state.initialEndDateTime != dateTime
            setState {
                copy(visualEndDateTime = dateTime, isChanged = modified)
            }
        }
    }

    fun setVisualStartDateTime(dateTime: ZonedDateTime?) {
        withState { state ->
            val modified =
                state.initialStartDateTime != dateTime || state.endDateTime != state.visualEndDateTime
            setState {
                copy(visualStartDateTime = dateTime, isChanged = modified)
            }
        }
    }

    fun setOkButtonEnable(enable: Boolean) {
        setState {
            copy(isOkButtonEnable = enable)
        }
    }

    fun setErrorMessage(message: String?) {
        setState {
            // A null or blank message enables the OK button; any other message disables it.
            copy(isOkButtonEnable = message.isNullOrBlank(), errorMessage = message)
        }
    }

    fun setStartDateTime(dateTime: ZonedDateTime?) {
        setState {
            copy(startDateTime = dateTime)
        }
    }

    fun setEndDateTime(dateTime: ZonedDateTime?){

        setState {
            copy(endDateTime = dateTime)
        }
    }
}
