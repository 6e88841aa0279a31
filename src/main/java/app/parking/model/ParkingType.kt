/*
 * Parking categories parsed from a code by exact, case-sensitive name match, falling back to
 * UNKNOWN.
 */
package app.parking.model

enum class ParkingType {
    UNKNOWN,
    PARKING,
    VALET,
    CAR_ELECTRO;

    companion object {
        fun from(code: String): ParkingType {
            return entries
                .firstOrNull { it.name == code }
                ?: UNKNOWN
        }
    }
}
