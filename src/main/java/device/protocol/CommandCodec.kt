/*
 * Encodes string query and set commands as ASCII bytes, and decodes the device's ASCII replies
 * from a packet's first data item. A reply is split into a "Y:" section and an "N:" section. For a
 * query, the Y section holds key=value pairs; for a set, both sections list parameter names. Names
 * are trimmed and upper-cased, and values are only trimmed.
 */
package device.protocol

import util.ByteUtils
import packet.Packet
import ble.result.BleStringQueryResult
import ble.result.BleStringSetResult
import java.nio.charset.Charset

object CommandCodec {
  private fun extractPayload(packet: Packet): ByteArray? {
    val data = packet.packetValue.data
    // Only the first data entry is read. An empty data list gives null, which both parsers turn
    // into a result with a null origin and empty collections.
    return if (data.isNotEmpty()) ByteUtils.byteArrayToUnBoxed(data[0].value) else null
  }

  private val asciiCharset = Charset.forName("ascii")

  // Comma-separated parts without "=" belong to the value of the preceding key.
  private fun parseKeyValuePairs(response: String): List<Pair<String, String>> {
    val segments = response.split(",")
    val keyValueGroups = mutableListOf<String>()
    var currentGroup = mutableListOf<String>()
    var currentKey: String? = null
    // Parts seen before the first "=" part go into a group that is then discarded. For example,
    // "a=1,2,b=3" yields groups "a=1,2" and "b=3", then pairs A to "1,2" and B to "3".
    for (part in segments) {
      if (part.contains("=")) {
        if (currentKey != null) {
          currentGroup.add(0, currentKey)
          keyValueGroups.add(currentGroup.joinToString(","))
        }
        currentGroup = mutableListOf()
        currentKey = part
      } else {
        currentGroup.add(part)
      }
    }

    if (currentKey != null) {
      currentGroup.add(0, currentKey)
      keyValueGroups.add(currentGroup.joinToString(","))
    }
    val keyValuePairs =
        keyValueGroups.map { it.split("=") }.filter { it.size == 2 }.map { parts ->
          val name = parts[0].trim().uppercase()
          val value = parts[1].trim()
          name to value
        }
    return keyValuePairs
  }

  private fun parseQueryResponse(value: ByteArray?): BleStringQueryResult {
    if (value == null) return BleStringQueryResult(originResponse = null, successes = mapOf(), failed = listOf())
    val asciiString = String(value, asciiCharset)
    val (pairsSection, listSection) = splitYesNoSections(asciiString)
    val pairs = parseKeyValuePairs(pairsSection)
    // An empty section still yields one empty name, because splitting "" gives [""].
    val paramNames = listSection.split(",").map { it.trim().uppercase() }
    return BleStringQueryResult(asciiString, pairs.toMap(), paramNames)
  }

  private fun parseSetResponse(value: ByteArray?): BleStringSetResult {
    if (value == null) return BleStringSetResult(originResponse = null, successes = listOf(), failed = listOf())
    val asciiString = String(value, asciiCharset)
    val (yList, nList) = splitYesNoSections(asciiString)
    val paramNames = yList.split(",").map { it.trim().uppercase() }
    val nParamNames = nList.split(",").map { it.trim().uppercase() }
    return BleStringSetResult(asciiString, paramNames, nParamNames)
  }

  // Returns the texts following the "Y:" and "N:" markers, each up to the next marker or the end.
  private fun splitYesNoSections(response: String): Pair<String, String> {
    val _y = response.indexOf("Y:")
    val _n = response.indexOf("N:")
    // Absent markers (-1) are removed, and the length serves as the final bound, so a found marker
    // always has a next index. For example, "Y:A=1N:B" gives [0,5,8], so Y is "A=1" and N is "B".
    val indices = listOf(_y, _n, response.length).filter { it >= 0 }.sorted()

    // When a marker is absent, its -1 is no longer in the list, so indexOf returns -1 and the
    // section is "".
    val pos1 = indices.indexOf(_y)
    val pos2: String =
        if (pos1 >= 0) {
          response.substring((indices[pos1] + "Y:".length), indices[pos1 + 1])
        } else ""
    val pos3 = indices.indexOf(_n)
    val pos4: String =
        if (pos3 >= 0) {
          response.substring((indices[pos3] + "N:".length), indices[pos3 + 1])
        } else ""
    return pos2 to pos4
  }

  fun createStringQueryCommandValue(vararg params: String): Array<Byte> =
      params
          .joinToString(";")
          .toByteArray(asciiCharset)
          .toTypedArray()

  /**
   * For example, ("A" to "1", "B" to "2") encodes as "A=1;B=2". Commands are joined with ";",
   * while replies are split on ",".
   */
  fun createStringSetCommandValue(vararg keyValues: Pair<String, String>): Array<Byte> =
      keyValues
          .joinToString(";") { "${it.first}=${it.second}" }
          .toByteArray(asciiCharset)
          .toTypedArray()

  fun parseStringQueryResult(packet: Packet): BleStringQueryResult = parseQueryResponse(extractPayload(packet))

  fun parseStringSetResult(packet: Packet): BleStringSetResult = parseSetResponse(extractPayload(packet))
}
