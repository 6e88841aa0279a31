/*
 * Declares paired connect and disconnect calls that take no arguments.
 */
package connection

interface Connectable {
    fun connect()
    fun disconnect()
}
