/*
 * A Mavericks view model drives a Bluetooth vehicle key: it watches the Bluetooth link, reconnects
 * when it drops, and sends ping, horn, hazard light and door lock or unlock commands through use
 * cases. Each operation runs as a suspend block whose Async result is copied into its own
 * AppKeyState field, so the UI sees Loading, Success or Fail per command. Ping and every control
 * command first stamp lastSentCommandTime. Control commands pass state.bluetoothConnectionState,
 * which only listenBluetoothConnectedState updates, so until it runs they send the initial state
 * value. Clearing the view model disconnects.
 */
package app.key.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.concurrency.BaseViewModel
import app.melvomex.ConnectMelvomexUseCase
import app.melvomex.ControlMelvomexUseCase
import app.melvomex.DisconnectMelvomexUseCase
import app.melvomex.ListenConnectionStateUseCase
import app.melvomex.PingMelvomexUseCase
import app.rental.launch.KoinStarter
import com.kakao.rentcar.sharing.domain.entity.MelvomexApiControlAction
import com.kakao.rentcar.sharing.presentation.use.AppKeyState
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class AppKeyViewModel(
    initialState: AppKeyState,
    private val connectMelvomex: ConnectMelvomexUseCase,
    private val disconnectMelvomex: DisconnectMelvomexUseCase,
    private val pingUseCase: PingMelvomexUseCase,
    private val controlMelvomex: ControlMelvomexUseCase,
    private val listenBluetoothConnectedStateUseCase: ListenConnectionStateUseCase
) : BaseViewModel<AppKeyState>(initialState) {

    init {
        // Only logs the ping outcome; the state itself is written by the execute block in ping().
        onAsync(AppKeyState::pingAsync, onFail = {
            Timber.d("ping onFail $it")
        }, onSuccess = {
            Timber.d("ping onSuccess result = $it")
        })
    }

    /**
     * The collector runs in viewModelScope until the view model is cleared; calling this twice
     * starts two collectors, and each one reconnects on Disconnect.
     */
    fun listenBluetoothConnectedState(simNumber: String) {
        viewModelScope.launch {
            listenBluetoothConnectedStateUseCase().collect { value ->
                Timber.d("bluetooth connection state = $value")
                // State is stored before branching, so later commands read the latest link status.
                setState { copy(bluetoothConnectionState = value) }

                when (value) {
                    BluetoothStatus.Connect -> {

                    }
                    BluetoothStatus.BluetoothOff -> {

                    }
                    // Reconnect once the link drops
                    BluetoothStatus.Disconnect -> {
                        // connectBle skips the call while a connect is Loading, so a burst of
                        // Disconnect events starts at most one connect at a time.
                        connectBle(simNumber)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun connectBle(simNumber: String) {
        withState { state ->
            if (state.connectMelvomexAsync is Loading) {
                return@withState
            }

            suspend {
                connectMelvomex(simNumber)
            }.execute {
                copy(connectMelvomexAsync = it)
            }
        }
    }

    fun ping() {
        // Stamped before the ping starts, so the timestamp marks when a command was sent, not when
        // it finished.
        updateLastMelvomexControlledTime()
        suspend {
            pingUseCase()
        }.execute {
            copy(pingAsync = it)
        }
    }

    fun horn(bookingId: String) {
        withState { state ->
            updateLastMelvomexControlledTime()

            suspend {
                // State was captured when withState ran, so this check and the connection state
                // are not re-read after the one-second wait; a ping still Loading just delays the
                // command.
                if (state.pingAsync is Loading) {
                    delay(1000)
                }
                controlMelvomex.invoke(bookingId, state.bluetoothConnectionState, MelvomexApiControlAction.HORN)
            }.execute {
                copy(hornAsync = it)
            }
        }
    }

    fun hazardLight(bookingId: String) {
        withState { state ->
            updateLastMelvomexControlledTime()

            suspend {
                if (state.pingAsync is Loading) {
                    delay(1000)
                }
                controlMelvomex.invoke(bookingId, state.bluetoothConnectionState, MelvomexApiControlAction.HAZARD_LIGHT_ON)
            }.execute {
                copy(hazardLightAsync = it)
            }
        }
    }

    fun lockDoor(bookingId: String) {
        withState { state ->
            updateLastMelvomexControlledTime()
            suspend {
                if (state.pingAsync is Loading) {
                    delay(1000)
                }

                // The action constant is the only difference from horn, hazardLight and
                // unlockDoor, apart from the state field that receives the result.
                controlMelvomex.invoke(bookingId, state.bluetoothConnectionState, MelvomexApiControlAction.DOOR_LOCK)
            }.execute {
                Timber.d("async = $it")
                copy(lockDoorAsync = it)
            }
        }
    }

    fun unlockDoor(bookingId: String) {
        withState { state ->
            updateLastMelvomexControlledTime()
            suspend {
                if (state.pingAsync is Loading) {
                    delay(1000)
                }

                controlMelvomex.invoke(bookingId, state.bluetoothConnectionState, MelvomexApiControlAction.DOOR_UNLOCK)
            }.execute {
                Timber.d("async = $it")
                copy(unlockDoorAsync = it)
            }
        }
    }


    private fun updateLastMelvomexControlledTime() {
        setState {
            // Uses the device clock and zone at call time.
            copy(lastSentCommandTime = ZonedDateTime.now())
        }
    }


    override fun onCleared() {
        // Disconnects before handing off to the base cleanup.
        disconnectMelvomex.invoke()
        super.onCleared()
    }

    companion object : MavericksViewModelFactory<AppKeyViewModel, AppKeyState> {
        override fun create(viewModelContext: ViewModelContext, state: AppKeyState): AppKeyViewModel {
            // All five use cases come from the Koin root scope, so each must be registered there
            // or scope.get() fails.
            val scope = KoinStarter.instance.koin.scopeRegistry.rootScope

            return AppKeyViewModel(
                initialState = state,
                connectMelvomex = scope.get(),
                disconnectMelvomex = scope.get(),
                pingUseCase = scope.get(),
                controlMelvomex = scope.get(),
                listenBluetoothConnectedStateUseCase = scope.get()
            )
        }
    }
}
