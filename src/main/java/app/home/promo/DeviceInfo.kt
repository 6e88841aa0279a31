/*
 * Wraps a single string value for device information.
 */
package app.home.promo

data class DeviceInfo(
    val value: String,
)
