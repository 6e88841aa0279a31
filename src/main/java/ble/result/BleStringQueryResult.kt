package ble.result

/**
 * originResponse may be null; outcomes are read from successes and failed.
 */
data class BleStringQueryResult(
    val originResponse: String?,
    val successes: Map<String, String>,
    val failed: List<String>,
) {
    /** From a WHEELSTATE query: the lock reports "GetState:1" while locked. */
    val isLocked: Boolean
        get() = successes["WHEELSTATE"]?.replace(" ", "")?.split(",")
            ?.map { it.split(":") }?.firstOrNull { it[0] == "GetState" }?.getOrNull(1) == "1"
}
