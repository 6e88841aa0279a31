/*
 * Drives the place history edit screen through Mavericks state. requestPlaceHistoryList loads the
 * history into a copy of the given scene, and requestDeletePlaceHistory removes the checked
 * places. Each runs a suspend block through execute, which writes Loading and then Success or Fail
 * into the state. A successful delete also sets PopBackStackAction, and setAction lets the caller
 * replace it, for example with NoneAction.
 */
package com.kakao.splyt.presentation.place

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.util5.mavericksViewModel
import app.model.Place2
import placehistory.ui.PlaceHistoryEditScene
import place.search2.DeletePlaces
import place.search2.GetPlaceHistory

class PlaceHistoryEditViewModel(
    initialState: PlaceHistoryEditState,
    private val getPlaceHistoryList: GetPlaceHistory,
    private val deletePlaceHistory: DeletePlaces
) : MavericksViewModel<PlaceHistoryEditState>(initialState) {
    fun requestDeletePlaceHistory(placeList: List<Place2>?, checkedList: List<Boolean>) {
        suspend {
            // Keeps the places whose index is checked, so checkedList must be at least as long as
            // placeList. For example, [A, B, C] with [true, false, true] deletes [A, C]. A null
            // list skips the delete and still succeeds.
            placeList?.filterIndexed { index, _ -> checkedList[index]}
                ?.let{deletePlaceHistory(it)}
            Unit
        }.execute { async ->
            if (async is Success) {
                // Only a successful delete queues navigation back. A failure only records its
                // status.
                copy(
                    action = PlaceHistoryEditAction.PopBackStackAction,
                    requestDeletePlaceHistory = async
                )
            } else {
                copy(
                    requestDeletePlaceHistory = async
                )
            }
        }

    }

    fun requestPlaceHistoryList(scene: PlaceHistoryEditScene) {
        suspend {
            scene.copy(
                placeHistoryList = getPlaceHistoryList()
            )
        }.execute { async ->
            if (async is Success) {
                // The scene is replaced only on success, so a failed fetch keeps the previous
                // list.
                copy(
                    scene = async(),
                    requestPlaceHistoryList = async
                )
            } else {
                copy(requestPlaceHistoryList = async)
            }
        }
    }

    fun setAction(action: PlaceHistoryEditAction) = setState {
        copy(action = action)
    }

    companion object : MavericksViewModelFactory<PlaceHistoryEditViewModel, PlaceHistoryEditState> {
        override fun create(viewModelContext: ViewModelContext, state: PlaceHistoryEditState) = mavericksViewModel {
            // Both use cases are resolved from the registry's root scope.
            PlaceHistoryEditViewModel(
                initialState = state,
                getPlaceHistoryList = scopeRegistry.rootScope.get(),
                deletePlaceHistory = scopeRegistry.rootScope.get()
            )
        }
    }
}
