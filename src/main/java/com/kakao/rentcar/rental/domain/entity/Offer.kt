/*
 * Bundles a rental offer's car details with its rental company as Parcelable values, so a whole
 * offer can be written to an Android Parcel.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Offer(
    val car: Car,
    val rentalCompany: RentalCompany,
) : Parcelable {

    @Parcelize
    data class Car(
        val imageUrl: String?,
        val fuelType: FuelType,
        val manufacturerName: String,
        val minModelYear: Int,
        val maxModelYear: Int,
        val name: String,
        val segmentName: String,
        val indemnificationFeeText: String,
        val options: List<CarOption>,
        val seater: Int,
        val licenseNumber: String?,
        val detailImageUrls: List<String>?,
    ) : Parcelable {
        /**
         * Shows one year when the minimum and maximum match, else a range; for example, 2019 and
         * 2021 yield "2019~2021".
         */
        fun getDisplayModelYear(): String {
            return if (minModelYear == maxModelYear) {
                minModelYear.toString()
            } else {
                "$minModelYear~$maxModelYear"
            }
        }
    }
}
