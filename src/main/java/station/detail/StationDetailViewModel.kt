/*
 * Loads a station's direction guide into StationDetailState. fetchStationDirectionGuide runs the
 * use case as a suspend block and stores each Async step in directionGuideAsync. The companion
 * factory builds the view model, taking the use case from Koin.
 */
package station.detail

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import usecase.StationDirectionGuideUseCase

class StationDetailViewModel(
  initialState: StationDetailState,
  private val getStationDirectionGuide: StationDirectionGuideUseCase
) : BaseViewModel<StationDetailState>(initialState) {

  fun fetchStationDirectionGuide(
    stationId: String
  ) {
    // retainValue keeps the last successful guide inside the new Loading or Fail value, so a
    // refetch does not blank what is shown.
    suspend {
      getStationDirectionGuide(stationId)
    }.execute(
      retainValue = StationDetailState::directionGuideAsync
    ) {
      copy(directionGuideAsync = it)
    }
  }

  companion object : MavericksViewModelFactory<StationDetailViewModel, StationDetailState> {

    override fun create(
      viewModelContext: ViewModelContext,
      state: StationDetailState
    ): StationDetailViewModel {
      // Koin resolves this argument by type, so a StationDirectionGuideUseCase must already be
      // registered when the factory runs.
      return StationDetailViewModel(
        initialState = state,
        KoinStarter.instance.koin.get()
      )
    }
  }
}
