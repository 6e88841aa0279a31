/*
 * Pulls a machine identifier out of raw advertisement bytes. The advertisement is parsed, its
 * manufacturer field is split by fixed byte positions, and the hex machine id is decrypted. Any
 * failure along the way yields an empty string.
 */
package device.protocol

import android.text.TextUtils
import util.ByteUtils
import app.bluetooth.AdvertisementData
import app.bluetooth.DeviceInfo
import crypto.StringCipher

object AdDataParser {

  private fun parseManufacturerData(data: ByteArray?): DeviceInfo =
    DeviceInfo().apply {
      if (data != null && data.size == 12) {
        manuId = byteArrayOf(data[0])
        maskId = byteArrayOf(data[1])
        val machineIdStr =
          ByteUtils.bytesToHexStringWithoutSpace(data.copyOfRange(2, 8))
        machineId =
          if (!TextUtils.isEmpty(machineIdStr) && machineIdStr.length >= 10) {
            machineIdStr.substring(0, 10)
          } else {
            machineIdStr
          }
        reverse = byteArrayOf(data[8])
        hardwareVersion = data[9]
        softwareVersion = data[10]
        type = data[11]
      }
    }

  fun resolveMachineIdByAdData(data: ByteArray?): String {
    return try {
      val advertiser = AdvertisementData.parseData(data)
      val manufacturerField = parseManufacturerData(advertiser.manufacturer)
      // The !! turns a null decryption result into an exception, which the catch maps to "".
      StringCipher.decryptStr(manufacturerField.machineId)!!
    } catch (e: Exception) {
      return ""
    }
  }
}
