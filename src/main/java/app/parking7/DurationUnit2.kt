/*
 * Holds exactly two time units, DAY and MINUTE, with no others.
 */
package app.parking7

enum class DurationUnit2 {
    DAY,
    MINUTE
}
