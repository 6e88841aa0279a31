/*
 * Drives the state of the no-show cancellation screen through Mavericks. The factory builds the
 * first state from the navigation arguments, with no fare rule. Init then starts loading the saved
 * data, and when that load succeeds, the loaded fare rule is copied into the scene. setAction
 * updates the map mode separately from that flow.
 */
package app.booking.cancellation

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationNoShowState
import koin.setup.KoinHolder
import app.model3.Destination
import app.model.FareRule
import booking.cancellation.MapMode
import booking.cancellation.NoShowScene
import app.usecase6.GetSavedData

class BookingCancellationNoShowViewModel(
    initialState: BookingCancellationNoShowState,
    private val getSavedInstanceData: GetSavedData
) : MavericksViewModel<BookingCancellationNoShowState>(initialState) {

    /**
     * Mavericks uses this companion to create the view model, taking GetSavedData from the Koin
     * root scope rather than from the view model context.
     */
    companion object : MavericksViewModelFactory<BookingCancellationNoShowViewModel, BookingCancellationNoShowState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: BookingCancellationNoShowState
        ): BookingCancellationNoShowViewModel {
            return BookingCancellationNoShowViewModel(
                state,
                KoinHolder.koinInstance.koin.scopeRegistry.rootScope.get()
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): BookingCancellationNoShowState {
            val args = viewModelContext.args<Destination.NoShow2>()
            // cancelFareRule stays null until the saved data arrives; only noShowType comes from
            // the arguments.
            val scene = NoShowScene(cancelFareRule = null, noShowType = args.noShowType)
            return BookingCancellationNoShowState(scene = scene)
        }
    }

    init {
        loadSavedInstanceData()
        // Once the saved data is loaded, apply its fare rule to the initial scene
        onAsync(BookingCancellationNoShowState::savedInstanceData) {
            val fareRule = it.cancelFareRule
            // Builds on initialState.scene, not the current scene, so any scene set before this
            // success is replaced.
            applyCancelFareRule(scene = initialState.scene, fareRule = fareRule)
        }
    }

    private fun loadSavedInstanceData() {
        // execute stores Loading, then Success or Fail, in savedInstanceData; no saved data is a
        // failure.
        suspend { getSavedInstanceData.invoke()!! }.execute {
            copy(
                savedInstanceData = it
            )
        }
    }

    /**
     * Changes only action; the scene and savedInstanceData stay as they are.
     */
    fun setAction(action: MapMode) {
        setState {
            copy(
                action = action
            )
        }
    }

    private fun applyCancelFareRule(scene: NoShowScene, fareRule: FareRule) {
        val sv = scene.copy(cancelFareRule = fareRule)
        setScene(sv)
    }

    private fun setScene(sv: NoShowScene) {
        setState {
            copy(
                scene = sv
            )
        }
    }
}
