/*
 * Pairs the raw lock response with lists of succeeded and failed entries.
 */
package ble.result

data class BleStringSetResult(
    val originResponse: String?,
    val successes: List<String>,
    val failed: List<String>,
)
