/*
 * Drives the car-return screen by holding a ReturnCarState and updating it from use-case calls. On
 * creation it starts collecting Bluetooth connection updates into state, and the door lock and
 * unlock calls read that value. Each public action takes a snapshot of the current state and runs
 * a suspend use case through Mavericks execute, which writes Loading, Success or Fail into the
 * matching async field. Submitting the return also disconnects the device once the return request
 * completes.
 */
package returncar

import app.concurrency.BaseViewModel
import app.melvomex.ControlMelvomexUseCase
import app.melvomex.DisconnectMelvomexUseCase
import app.melvomex.ListenConnectionStateUseCase
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.domain.entity.MelvomexApiControlAction
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarState
import kotlinx.coroutines.launch
import timber.log.Timber
import usecase.CarSystemCheckListUseCase
import usecase.RequestCarReturnUseCase

/**
 * Built by the companion factory, which supplies the initial state and the use cases from Koin.
 */
class ReturnCarViewModel(
    initializeSate: ReturnCarState,
    getReturnableCarState: CarSystemCheckListUseCase,
    requestCarReturnUseCase: RequestCarReturnUseCase,
    controlMelvomex: ControlMelvomexUseCase,
    disconnectMelvomex: DisconnectMelvomexUseCase,
    listenBluetoothConnectedStateUseCase: ListenConnectionStateUseCase
) : BaseViewModel<ReturnCarState>(initializeSate) {

    private val returnableCarStateUseCase: CarSystemCheckListUseCase = getReturnableCarState
    private val requestCarReturnUseCase: RequestCarReturnUseCase = requestCarReturnUseCase
    private val controlMelvomexUseCase = controlMelvomex
    private val disconnectMelvomexUseCase = disconnectMelvomex

    private val listenBluetoothConnectedStateUseCase = listenBluetoothConnectedStateUseCase

    init {
        // Collection starts here so that bluetoothConnectionState tracks the device before any
        // lock or unlock click reads it.
        observeBluetoothConnection()
    }

    private fun observeBluetoothConnection() {
        viewModelScope.launch {
            // Runs for as long as viewModelScope lives, and each emission replaces the previous
            // state value.
            listenBluetoothConnectedStateUseCase().collect { bluetoothStatus ->
                Timber.d("bluetooth connection state = $bluetoothStatus")
                setState { copy(bluetoothConnectionState = bluetoothStatus) }
            }
        }
    }

    fun getReturnCarCheckList() {
        // Returns early while a load is in flight, so repeated calls do not start parallel
        // requests.
        withState { state ->
            if (state.getReturnableCarStateAsync is Loading) return@withState

            // With retainValue, the last successful checklist stays in the Loading and Fail
            // states, so the screen keeps showing it during a reload.
            suspend { returnableCarStateUseCase(state.bookingId) }.execute(
                retainValue = ReturnCarState::getReturnableCarStateAsync
            ) {
                copy(getReturnableCarStateAsync = it)
            }
        }
    }

    /**
     * Unlike the checklist and return actions, this has no Loading guard, so each tap starts its
     * own control call.
     */
    fun onClickLock() {
        withState { state ->
            suspend {
                // Passes the Bluetooth state captured when withState ran, not whatever value
                // arrives later.
                controlMelvomexUseCase(
                    bookingId = state.bookingId,
                    bluetoothConnectionState = state.bluetoothConnectionState,
                    action = MelvomexApiControlAction.DOOR_LOCK
                )
            }.execute { copy(lockDoorAsync = it) }
        }
    }

    fun onClickUnlock() {
        withState { state ->
            suspend {
                controlMelvomexUseCase(
                    bookingId = state.bookingId,
                    bluetoothConnectionState = state.bluetoothConnectionState,
                    action = MelvomexApiControlAction.DOOR_UNLOCK
                )
            }.execute { copy(unlockDoorAsync = it) }
        }
    }

    fun requestCarReturn(
        type: String,
        photoUri: String?,
        parkingFloor: String?,
        parkingDetail: String?
    ) {
        withState { state ->
            if (state.requestCarReturnAsync is Loading) return@withState

            suspend {
                // The disconnect runs only after the return request returns normally. If the
                // request throws, it is skipped, Fail is stored and the connection stays open. The
                // return result is what gets stored.
                requestCarReturnUseCase(
                    bookingId = state.bookingId,
                    stationId = state.stationId,
                    parkingType = type,
                    evvaRenUrl = photoUri,
                    parkingFloor = parkingFloor,
                    parkingMemo = parkingDetail
                ).also { disconnectMelvomexUseCase() }
            }.execute { copy(requestCarReturnAsync = it) }
        }
    }

    companion object : MavericksViewModelFactory<ReturnCarViewModel, ReturnCarState> {
        override fun create(viewModelContext: ViewModelContext, state: ReturnCarState): ReturnCarViewModel {
            // Each constructor dependency is resolved from the global Koin container by its
            // parameter type.
            val koin = KoinStarter.instance.koin
            return ReturnCarViewModel(
                initializeSate = state,
                getReturnableCarState = koin.get(),
                requestCarReturnUseCase = koin.get(),
                controlMelvomex = koin.get(),
                disconnectMelvomex = koin.get(),
                listenBluetoothConnectedStateUseCase = koin.get()
            )
        }
    }
}
