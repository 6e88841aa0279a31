/*
 * Delegates connecting to the given device number to the injected BleCarControl and returns its
 * BluetoothEvent unchanged.
 */
package app.melvomex

import com.kakao.t.library.bluetoothutil.BluetoothEvent
import app.sharing.repository.BleCarControl

class ConnectMelvomexUseCase(
    private val melvomexRepository: BleCarControl,
) {
    suspend operator fun invoke(
        deviceNumber: String,
    ): BluetoothEvent = melvomexRepository.connect(deviceNumber)
}
