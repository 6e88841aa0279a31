/*
 * Holds screen state for one EvvaRen item. The user picks a rating, then sends it or reports the
 * item, and each request's progress is kept as an async field in state. The factory takes both use
 * cases from a Koin instance when Mavericks creates the view model.
 */
package evvaren

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Loading
import app.plugin.di.BikeKoinHolder
import app.usecase5.AlteLioRatingUseCase
import app.usecase5.ReportAlteLioUseCase
import com.brisavik.newbike.presentation.base.widget.RatingButton
import com.brisavik.newbike.presentation.parkingimageview.EvvaRenViewState

internal class EvvaRenViewModel(
    initState: EvvaRenViewState,
    private val sendAlteLioRating: AlteLioRatingUseCase,
    private val reportAbnormalAlteLio: ReportAlteLioUseCase,
) : MavericksViewModel<EvvaRenViewState>(initState) {

    companion object : MavericksViewModelFactory<EvvaRenViewModel, EvvaRenViewState> {
        override fun create(viewModelContext: ViewModelContext, state: EvvaRenViewState): EvvaRenViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin

            return EvvaRenViewModel(
                initState = state,
                sendAlteLioRating = koin.get(),
                reportAbnormalAlteLio = koin.get(),
            )
        }

    }

    fun setSelectedRating(rating: RatingButton.Rating)  {
        setState { copy(selectedRating = rating) }
    }

    /**
     * Sends helpful as true only when the selected rating is GOOD; any other selection counts as
     * not helpful.
     */
    fun sendAlteLioRating() {
        withState {
            // Returns early while sendRatingAsync is a Loading, so repeated calls start no second
            // request.
            if (it.sendRatingAsync is Loading) return@withState

            // execute stores the request's progress in sendRatingAsync as Loading, then as Success
            // or Fail.
            suspend { this.sendAlteLioRating.invoke(it.evvaRen.id, isHelpful = it.selectedRating == RatingButton.Rating.GOOD) }.execute { copy(sendRatingAsync = it) }
        }
    }

    fun reportAlteLio() {
        withState {
            // Same guard for reportAsync: no new report starts while it is a Loading.
            if (it.reportAsync is Loading) return@withState

            suspend { reportAbnormalAlteLio(it.evvaRen.id) }.execute { copy(reportAsync = it) }
        }
    }
}
