/*
 * Holds at most one smart-lock driver at a time in caldeNix and routes every lock operation to
 * whichever driver variant is held. connect picks the driver from SmartLockKind, starts its
 * connection, then rebuilds the two cached flows from it. disconnect tears the driver down and
 * resets to None. The listen methods hand out whichever flow is cached at call time, so collectors
 * obtained before a connect keep the earlier flow. When no driver is held, operations either do
 * nothing, report a fixed result, or throw IllegalStateException, depending on the method.
 */
package app.smartlock

import android.content.Context
import app.ble.BleLoggable
import app.ble.lock.BleLockController
import app.smartlock.SmartLockKindType.LegacyKind
import app.smartlock.SmartLockKindType.StandardKind
import app.smartlock.SmartLockKindType.UnknownKind
import com.kakao.t.library.caldenix.smartlock.tbit.TbitHubLock
import com.kakao.t.library.caldenix.smartlock.tbit.TbitSmartLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import trip.state.ArrivalState
import trip.state.BleSettings
import trip.state.BleState
import trip.state.CompletionState
import trip.state.PauseState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

internal class SmartLockManagerImpl : SmartLockController {
    /**
     * Wrapper for the currently held driver: None means no driver, and each other case carries one
     * driver instance, so the when-expressions below dispatch exhaustively without an else branch.
     */
    sealed class CaldeNix {
        data object None : CaldeNix()
        class TbitHub(val smartLock: TbitHubLock) : CaldeNix()
        class Tbit(val smartLock: TbitSmartLock) : CaldeNix()
        class Atec(val smartLock: BleLockController) : CaldeNix()
    }

    /**
     * Rebuilt only by updateLockStateFlow. It is an empty flow until the first connect, and
     * disconnect does not reset it, so it keeps the last driver's flow until the next connect.
     */
    private var lockStateFlow: Flow<BleState> = emptyFlow()
    private var connectionStateFlow: Flow<ArrivalState> = emptyFlow()

    private fun updateBluetoothConnectionState() {
        // Each driver exposes the same listen method name, so the branches only unwrap. None
        // yields an empty flow that completes at once without emitting.
        connectionStateFlow = when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> smartLock.smartLock.listenBluetoothConnectionState()
            is CaldeNix.Tbit -> smartLock.smartLock.listenBluetoothConnectionState()
            is CaldeNix.Atec -> smartLock.smartLock.listenBluetoothConnectionState()
            CaldeNix.None -> emptyFlow()
        }
    }

    private fun updateLockStateFlow() {
        lockStateFlow = when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> smartLock.smartLock.listenLockState()
            is CaldeNix.Tbit -> smartLock.smartLock.listenLockState()
            is CaldeNix.Atec -> smartLock.smartLock.listenLockState()
            CaldeNix.None -> emptyFlow()
        }
    }

    /**
     * Written only by connect's inner helper and by disconnect; every other method just reads it
     * to choose a branch.
     */
    private var caldeNix: CaldeNix = CaldeNix.None

    override fun listenSmartLockState(): Flow<BleState> {
        Timber.d("LISTEN_SMARTLOCK_STATE")
        // Emissions pass through unchanged, but each Scanning or Connecting emission calls
        // disconnect, which resets caldeNix to None. A collector that sees Scanning therefore
        // leaves the manager without a driver.
        return lockStateFlow.onEach {
            if (it is BleState.Scanning || it is BleState.Connecting) {
                disconnect()
            }
        }
    }

    override fun listenBluetoothConnectionState(): Flow<ArrivalState> {
        // Returns the cached flow as-is, adding no side effects, unlike listenSmartLockState.
        return connectionStateFlow
    }

    override fun connect(
        applicationContext: Context,
        smartLockKind: SmartLockKind,
        scanAdvertiseID: String,
        connectMacAddress: String?,
        password: String?,
        onResult: (ResultState) -> Unit,
    ) {
        Timber.d("CONNECT")

        // Replaces caldeNix with a new driver for the given kind, starts that driver's connect
        // with onResult, then refreshes the cached flows. For example, LegacyKind builds a Tbit
        // driver from applicationContext and passes password, while StandardKind builds Atec and
        // passes no password.
        fun smartLockConnect() {
            caldeNix = when (smartLockKind) {
                StandardKind -> {
                    CaldeNix.Atec(
                        BleLockController(),
                    ).also {
                        it.smartLock.connect(
                            scanAdvertiseID,
                            connectMacAddress,
                            onResult,
                        )
                    }
                }

                LegacyKind -> {
                    CaldeNix.Tbit(
                        TbitSmartLock(applicationContext),
                    ).also {
                        it.smartLock.connect(
                            scanAdvertiseID,
                            connectMacAddress,
                            password,
                            onResult,
                        )
                    }
                }

                UnknownKind -> {
                    CaldeNix.TbitHub(
                        TbitHubLock(applicationContext),
                    ).also {
                        it.smartLock.connect(
                            scanAdvertiseID,
                            connectMacAddress,
                            password,
                            onResult,
                        )
                    }
                }

                else -> {
                    // Any other kind leaves no driver, onResult is never invoked, and both cached
                    // flows become empty.
                    CaldeNix.None
                }
            }
            // Must run after the assignment above, because both rebuilds read caldeNix.
            updateBluetoothConnectionState()
            updateLockStateFlow()
        }

        // If a driver is already held, its reported state decides what happens. Scanning drops it
        // and builds a fresh driver. Any other state, including null, counts as connected and
        // reports Success without building a new driver, even if smartLockKind differs from the
        // held one.
        if (caldeNix != CaldeNix.None) {
            getSmartLockState { bleState ->
                when (bleState) {
                    is BleState.Scanning -> {
                        // Tears down the old driver and sets caldeNix to None before
                        // smartLockConnect assigns the replacement.
                        disconnect()
                        smartLockConnect()
                    }

                    else -> {
                        onResult.invoke(ResultState.Success)
                    }
                }
            }
        } else {
            smartLockConnect()
        }
    }

    /**
     * Calls the held driver's disconnect, then always resets to None; the cached flows are left
     * untouched.
     */
    override fun disconnect() {
        Timber.d("DISCONNECT")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                smartLock.smartLock.disconnect()
            }

            is CaldeNix.Tbit -> {
                smartLock.smartLock.disconnect()
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.disconnect()
            }

            CaldeNix.None -> {
            }
        }
        caldeNix = CaldeNix.None
    }

    override fun getSmartLockState(onResult: (BleState?) -> Unit) {
        Timber.d("GET_SMARTLOCK_STATE")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                smartLock.smartLock.getSmartLockState(onResult)
            }

            is CaldeNix.Tbit -> {
                smartLock.smartLock.getSmartLockState(onResult)
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.getSmartLockState(onResult)
            }

            CaldeNix.None -> {
                // With no driver held, this answers Connected synchronously instead of querying
                // anything.
                onResult.invoke(BleState.Connected)
            }
        }
    }

    override fun getBleLogs(): String {
        // Empty when the held driver is not BleLoggable, or when no lock is held.
        return when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> smartLock.smartLock as? BleLoggable
            is CaldeNix.Tbit -> smartLock.smartLock as? BleLoggable
            is CaldeNix.Atec -> smartLock.smartLock as? BleLoggable
            CaldeNix.None -> null
        }?.bleLogString ?: ""
    }

    /**
     * Both Tbit variants receive trip, device and phase, while Atec receives only tripId. With no
     * driver this throws IllegalStateException, so callers must connect first.
     */
    override fun open(tripId: Long, deviceId: String, requestType: TripPhase, onResult: (BleSettings) -> Unit) {
        Timber.d("OPEN")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                smartLock.smartLock.open(
                    tripId,
                    deviceId,
                    requestType,
                    onResult,
                )
            }

            is CaldeNix.Tbit -> {
                smartLock.smartLock.open(
                    tripId,
                    deviceId,
                    requestType,
                    onResult,
                )
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.open(
                    tripId,
                    onResult,
                )
            }

            CaldeNix.None -> {
                throw IllegalStateException("연결된 스마트락이 없습니다.")
            }
        }
    }

    /**
     * Only TbitHub performs a close and receives useLteOnly. Tbit and Atec answer Pending
     * immediately without touching the lock, and None throws.
     */
    override fun close(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        useLteOnly: Boolean,
        onResult: (CompletionState) -> Unit,
    ) {
        Timber.d("CLOSE")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                smartLock.smartLock.close(
                    tripId,
                    deviceId,
                    requestType,
                    useLteOnly,
                    onResult,
                )
            }

            is CaldeNix.Tbit -> {
                onResult.invoke(CompletionState.Pending)
            }

            is CaldeNix.Atec -> {
                onResult.invoke(CompletionState.Pending)
            }

            CaldeNix.None -> {
                throw IllegalStateException("연결된 스마트락이 없습니다.")
            }
        }
    }

    /**
     * Only Atec runs an auth setting with the password. Both Tbit variants report Driving2 at
     * once, and None never calls onResult, so a caller waiting on the callback gets no answer.
     */
    override fun setting(password: String, onResult: (TripFlowState) -> Unit) {
        Timber.d("SETTING")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                onResult.invoke(TripFlowState.Driving2)
            }

            is CaldeNix.Tbit -> {
                onResult.invoke(TripFlowState.Driving2)
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.smartLockAuthSetting(
                    password,
                    onResult,
                )
            }

            CaldeNix.None -> {
            }
        }
    }

    /**
     * Only Atec supports a beep. Every other state, including None, throws IllegalStateException,
     * so callers need to check the lock kind before calling.
     */
    override fun requestBeep(
        password: String,
        onResult: (PauseState) -> Unit,
    ) {
        Timber.d("REQUEST_BEEP")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                throw IllegalStateException("비프음을 지원하지 않는 스마트락입니다.")
            }

            is CaldeNix.Tbit -> {
                throw IllegalStateException("비프음을 지원하지 않는 스마트락입니다.")
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.requestBeep(
                    password,
                    onResult,
                )
            }

            CaldeNix.None -> {
                throw IllegalStateException("연결된 스마트락이 없습니다.")
            }
        }
    }

    /**
     * Updates the held driver's connection parameters in place without reconnecting.
     * applicationContext and smartLockKind are not read, Atec does not receive the password, and
     * with no driver the call does nothing.
     */
    override fun updateConnectionData(
        applicationContext: Context,
        smartLockKind: SmartLockKind,
        scanAdvertiseID: String,
        connectMacAddress: String?,
        password: String,
    ) {
        Timber.d("UPDATE")
        when (val smartLock = caldeNix) {
            is CaldeNix.TbitHub -> {
                smartLock.smartLock.updateData(
                    scanAdvertiseID,
                    connectMacAddress,
                    password,
                )
            }

            is CaldeNix.Tbit -> {
                smartLock.smartLock.updateData(
                    scanAdvertiseID,
                    connectMacAddress,
                    password,
                )
            }

            is CaldeNix.Atec -> {
                smartLock.smartLock.updateData(
                    scanAdvertiseID,
                    connectMacAddress,
                )
            }

            CaldeNix.None -> {
            }
        }
    }
}
