/*
 * Zone kinds; ETC is also the fallback for unrecognised strings.
 */
package app.model3

enum class ZoneType(val value: String) {
    ETC("ETC"),
    AIRPORT("AIRPORT"),
    TOURIST_SPOT("TOURIST_SPOT");
}
