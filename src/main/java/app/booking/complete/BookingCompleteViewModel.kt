/*
 * Loads the booking detail and turns it into the completion scene held in state: an evaluation
 * scene when both driver and review request serial are present, otherwise a plain completion
 * scene. Mavericks execute writes the loading, success or failure result into
 * bookingCompleteScene.
 */
package app.booking.complete

import app.usecase6.GetBookingDetailUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.gtrip.presentation.booking.complete.BookingCompleteState
import koin.setup.KoinHolder
import kotlinx.coroutines.Job
import review.state.ReviewState

class BookingCompleteViewModel(
    initialState: BookingCompleteState,
    private val getBookingDetail: GetBookingDetailUseCase
) : MavericksViewModel<BookingCompleteState>(initialState) {

    /**
     * Each call starts a new job; nothing here cancels an earlier one.
     */
    fun setBookingCompleteScene(): Job =
        suspend {
            getBookingDetail.invoke().let {
                if (it.driver != null && it.reviewRequestSrl != null) ReviewState.Evaluate(
                    it.driver, it.reviewRequestSrl
                )
                else ReviewState.Complete
            }
        }.execute {
            copy(bookingCompleteScene = it)
        }

    companion object : MavericksViewModelFactory<BookingCompleteViewModel, BookingCompleteState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: BookingCompleteState
        ): BookingCompleteViewModel {
            // Koin supplies the use case, and the state handed in by Mavericks is passed through
            // unchanged.
            return BookingCompleteViewModel(state, KoinHolder.koinInstance.koin.get())
        }
    }
}
