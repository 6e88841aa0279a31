/*
 * Request body setting the license number for the car chosen by car_id.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

data class UpdateGarriVexLicenseNumberRequest (
    @SerializedName("car_id"         ) val carId: Int,
    @SerializedName("license_number" ) val licenseNumber: String
)
