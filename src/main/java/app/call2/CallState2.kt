/*
 * Sealed call status; Ready carries a message and fixes index 1.
 */
package app.call2

sealed class CallState2(val index: Int) {
    abstract val message: String
    data class Ready(override val message: String) : CallState2(1)
}
