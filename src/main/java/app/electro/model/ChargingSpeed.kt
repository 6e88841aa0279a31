/*
 * Enumerates charging speeds as SlOW, RAPID or UNKNOWN.
 */
package app.electro.model

enum class ChargingSpeed {
    SlOW,
    RAPID,
    UNKNOWN,
}
