/*
 * Exposes two device flags for style code to read.
 */
package app.map.style

interface DeviceInfo {
    val isUplus: Boolean
    val isDev: Boolean
}
