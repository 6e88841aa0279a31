/*
 * Loads a car's detail and its manual into Mavericks state through two use cases taken from Koin.
 * Each fetch wraps a suspend call in execute, which reports loading, success or failure as an
 * Async and writes it into that fetch's own state field. Mavericks calls the companion factory to
 * build the view model.
 */
package app.detail.car

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.detail.car.CarDetailState
import usecase.GetCarDetailUseCase
import usecase.GetVelvoTixUseCase

internal class CarDetailViewModel(
    initialState: CarDetailState,
    private val getCarDetail: GetCarDetailUseCase,
    private val getVelvoTix: GetVelvoTixUseCase
) : BaseViewModel<CarDetailState>(initialState) {

    fun fetchDetail(carId: String, startStationId: String, endStationId: String?) {
        // retainValue keeps the last loaded detail in state while a refetch is loading or after it
        // fails.
        suspend { getCarDetail(carId, startStationId, endStationId) }
            .execute(retainValue = CarDetailState::detailAsync) {
                copy(detailAsync = it)
            }
    }

    fun fetchManual(carId: String) {
        // Without retainValue, a refetch replaces any earlier manual with a bare Loading, then
        // Success or Fail.
        suspend { getVelvoTix(carId) }.execute {
            copy(manualAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<CarDetailViewModel, CarDetailState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: CarDetailState
        ): CarDetailViewModel {
            // Both use cases are looked up in the global Koin container when the view model is
            // created.
            return with(KoinStarter.instance.koin) {
                CarDetailViewModel(
                    initialState = state,
                    getCarDetail = get<GetCarDetailUseCase>(),
                    getVelvoTix = get<GetVelvoTixUseCase>()
                )
            }
        }
    }
}
