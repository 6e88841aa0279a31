package evvaren

import M5.K_2
import M5.P_2
import M5.g0_2
import M5.i_2
import app.plugin.di.BikeKoinHolder
import app.usecase5.AlteLioRatingUseCase
import app.usecase5.ReportAlteLioUseCase
import com.brisavik.newbike.presentation.base.widget.RatingButton
import com.brisavik.newbike.presentation.parkingimageview.EvvaRenViewState

class EvvaRenViewModel(
    initState: EvvaRenViewState,
    private val sendAlteLioRating: AlteLioRatingUseCase,
    private val reportAbnormalAlteLio: ReportAlteLioUseCase,
) : K_2<EvvaRenViewState>(initState) {

    companion object : P_2<EvvaRenViewModel, EvvaRenViewState> {
        /**
         * Both use cases come from the Koin instance held by BikeKoinHolder.
         */
        override fun create(viewModelContext: g0_2, state: EvvaRenViewState): EvvaRenViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin

            return EvvaRenViewModel(
                initState = state,
                sendAlteLioRating = koin.get(),
                reportAbnormalAlteLio = koin.get(),
            )
        }

    }

    fun setSelectedRating(rating: RatingButton.Rating)  {
        j { copy(selectedRating = rating) }
    }

    fun sendAlteLioRating() {
        l {
            // Returns early while sendRatingAsync is an i_2, so repeated calls start no second
            // request.
            if (it.sendRatingAsync is i_2) return@l

            // isGood is true only for GOOD; any other selected rating sends false.
            suspend { sendAlteLioRating(it.evvaRen.id, isGood = it.selectedRating == RatingButton.Rating.GOOD) }.execute { copy(sendRatingAsync = it) }
        }
    }

    fun reportAlteLio() {
        l {
            // Same guard for reportAsync: no new report starts while it is an i_2.
            if (it.reportAsync is i_2) return@l

            suspend { reportAbnormalAlteLio(it.evvaRen.id) }.execute { copy(reportAsync = it) }
        }
    }
}
