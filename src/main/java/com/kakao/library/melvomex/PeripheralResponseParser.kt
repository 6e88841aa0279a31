/*
 * Turns text notifications from a BLE peripheral into ReceiveResult values, keeping partial hex
 * data in a buffer shared between calls. Lines starting with DGP are command replies: they reset
 * the buffer and yield success, an error, a simple lock-state report from PONG, or null. Other
 * lines add hex digits to the buffer until 36 have arrived, which are then decoded as an 18-byte
 * vehicle status. All buffer edits happen inside peripheralDidUpdateValue's lock on the instance.
 */
package com.kakao.library.melvomex

import android.annotation.SuppressLint
import app.melvomex.model.ResponseStatus
import timber.log.Timber
import java.io.UnsupportedEncodingException
import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray

class PeripheralResponseParser {
    // Collects hex digits across notifications until a full report has arrived
    private val buffer = StringBuffer()

    private fun appendHexMatch(msg: String) {
        // Only the first matching run is kept; characters after a gap in the same message are
        // dropped.
        Regex("[0-9,A-F]+").find(msg)?.let {
            buffer.append(it.value)
        }
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun readSignedInt32(
        data: UByteArray,
        offset: Int,
    ): Int {
        // Big-endian two's complement: a negative value is inverted, combined and negated after
        // adding one, e.g. FF FF FF FE inverts to 1, giving -2.
        val isNegative = (data[offset].toInt() and 0x80) != 0
        return if (isNegative) {
            val b0 = data[offset].toInt().inv() and 0xFF
            val b1 = data[offset + 1].toInt().inv() and 0xFF
            val b2 = data[offset + 2].toInt().inv() and 0xFF
            val b3 = data[offset + 3].toInt().inv() and 0xFF
            val result = (b0 shl 24) + (b1 shl 16) + (b2 shl 8) + b3
            (result + 1) * -1
        } else {
            ((data[offset].toInt() and 0xFF) shl 24) +
                ((data[offset + 1].toInt() and 0xFF) shl 16) +
                ((data[offset + 2].toInt() and 0xFF) shl 8) +
                (data[offset + 3].toInt() and 0xFF)
        }
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun hexToBytes(hex: String): UByteArray? {
        // Odd length or any pair that is not base-16 makes the whole function return null; "0A1F"
        // gives 10 and 31.
        if (hex.length % 2 != 0) return null
        return hex.chunked(2).map { it.toIntOrNull(16)?.toUByte() ?: return null }.toUByteArray()
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun parseCarStateReport(msg: String): VehicleStatus? {
        val match = Regex("[0-9,A-F]+").find(msg) ?: return null
        val hexString = match.value
        // Exactly 36 characters, 18 bytes, are required; a longer buffer is rejected, not
        // truncated.
        if (hexString.length != 36) return null
        val data = hexToBytes(hexString) ?: return null

        return VehicleStatus().apply {
            battery = (data[0].toInt() and 0xFF) * 0.1

            // Byte 1's upper seven bits are remainingFuel1; remainingFuel2 takes byte 1's lowest
            // bit as bit 6 plus byte 2's upper six bits, leaving byte 2's low two bits for
            // fuelCard.
            remainingFuel1 = ((data[1].toInt() and 0xFF) shr 1) and 0x7F
            remainingFuel2 =
                ((data[1].toInt() and 0x01) shl 6) + (((data[2].toInt() and 0xFF) shr 2) and 0x3F)
            fuelCard = VehicleStatus.FuelCardStatus.get(data[2].toInt() and 0x03)
            // Byte 3 packs six fields, from bit 7 down to bit 0.
            chargeStatusForEV = VehicleStatus.ChargeStatusForEV.get(((data[3].toInt() and 0xFF) shr 7) and 0x01)
            evChargerConnection = VehicleStatus.EvChargerConnection.get(((data[3].toInt() and 0xFF) shr 5) and 0x03)
            tailLight = VehicleStatus.TailLightStatus.get(((data[3].toInt() and 0xFF) shr 4) and 0x01)
            accStatus = VehicleStatus.AccStatus.get(((data[3].toInt() and 0xFF) shr 2) and 0x03)
            doorOpenStatus = VehicleStatus.DoorOpenStatus.get(((data[3].toInt() and 0xFF) shr 1) and 0x01)
            doorLockStatus = VehicleStatus.DoorLockStatus.get(data[3].toInt() and 0x01)

            peripheral =
                VehicleStatus.Peripheral(((data[4].toInt() and 0xFF) shl 8) + (data[5].toInt() and 0xFF))

            odometer =
                ((data[6].toInt() and 0xFF) shl 24) +
                    ((data[7].toInt() and 0xFF) shl 16) +
                    ((data[8].toInt() and 0xFF) shl 8) +
                    (data[9].toInt() and 0xFF)

            // Signed and scaled by 1e-7, so a raw 1270000000 becomes 127.0.
            longitude = readSignedInt32(data, 10) * 0.0000001
            latitude = readSignedInt32(data, 14) * 0.0000001
        }
    }

    @SuppressLint("MissingPermission")
    @OptIn(ExperimentalUnsignedTypes::class)
    fun peripheralDidUpdateValue(rawValue: String): ReceiveResult? {
        synchronized(this) {
            return try {
                if (rawValue.startsWith("DGP")) {
                    // A DGP reply discards any half-collected status report.
                    buffer.delete(0, buffer.length)

                    var processedValue = rawValue
                    // Each split keeps the second segment, e.g. "DGP$AT:OK" becomes "AT:OK", then
                    // "OK".
                    if (rawValue.indexOf("$") >= 0) {
                        rawValue.split("$").let {
                            if (it.size > 1) processedValue = it[1]
                        }
                    }
                    if (processedValue.indexOf(":") >= 0) {
                        processedValue.split(":").let {
                            if (it.size > 1) processedValue = it[1]
                        }
                    }

                    // ERROR wins over OK; the first decimal number is looked up as a plug error
                    // code, and with no number or no matching code the result carries no
                    // exception.
                    if (processedValue.indexOf("ERROR") >= 0) {
                        val errorMatch = Regex("[0-9]+").find(processedValue)
                        errorMatch?.let { match ->
                            val num =
                                match.value.toInt().let {
                                    PlugErrorCode.valueOf(it)
                                }
                            num?.let {
                                return ReceiveResult.ReceiveMessage(
                                    ResponseStatus.Error,
                                    rawValue,
                                    MelvomexException.PlugBleResponseError(
                                        it.code,
                                        it.description ?: ""
                                    )
                                )
                            }
                        }
                        return ReceiveResult.ReceiveMessage(ResponseStatus.Error, rawValue, null)
                    }

                    if (processedValue.contains("OK")) {
                        return ReceiveResult.ReceiveMessage(ResponseStatus.Success, rawValue, null)
                    }

                    // The buffer was just cleared, so it holds only this reply's hex run; one to
                    // three characters give a simple-mode report, locked only for exactly "0", and
                    // anything else returns null.
                    if (processedValue.contains("PONG")) {
                        appendHexMatch(processedValue)
                        if (buffer.length in 1..3) {
                            val report =
                                VehicleStatus().apply {
                                    isSimpleMode = true
                                if (buffer.toString() == "0") {
                                    doorLockStatus = VehicleStatus.DoorLockStatus.LOCK
                                } else {
                                    doorLockStatus = VehicleStatus.DoorLockStatus.UNLOCK
                                }
                                buffer.delete(0, buffer.length)
                            }
                            return ReceiveResult.UpdateCarStateReport(report)
                        }
                        buffer.delete(0, buffer.length)
                        return null
                    }
                    return null
                } else {
                    // Once 36 or more characters are held the buffer is parsed and cleared even if
                    // decoding fails.
                    appendHexMatch(rawValue)

                    if (buffer.length >= 36) {
                        val parsedReport = parseCarStateReport(buffer.toString())
                        buffer.delete(0, buffer.length)
                        return parsedReport?.let { ReceiveResult.UpdateCarStateReport(it) }
                    }
                    return null
                }
            } catch (e: UnsupportedEncodingException) {
                // The notification is logged and dropped rather than propagated.
                Timber.w(e, "MelvoMex Parse Error")
                return null
            }
        }
    }
}
