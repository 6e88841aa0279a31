/*
 * Loads a list of GarriVex tickets through the use case and exposes the outcome as a UiState flow,
 * with one-shot navigation and retry signals on a separate UiEvent flow. A screen calls
 * fetchSeasonTickets first, which sends a page-view event on success and unlocks
 * refreshSeasonTickets. Both paths share loadSeasonTickets and wrap it in the base class's
 * progress calls.
 */
package parking.garrivex.list

import androidx.lifecycle.viewModelScope
import app.destination.Destination
import app.parking8.handleApi
import app.garrivex.GarriVexUseCase
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import parking.item.toItem
import parking7.GarriVex
import product.detail2.ParkingItem
import garrivex.analytics.GarriVexTracker

class GarriVexViewModel(
    private val garriVexUseCase: GarriVexUseCase,
) : ParkingBaseViewModel() {
    // Set after the first fetch; refreshing only reloads once this is true.
    private var seasonTicketsLoaded: Boolean = false

    /**
     * Stays Loading until a successful response replaces it with Empty or Success.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nobody collects uiEvent is dropped rather
     * than kept for a later collector.
     */
    private val mutableUiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = mutableUiEvent.asSharedFlow()

    sealed class UiEvent {
        data class MoveToGarriVexDetailScreen(
            val token: String,
        ) : UiEvent()

        object Retry : UiEvent()

        object NavigateBack : UiEvent()
    }

    sealed class UiState {
        object Loading : UiState()

        object Empty : UiState()

        data class Success(
            val tickets: List<ParkingItem> = emptyList(),
        ) : UiState()
    }

    fun fetchSeasonTickets(deepLink: Destination.GarriVex?) =
        viewModelScope
            .launch {
                showProgress()
                loadSeasonTickets {
                    GarriVexTracker.sendPageViewParkingGarriVexList(deepLink?.ref)
                }
                // Set only after the load call returns, so a refresh during the first fetch just
                // toggles progress without reloading.
                seasonTicketsLoaded = true
                hideProgress()
            }

    fun refreshSeasonTickets() =
        viewModelScope
            .launch {
                showProgress()
                if (seasonTicketsLoaded) {
                    loadSeasonTickets()
                }
                hideProgress()
            }

    /**
     * The callback defaults to a no-op, so a refresh never resends the page-view event.
     */
    private suspend fun loadSeasonTickets(onSuccess: (List<GarriVex>) -> Unit = {}) {
        // On success, an empty list yields Empty plus an analytics event; otherwise each GarriVex
        // becomes a ParkingItem inside Success. Both error callbacks show the message with
        // isNeedFinish set and return true.
        garriVexUseCase
            .getGarriVexList()
            .handleApi(
                onSuccess = { tickets ->
                    mutableUiState.emit(if (tickets.isEmpty()) UiState.Empty else UiState.Success(tickets = tickets.map { it.toItem() }))
                    if (tickets.isEmpty()) {
                        GarriVexTracker.sendEventEmptyGarriVexList()
                    }
                    onSuccess.invoke(tickets)
                },
                onApiError = { exception ->
                    showApiError(exception.message, isNeedFinish = true)
                    true
                },
                onError = { exception ->
                    showApiError(exception.message, isNeedFinish = true)
                    true
                },
            )
    }

    /**
     * Lets the screen push an event into uiEvent from the view model's scope.
     */
    fun updateUiEvent(uiEvent: UiEvent) =
        viewModelScope.launch {
            mutableUiEvent.emit(uiEvent)
        }
}
