/*
 * Resolves a string to ZoneType by exact value match, defaulting to ETC.
 */
package app.model3

fun String.toZoneType() =
    if (ZoneType.entries.count { it.value == this } > 0)
        ZoneType.entries.first { it.value == this }
    else
        ZoneType.ETC
