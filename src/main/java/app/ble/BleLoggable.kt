/*
 * Requires implementers to supply a string through the bleLogString property.
 */
package app.ble

interface BleLoggable {
    val bleLogString: String
}
