/*
 * Exposes the repository's Bluetooth status stream with consecutive duplicates dropped, so
 * collectors react only when the status actually changes.
 */
package app.melvomex

import com.kakao.t.library.bluetoothutil.BluetoothStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.sharing.repository.BleCarControl

class ListenConnectionStateUseCase(
    private val melvomexRepository: BleCarControl,
) {
    suspend operator fun invoke(): Flow<BluetoothStatus> {
        return melvomexRepository.listenBluetoothConnectionState().distinctUntilChanged()
    }
}
