/*
 * Keeps the suspension screen's Mavericks state: fetchPenaltyCount runs the use case off the main
 * flow, and execute maps each async stage into a new state. Success puts the count into the given
 * scene, and every stage is stored in penaltyCountResponse. setAction and setScene replace one
 * field each through setState.
 */
package com.kakao.mdrt.presentation.suspension

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.usecase7.GetPenaltyCountUseCase
import app.map.util.mavericksViewModel

class SuspensionViewModel(
    private val initialState: SuspensionState,
    private val getPenaltyCountUseCase: GetPenaltyCountUseCase
) : MavericksViewModel<SuspensionState>(initialState) {
    companion object : MavericksViewModelFactory<SuspensionViewModel, SuspensionState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SuspensionState
        ): SuspensionViewModel {
            // The use case comes from get() inside the mavericksViewModel block, not from the view
            // model context.
            return mavericksViewModel {
                SuspensionViewModel(
                    initialState = state,
                    getPenaltyCountUseCase = get()
                )
            }
        }
    }

    /**
     * The scene copied on success is this parameter, so a scene set with setScene before the
     * result arrives is replaced.
     */
    fun fetchPenaltyCount(scene: SuspensionScene.SuspensionSceneContent) {
        suspend {
            getPenaltyCountUseCase.invoke()
        }.execute {
            // Loading and Uninitialized reach else and change only the response; Fail keeps the
            // scene and sets a FailAction with the error.
            when (it) {
                is Success -> copy(scene = scene.copy(penaltyCount = it()), penaltyCountResponse = it)
                is Fail -> copy(
                    action = SuspensionAction.FailAction(it.error),
                    penaltyCountResponse = it
                )
                else -> copy(penaltyCountResponse = it)
            }
        }
    }

    fun setAction(action: SuspensionAction) {
        setState { copy(action = action) }
    }

    fun setScene(scene: SuspensionScene) {
        setState { copy(scene = scene) }
    }
}
