/*
 * Classifies service areas; needAgreement() is true only for NO_SERVICE_AREA and TOWING_AREA, and
 * false for the other three values.
 */
package app.usecase5

enum class ServiceAreaType {
    SERVICE_AREA,
    NO_SERVICE_AREA,
    TOWING_AREA,
    NOT_USE,
    UNKNOWN;

    fun needAgreement(): Boolean {
        return listOf(
            NO_SERVICE_AREA,
            TOWING_AREA
        ).contains(this)
    }
}
