/*
 * Loads the user's waiting list from GarriVexService and exposes it as a state flow that moves
 * from loading to either empty or a list of entries, alongside a separate flow of one-off
 * navigation events. The initial fetch, refresh and cancel actions each run in viewModelScope
 * wrapped in showProgress and hideProgress, and all of them reuse loadWaitingList to update the
 * state. A refresh does nothing until a first fetch has finished, and a cancel reloads the list
 * once the deletion succeeds.
 */
package parking.garrivex.waiting

import app.parking8.handleApi
import app.resources7.NaviVerticalStringIds
import app.garrivex.GarriVexService
import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import parking7.GarriVexWaiting
import garrivex.analytics.GarriVexTracker

class GarriVexWaitingViewModel(
    private val garriVexWaitingUseCase: GarriVexService,
) : ParkingBaseViewModel() {
    /**
     * Stays in LoadingState until a list response arrives; after that only loadWaitingList changes
     * it.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.LoadingState)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val mutableUiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = mutableUiEvent.asSharedFlow()

    // Refresh only reloads the list once the first fetch has completed.
    private var isLoaded = false

    sealed class UiState {
        object LoadingState : UiState()
        object EmptyState : UiState()
        data class Success(val waitingList: List<GarriVexWaiting> = emptyList()) : UiState()
    }

    sealed class UiEvent {
        data object OnBackPressed :
            UiEvent()

        data object MoveToParkingHome :
            UiEvent()
    }

    /**
     * The page view is tracked only inside this first load's success callback, so refreshes and
     * post-cancel reloads don't send it.
     */
    fun fetchGarriVexWaitingList(ref: String?) = viewModelScope.launch {
        showProgress()
        loadWaitingList {
            GarriVexTracker.sendPageViewGarriVexWaitingList(ref)
        }
        // Set once loadWaitingList returns, whatever the outcome.
        isLoaded = true
        hideProgress()
    }

    fun refreshGarriVexWaitingList() = viewModelScope.launch {
        showProgress()
        if (isLoaded)
            loadWaitingList()

        hideProgress()
    }


    fun cancelGarriVexWaiting(waitingId: Int) = viewModelScope.launch {
        showProgress()
        // Errors here show the message without isNeedFinish, unlike list-load errors, so a failed
        // cancel leaves the screen open.
        garriVexWaitingUseCase.deleteGarriVexWaiting(waitingId).handleApi(
            onSuccess = {
                showToast(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_cancel_complete_toast)
                loadWaitingList()
            },
            onApiError = {
                showApiError(it.message)
                true
            },
            onError = {
                showApiError(it.message)
                true
            }
        )
        hideProgress()
    }


    /**
     * An empty response maps to EmptyState; any other list becomes Success carrying it.
     */
    private suspend fun loadWaitingList(onSuccess: () -> Unit = {}) {
        garriVexWaitingUseCase.getGarriVexWaiting().handleApi(
            onSuccess = {
                mutableUiState.emit(
                    if (it.isEmpty()) UiState.EmptyState
                    else UiState.Success(it)
                )

                onSuccess()
            },
            onApiError = {
                showApiError(it.message, isNeedFinish = true)
                true
            },
            onError = {
                showApiError(it.message, isNeedFinish = true)
                true
            }
        )
    }

    /**
     * Wraps the suspending emit in a coroutine so non-suspending callers can send events.
     */
    fun updateUiEvent(uiEvent: UiEvent) = viewModelScope.launch {
        mutableUiEvent.emit(uiEvent)
    }
}
