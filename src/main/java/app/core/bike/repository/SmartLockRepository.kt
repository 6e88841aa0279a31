package app.core.bike.repository

import com.kakao.bike.model.api.SmartLockVersion
import com.kakao.t.lock.core.state.CurrentLockState
import com.kakao.t.lock.core.state.OpenResult
import com.kakao.t.lock.core.state.SettingResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** The bluetooth smart lock of a device: connect, hand over the trip's password, read its state, open. */
interface SmartLockRepository {
    fun connect(version: SmartLockVersion, deviceId: String, macAddress: String): Completable
    fun setting(password: String): Single<SettingResult>
    val currentState: Single<CurrentLockState>
    fun open(tripId: Long): Single<OpenResult>
    fun disconnect()
    /** Whether the lock is connected, on every change. */
    val connected: Flowable<Boolean>
}
