/*
 * Runs trip use cases and writes their async results into State. Each method wraps a suspending
 * use-case call in execute, which emits Loading, then Success or Fail, through the given reducer.
 * The companion factory builds the view model with use cases taken from a Koin instance.
 */
package accident.dialog

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetFareMessages
import app.usecase5.GetRecordUseCase
import app.usecase5.TripRatingUseCase
import com.brisavik.newbike.presentation.complete.complete.State
import org.koin.core.Koin

class CompleteViewModel(
    initState: State,
    private val getTripFareMessages: GetFareMessages,
    private val getRecord: GetRecordUseCase,
    private val ratingTrip: TripRatingUseCase,
) : MavericksViewModel<State>(initState) {

    fun fetchTripFareMessage(tripId: String) {
        // Each result replaces fareMessagesAsync, and repeated calls are not de-duplicated.
        suspend { getTripFareMessages.invoke(tripId) }.execute { copy(fareMessagesAsync = it) }
    }

    fun requestRating(tripId: String, rating: Float) {
        // The reducer returns the state unchanged, so the rating outcome, including failure, is
        // not recorded in State.
        suspend { ratingTrip.invoke(tripId, rating) }.execute { this }
    }

    fun requestRecord(tripId: String) = withState { state ->
        // A record request is already in flight.
        if (state.recordAsync is Loading<*>) return@withState

        // retainValue keeps the previous record inside Loading and Fail, so a refresh does not
        // blank a record that is already shown.
        suspend { getRecord.invoke(tripId) }.execute(retainValue = State::recordAsync) {
            copy(recordAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<CompleteViewModel, State> {
        /**
         * Resolved once when the companion initializes; create asks it for each use case every
         * time a view model is built.
         */
        val koin: Koin = BikeKoinHolder.bikeKoinInstance.koin
        override fun create(viewModelContext: ViewModelContext, state: State): CompleteViewModel {
            return CompleteViewModel(
                initState = state,
                getTripFareMessages = koin.get<GetFareMessages>(),
                getRecord = koin.get<GetRecordUseCase>(),
                ratingTrip = koin.get<TripRatingUseCase>()
            )
        }
    }
}
