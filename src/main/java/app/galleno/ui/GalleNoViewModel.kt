/*
 * Fills GalleNoState from GalleNoFlowUseCase, which is called once when the view model is created.
 * The companion factory supplies that use case from the shared Koin instance.
 */
package app.galleno.ui

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.pass.history.GalleNoState
import app.plugin.di.BikeKoinHolder
import app.usecase5.GalleNoFlowUseCase

class GalleNoViewModel(
    initState: GalleNoState,
    private val listenGalleNo: GalleNoFlowUseCase
) : MavericksViewModel<GalleNoState>(initState) {

    init {
        suspend {
            listenGalleNo()
        }.execute { async ->
            when (async) {
                is Success -> {
                    // Only Success changes the state: the loaded value is passed positionally to
                    // copy, so it becomes the first property of GalleNoState. Loading and Fail
                    // return the current state unchanged.
                    copy(async())
                }

                else -> this
            }
        }
    }

    companion object : MavericksViewModelFactory<GalleNoViewModel, GalleNoState> {
        override fun create(viewModelContext: ViewModelContext, state: GalleNoState): GalleNoViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return GalleNoViewModel(
                state,
                koin.get()
            )
        }
    }
}
