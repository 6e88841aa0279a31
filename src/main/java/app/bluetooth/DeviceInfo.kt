package app.bluetooth

/** The fields of a lock's manufacturer advertising data, as AdDataParser reads them. */
class DeviceInfo {
    var manuId: ByteArray? = null
    var maskId: ByteArray? = null
    var machineId: String? = null
    var reverse: ByteArray? = null
    var hardwareVersion: Byte = 0
    var softwareVersion: Byte = 0
    var type: Byte = 0
}
