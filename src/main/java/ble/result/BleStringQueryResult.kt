package ble.result

/**
 * originResponse may be null; outcomes are read from successes and failed.
 */
data class BleStringQueryResult(
    val originResponse: String?,
    val successes: Map<String, String>,
    val failed: List<String>,
)
