/*
 * Declares paired connect and disconnect calls with no arguments or results.
 */
package location.provider

interface SessionConnector {
    fun connect()
    fun disconnect()
}
