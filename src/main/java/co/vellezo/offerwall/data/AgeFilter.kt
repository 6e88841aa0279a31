/*
 * Holds a mutable age range whose bounds default to the full Int range.
 */
package co.vellezo.offerwall.data

data class AgeFilter(
    var from: Int = Int.MIN_VALUE,
    var to: Int = Int.MAX_VALUE
)
