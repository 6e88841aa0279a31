/*
 * Wraps the suspending smart-lock service calls in Rx types that do nothing until subscribed, and
 * turns service results and failures into the lock states and results the bike flow reads. connect
 * must run before open, because open reads the device id that connect stores; without it, open
 * sends an empty id. connected streams every service state change as a plain connected flag.
 */
package app.core.bike.data

import app.core.bike.repository.SmartLockRepository
import app.smartlock.SmartLockKindType
import com.kakao.bike.constant.BikeException
import com.kakao.bike.model.api.SmartLockVersion
import com.kakao.t.lock.core.state.CurrentLockState
import com.kakao.t.lock.core.state.OpenResult
import com.kakao.t.lock.core.state.SettingResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import repository2.SmartLockService
import trip.state.BleSettings
import trip.state.BleState
import trip.state.ResultState
import trip.state.TripPhase

/**
 * The smart lock of the older bike flow over the bike smart-lock service: the lock connected last
 * is the one set up, read and opened.
 */
class SmartLockRepositoryImpl(private val smartLockService: SmartLockService) : SmartLockRepository {

    /**
     * Volatile, so the value written in connect is visible to a later open that runs on another
     * thread.
     */
    @Volatile
    private var deviceId: String? = null

    /** TBIT locks are the legacy kind, ATEC the standard one (as the bike domain mappers read them). */
    private fun SmartLockVersion.toKind() = when (this) {
        SmartLockVersion.TBIT -> SmartLockKindType.LegacyKind
        SmartLockVersion.ATEC -> SmartLockKindType.StandardKind
        else -> SmartLockKindType.UnknownKind
    }

    override fun connect(version: SmartLockVersion, deviceId: String, macAddress: String): Completable = rxCompletable {
        // The id is stored before connecting, so it stays set even when the connection fails. An
        // empty MAC address is passed as null. A None result becomes the scan-fail error, and any
        // other non-success result becomes the connect-fail error.
        this@SmartLockRepositoryImpl.deviceId = deviceId
        when (smartLockService.connect(version.toKind(), macAddress.ifEmpty { null }, deviceId, null)) {
            ResultState.Success -> Unit
            ResultState.None -> throw BikeException.SmartLockScanFailException
            else -> throw BikeException.SmartLockConnectFailException
        }
    }

    override fun setting(password: String): Single<SettingResult> = rxSingle {
        try {
            smartLockService.auth(password)
            SettingResult.Success
        } catch (e: Exception) {
            SettingResult.AuthError
        }
    }

    override val currentState: Single<CurrentLockState>
        get() = rxSingle {
            when (smartLockService.getState()) {
                BleState.Connected, BleState.Locked -> CurrentLockState.Ready
                BleState.Unlocked -> CurrentLockState.AlreadyOpened
                else -> CurrentLockState.Failed
            }
        }

    /**
     * The trip id is sent as its decimal string. Any exception from the service is reported as
     * WithoutResponse, the same as the Disabled and Off results, while any unmatched result
     * becomes WithResponse.
     */
    override fun open(tripId: Long): Single<OpenResult> = rxSingle {
        try {
            when (smartLockService.open(tripId.toString(), deviceId ?: "", TripPhase.TRIP_START)) {
                is BleSettings.Unlocked -> OpenResult.Opened
                BleSettings.AlreadyUnlocked -> OpenResult.AlreadyOpened
                BleSettings.Disabled, BleSettings.Off -> OpenResult.WithoutResponse
                else -> OpenResult.WithResponse
            }
        } catch (e: Exception) {
            OpenResult.WithoutResponse
        }
    }

    override fun disconnect() {
        smartLockService.disconnect()
    }

    override val connected: Flowable<Boolean>
        get() = smartLockService.listenState()
            .map { it == BleState.Connected || it == BleState.Locked || it == BleState.Unlocked }
            .asFlowable()
}
