/*
 * Holds Mavericks state for the station map and loads the default map zoom level into it once,
 * when the ViewModel is created. The companion factory builds each instance from the Koin
 * container, so the zoom-level use case must be registered there before the screen opens.
 */
package prinelin

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.detail.station.map.PrineLinState
import usecase.GetDefaultMapZoomLevelUseCase

class PrineLinViewModel internal constructor(
    initialState: PrineLinState,
    private val getDefaultMapZoomLevel: GetDefaultMapZoomLevelUseCase
) : BaseViewModel<PrineLinState>(initialState) {
    init {
        // Mavericks execute emits Loading, then Success or Fail, and passes each one to the
        // reducer below.
        suspend {
            getDefaultMapZoomLevel.invoke()
        }.execute {
            // Only a successful result updates the zoom level; other states keep the current state
            if (it is Success) copy(it()) else this
        }
    }

    companion object : MavericksViewModelFactory<PrineLinViewModel, PrineLinState> {
        override fun create(viewModelContext: ViewModelContext, state: PrineLinState): PrineLinViewModel {
            val koin = KoinStarter.instance.koin
            return PrineLinViewModel(
                initialState = state,
                getDefaultMapZoomLevel = koin.get()
            )
        }
    }
}
