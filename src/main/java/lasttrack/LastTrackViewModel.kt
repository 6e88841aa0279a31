/*
 * Holds a LastTrackState: from construction it streams location updates into the state, and on
 * request posts a device-not-found report, keeping that call's async status in the state. The
 * companion factory takes both use cases from the Koin instance held by BikeKoinHolder.
 */
package lasttrack

import app.plugin.di.BikeKoinHolder
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.ReportDeviceNotFound
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.presentation.lasttrack.LastTrackState
import org.koin.core.Koin

class LastTrackViewModel(
    initLastTrackState: LastTrackState,
    listenLocation: LocationUpdatesUseCase,
    private val postDeviceNotFound: ReportDeviceNotFound
) : MavericksViewModel<LastTrackState>(initLastTrackState) {

    init {
        // Only Success emissions update location; loading and failure return the state unchanged,
        // so the last known location stays in state.
        listenLocation.invoke().execute {
            if(it is Success) {
                copy(location = it())
            } else {
                // TODO async 값에 따른 뷰 작업
                this
            }
        }
    }

    fun reportDeviceNotFound(device: Device) {
        // Every Async value of the call, whether loading, success or failure, is copied into
        // reportAsync.
        suspend { postDeviceNotFound.invoke(device) }.execute {
            copy(reportAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<LastTrackViewModel, LastTrackState> {
        val koin: Koin = BikeKoinHolder.bikeKoinInstance.koin

        override fun create(
            viewModelContext: ViewModelContext,
            lastTrackState: LastTrackState
        ): LastTrackViewModel {
            return LastTrackViewModel(
                lastTrackState,
                koin.get(),
                koin.get()
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): LastTrackState? {
            return super.initialState(viewModelContext)
        }
    }
}
