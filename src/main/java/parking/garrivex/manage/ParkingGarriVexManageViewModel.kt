/*
 * Keeps a screen state that starts as Idle and a stream of one-shot navigation and back events.
 * updateUiEvent emits each event from the view model scope, and a collector such as the list event
 * handler acts on it.
 */
package parking.garrivex.manage

import app.garrivex.GarriVexUseCase
import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class ParkingGarriVexManageViewModel(private val garriVexUseCase: GarriVexUseCase) : ParkingBaseViewModel() {
	private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)

	public val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

	/**
	 * Made with no replay and no buffer, so emit suspends until every current subscriber has taken
	 * the event, and an event emitted while nothing collects is dropped.
	 */
	private val mutableUiEvent: MutableSharedFlow<UiEvent> = MutableSharedFlow()

	public val uiEvent: SharedFlow<UiEvent> = mutableUiEvent.asSharedFlow()

	/**
	 * The emission runs in a launched coroutine, so the event may not have reached collectors when
	 * this returns the job.
	 */
	public fun updateUiEvent(uiEvent: UiEvent): Job {
		return viewModelScope.launch {
			mutableUiEvent.emit(uiEvent)
		}
	}

	/**
	 * Each subclass matches one branch of the handler's exhaustive when, so adding one requires a
	 * new branch there.
	 */
	public sealed class UiEvent {
		public data object MoveToGarriVexListScreen : UiEvent()

		public data object MoveToGarriVexWaitingListScreen : UiEvent()

		public data object OnBackPressed : UiEvent()
	}

	public sealed class UiState {
		public object Idle : UiState()
	}
}
