/*
 * Bundles driver, agreement, optional pickup shuttle, license check list, insurance, car and
 * coupon data into one Parcelable value. Each nested data class writes its fields in a fixed order
 * in writeToParcel and reads them back in that same order through its CREATOR. The outer
 * writeToParcel hands each part to these nested writers, writes each list's size before its items,
 * and writes a 0/1 flag before the optional shuttle info. The write and read sides describe one
 * shared stream layout, so any change to it has to be made on both sides together. getInsurance
 * and isJeju only query the stored fields.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import payment4.Coupon2

data class PaymentExtraInfo(
        val driver: Driver,
        val agreements: List<Agreement>,
        val pickupShuttleInfo: PickupShuttleInfo?,
        val driverLicenseCheckList: List<String>,
        val insurances: List<Insurance>,
        val car: Car,
        val coupons: List<Coupon2>
) : Parcelable {
    /**
     * True exactly when pickupShuttleInfo is present; it is derived on each access, not stored or
     * parceled.
     */
    val isJeju get() = pickupShuttleInfo != null

    /**
     * Scans insurances in list order and returns the first entry whose insuranceType equals type,
     * so if several share a type the earliest wins; an empty list or no match yields null.
     */
    fun getInsurance(type: InsuranceType): Insurance? {
        for (insurance in insurances) {
            if (insurance.insuranceType == type) {
                return insurance
            }
        }
        return null
    }

    /**
     * One insurance option with its fares and limits; its fields are parceled in declaration
     * order.
     */
    data class Insurance(
            val fare: Long,
            val originFare: Long,
            val insuranceType: InsuranceType,
            val fareDescription: String,
            val coverageFare: Long,
            val indemnificationFee: Long,
            val description: String
    ) : Parcelable {
        // -1 marks an unlimited coverage / an exempted indemnification fee
        val isUnlimitedCoverageFare get() = coverageFare == -1L
        val isExemptIndemnificationFee get() = indemnificationFee == -1L

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Insurance> = object : Parcelable.Creator<Insurance> {
                // Reads in exactly the order writeToParcel writes: two longs, the type, a string,
                // two longs, a string. readString()!! throws if a null string was stored at that
                // position.
                override fun createFromParcel(parcel: Parcel) = Insurance(
                        fare = parcel.readLong(),
                        originFare = parcel.readLong(),
                        insuranceType = parcelableCreator<InsuranceType>().createFromParcel(parcel),
                        fareDescription = parcel.readString()!!,
                        coverageFare = parcel.readLong(),
                        indemnificationFee = parcel.readLong(),
                        description = parcel.readString()!!
                )

                // Gives Parcel an array of the requested size with every slot null, to be filled
                // when it reads typed arrays.
                override fun newArray(size: Int) = arrayOfNulls<Insurance>(size)
            }
        }

        /**
         * Zero means no special contents such as file descriptors are carried.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(fare)
            parcel.writeLong(originFare)
            // The type writes itself inline, with no class name, and is read back through the
            // creator that parcelableCreator looks up for InsuranceType.
            insuranceType.writeToParcel(parcel, flags)
            parcel.writeString(fareDescription)
            parcel.writeLong(coverageFare)
            parcel.writeLong(indemnificationFee)
            parcel.writeString(description)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentExtraInfo> = object : Parcelable.Creator<PaymentExtraInfo> {
            // Every count read here is the size that writeToParcel wrote just before the items, so
            // List(n) rebuilds exactly n elements; for example, a stored 2 followed by two
            // Agreement records gives a two-element list.
            override fun createFromParcel(parcel: Parcel) = PaymentExtraInfo(
                    driver = Driver.CREATOR.createFromParcel(parcel),
                    agreements = List(parcel.readInt()) { Agreement.CREATOR.createFromParcel(parcel) },
                    pickupShuttleInfo = when (parcel.readInt()) {
                        // A 0 flag means no shuttle info was written and nothing follows; any
                        // other value means a PickupShuttleInfo record comes next.
                        0 -> null
                        else -> PickupShuttleInfo.CREATOR.createFromParcel(parcel)
                    },
                    driverLicenseCheckList = parcel.createStringArrayList()!!,
                    insurances = List(parcel.readInt()) { Insurance.CREATOR.createFromParcel(parcel) },
                    car = Car.CREATOR.createFromParcel(parcel),
                    coupons = List(parcel.readInt()) {
                        // writeParcelable stores each coupon's class name, so reading needs a
                        // class loader to resolve it; this class's loader is passed for that.
                        parcel.readParcelable<Coupon2>(PaymentExtraInfo::class.java.classLoader)
                    } as List<Coupon2>
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentExtraInfo>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * The write order here is driver, agreements, shuttle flag and body, license list, insurances,
     * car, coupons. It must stay step for step in line with createFromParcel, or every field after
     * the first mismatch is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        driver.writeToParcel(parcel, flags)
        parcel.writeInt(agreements.size)
        agreements.forEach { it.writeToParcel(parcel, flags) }
        when (pickupShuttleInfo) {
            // Written as 0 when absent and 1 when present, matching the check in createFromParcel.
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                pickupShuttleInfo.writeToParcel(parcel, flags)
            }
        }
        parcel.writeStringList(driverLicenseCheckList)
        parcel.writeInt(insurances.size)
        insurances.forEach { it.writeToParcel(parcel, flags) }
        car.writeToParcel(parcel, flags)
        parcel.writeInt(coupons.size)
        // Unlike the other parts, coupons go through writeParcelable, which also records their
        // class for the read side.
        coupons.forEach { parcel.writeParcelable(it, flags) }
    }

    /**
     * A named agreement with its url and whether it is required.
     */
    data class Agreement(
            val name: String,
            val url: String,
            val required: Boolean
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Agreement> = object : Parcelable.Creator<Agreement> {
                override fun createFromParcel(parcel: Parcel) = Agreement(
                        name = parcel.readString()!!,
                        url = parcel.readString()!!,
                        required = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Agreement>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(url)
            parcel.writeInt(if (required) 1 else 0)
        }
    }

    /**
     * Coordinates come first as two doubles, then three non-null strings.
     */
    data class PickupShuttleInfo(
            val lat: Double,
            val lng: Double,
            val address: String,
            val poi: String,
            val infoMessage: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PickupShuttleInfo> = object : Parcelable.Creator<PickupShuttleInfo> {
                override fun createFromParcel(parcel: Parcel) = PickupShuttleInfo(
                        lat = parcel.readDouble(),
                        lng = parcel.readDouble(),
                        address = parcel.readString()!!,
                        poi = parcel.readString()!!,
                        infoMessage = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<PickupShuttleInfo>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
            parcel.writeString(address)
            parcel.writeString(poi)
            parcel.writeString(infoMessage)
        }
    }

    /**
     * Six strings, including both model years, written and read in declaration order.
     */
    data class Car(
            val modelName: String,
            val manufacturerName: String,
            val minModelYear: String,
            val maxModelYear: String,
            val fuelType: String,
            val rentalCompanyName: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> = object : Parcelable.Creator<Car> {
                override fun createFromParcel(parcel: Parcel) = Car(
                        modelName = parcel.readString()!!,
                        manufacturerName = parcel.readString()!!,
                        minModelYear = parcel.readString()!!,
                        maxModelYear = parcel.readString()!!,
                        fuelType = parcel.readString()!!,
                        rentalCompanyName = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Car>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(modelName)
            parcel.writeString(manufacturerName)
            parcel.writeString(minModelYear)
            parcel.writeString(maxModelYear)
            parcel.writeString(fuelType)
            parcel.writeString(rentalCompanyName)
        }
    }

    /**
     * name and dateOfBirth may be null, since writeString accepts null and readString returns it;
     * contact is read with !! and must not be null when written.
     */
    data class Driver(
            val name: String?,
            val dateOfBirth: String?,
            val contact: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Driver> = object : Parcelable.Creator<Driver> {
                override fun createFromParcel(parcel: Parcel) = Driver(
                        name = parcel.readString(),
                        dateOfBirth = parcel.readString(),
                        contact = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Driver>(size)
            }
        }

        override fun describeContents() = 0
        /**
         * The order name, dateOfBirth, contact must match the Driver CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(dateOfBirth)
            parcel.writeString(contact)
        }
    }
}
