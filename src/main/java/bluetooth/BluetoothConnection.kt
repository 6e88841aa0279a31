package bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus

/**
 * Callers receive state changes and characteristic responses through the settable listener
 * properties, not through return values. The default write type is Android's write-with-response.
 */
interface BluetoothConnection {
    /**
     * Whether the BLE device is already connected.
     */
    val isAlreadyConnected: Boolean

    /**
     * BLE device connection state listener
     */
    var bluetoothConnectionStateListener: ((BluetoothStatus) -> Unit)?

    /**
     * BLE Characteristic response value handler
     */
    var characteristicResponseListener: ((String) -> Unit)?

    /**
     * BLE device data connection Log String
     */
    val bleLogString: String

    /**
     * BLE device data attributes.
     */
    fun setAttribute(bluetoothAttributes: BluetoothAttributes)

    /**
     * BLE device open hardware connection
     */
    fun connect(timeout: Long = 5000L, onResult: (BluetoothEvent) -> Unit)
    /**
     * BLE device close hardware connection
     */
    fun disconnect()

    /**
     * BLE device characteristic write string value.
     */
    fun sendCharacteristicValue(value: String, writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
}
