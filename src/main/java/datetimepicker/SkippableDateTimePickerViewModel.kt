/*
 * Holds a date-time picker's pickup and drop-off times in Mavericks state. The update methods
 * write a time to both the committed field and its temp field, while the scroll methods change
 * only the temp field. Scrolling therefore leaves the committed times unchanged until an update is
 * called.
 */
package datetimepicker

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerState
import app.concurrency.BaseViewModel
import java.time.ZonedDateTime

class SkippableDateTimePickerViewModel(
    initState: SkippableDateTimePickerState
) : BaseViewModel<SkippableDateTimePickerState>(initState) {
    /**
     * Setting the temp field as well discards any earlier scroll value, so both fields agree after
     * a commit.
     */
    fun updatePickupDateTime(dateTime: ZonedDateTime) {
        setState {
            copy(
                pickupDateTime = dateTime,
                tempPickupDateTime = dateTime
            )
        }
    }

    fun updateDropOffDateTime(dateTime: ZonedDateTime) {
        setState {
            copy(
                dropOffDateTime = dateTime,
                tempDropOffDateTime = dateTime
            )
        }
    }

    fun scrollPickupDateTime(pickupDateTime: ZonedDateTime) {
        setState {
            copy(
                tempPickupDateTime = pickupDateTime
            )
        }
    }

    fun scrollDropOffDateTime(dropOffDateTime: ZonedDateTime) {
        setState {
            copy(
                tempDropOffDateTime = dropOffDateTime
            )
        }
    }


    /**
     * The factory builds the view model from the state it is given and does not use the context.
     */
    companion object : MavericksViewModelFactory<SkippableDateTimePickerViewModel, SkippableDateTimePickerState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SkippableDateTimePickerState
        ): SkippableDateTimePickerViewModel = SkippableDateTimePickerViewModel(state)
    }
}
