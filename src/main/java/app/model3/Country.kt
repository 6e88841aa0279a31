/*
 * Parcelable pair of a country code and city name.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
    val countryCode: String,
    val city: String,
) : Parcelable
