/*
 * Converts an exact enum-name string to PinStatus; any unmatched name yields NOT_USE.
 */
package app.pin.model

fun String.toPinStatus(): PinStatus {
    return PinStatus.entries.firstOrNull { it.name == this } ?: PinStatus.NOT_USE
}
