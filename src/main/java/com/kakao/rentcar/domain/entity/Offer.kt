/*
 * Offer pairs a car with a rental company and is flattened into an Android Parcel by hand. The
 * Offer writer emits the Car fields and then hands the same parcel to RentalCompany's writer, and
 * each CREATOR reads back in that exact order. The write and read sequences must therefore stay
 * aligned field by field. Enum values travel as their constant names and are restored with
 * valueOf.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Offer(
    val car: Car,
    val rentalCompany: RentalCompany
) : Parcelable {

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
        val licenseNumber: String?
    ) : Parcelable {
        /**
         * Shows a single year when the range collapses, e.g. 2021 and 2021 give "2021", while 2020
         * and 2022 give "2020~2022".
         */
        val displayModelYear: String
            get() = if (minModelYear == maxModelYear) "$minModelYear" else "$minModelYear~$maxModelYear"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(imageUrl)
            writeString(fuelType.name)
            writeString(manufacturerName)
            writeInt(minModelYear)
            writeInt(maxModelYear)
            writeString(name)
            writeString(segmentName)
            writeString(indemnificationFeeText)
            // The count goes before the names so the reader knows how many strings follow; an
            // empty list writes only 0.
            writeInt(options.size)
            options.forEach { writeString(it.name) }
            writeInt(seater)
            writeString(licenseNumber)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Car> {
                override fun createFromParcel(parcel: Parcel): Car = parcel.run {
                    val imageUrl = readString()
                    // Written from fuelType.name, so the string is present; a name matching no
                    // FuelType constant makes valueOf throw IllegalArgumentException.
                    val fuelType = readString()!!.let { FuelType.valueOf(it) }
                    val manufacturerName = readString()
                    val minModelYear = readInt()
                    val maxModelYear = readInt()
                    val name = readString()
                    val segmentName = readString()
                    val indemnificationFeeText = readString()
                    val optionsSize = readInt()
                    // Capacity is preset from the count read just before; repeat then reads
                    // exactly that many option names.
                    val optionsList = ArrayList<CarOption>(optionsSize)
                    repeat(optionsSize) {
                        optionsList.add(readString()!!.let{ CarOption.valueOf(it) })
                    }
                    val seater = readInt()
                    val licenseNumber = readString()
                    // readString returns a nullable String, so fields that are non-null in Car are
                    // asserted with !!, while imageUrl and licenseNumber stay nullable as written.
                    Car(
                        imageUrl = imageUrl,
                        fuelType = fuelType,
                        manufacturerName = manufacturerName!!,
                        minModelYear = minModelYear,
                        maxModelYear = maxModelYear,
                        name = name!!,
                        segmentName = segmentName!!,
                        indemnificationFeeText = indemnificationFeeText!!,
                        options = optionsList,
                        seater = seater,
                        licenseNumber = licenseNumber
                    )
                }

                override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested objects are written straight into dest, not through writeParcelable, so no class
     * name is stored and the reader must know that Car comes first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        car.writeToParcel(dest, flags)
        rentalCompany.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer = parcel.run {
                // Reading Car consumes exactly its fields, which leaves the parcel positioned at
                // the start of the RentalCompany data.
                val car = Car.CREATOR.createFromParcel(this)
                val rentalCompany = RentalCompany.CREATOR.createFromParcel(this)
                Offer(
                    car = car,
                    rentalCompany = rentalCompany
                )
            }

            override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
        }
    }
}
