/*
 * Mavericks view model of the car screen: fetchInsuranceUrl() loads the insurance address into
 * insuranceUrlAsync, and the companion builds the model with the repository taken from Koin.
 */
package cardetail

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rental.repository2.RentalInfoRepository
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.presentation.car.CarDetailViewState

/**
 * The older car profile screen's view model: the insurance page address.
 */
internal class CarDetailViewModel(
    initialState: CarDetailViewState,
    private val rentalInfoRepository: RentalInfoRepository
) : BaseViewModel<CarDetailViewState>(initialState) {

    /**
     * Returns without a new request while one is still Loading, so repeated calls start only one
     * fetch.
     */
    fun fetchInsuranceUrl() = withState { state ->
        if (state.insuranceUrlAsync is Loading) return@withState
        // execute sets Loading first, then Success with the address (an empty string when the
        // repository returns null) or Fail.
        suspend { rentalInfoRepository.getInsuranceUrl().orEmpty() }.execute {
            copy(insuranceUrlAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<CarDetailViewModel, CarDetailViewState> {
        override fun create(viewModelContext: ViewModelContext, state: CarDetailViewState): CarDetailViewModel =
            CarDetailViewModel(state, KoinStarter.instance.koin.get())
    }
}
