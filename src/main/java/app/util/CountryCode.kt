/*
 * Pairs a numeric country code value with its region code string.
 */
package app.util

data class CountryCode(
    val value: Int,
    val regionCode: String
)
