package app.melvomex

import com.kakao.t.library.bluetoothutil.BluetoothStatus
import flow.Flow2
import flow.distinctUntilChanged
import app.sharing.repository.BleCarControl

class ListenConnectionStateUseCase(
    private val melvomexRepository: BleCarControl,
) {
    suspend operator fun invoke(): Flow2<BluetoothStatus> {
        // Drops repeated equal statuses so collectors only see actual state changes.
        return melvomexRepository.listenBluetoothConnectionState().distinctUntilChanged()
    }
}
