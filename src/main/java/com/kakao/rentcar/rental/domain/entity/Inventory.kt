/*
 * Models a rental-car inventory: car models with their fares per insurance type and their tags,
 * filter options, and individual cars with fares, rental company and drop-off point. CarModel, Car
 * and their nested Fare, Tag and CarTag types write their own Android Parcel encoding. Each
 * writeToParcel emits fields in a fixed order, and the matching CREATOR.createFromParcel reads
 * them back in exactly that order; nested values are written through their own writeToParcel and
 * read back through their creators. Nullable values are written as an int presence flag (0 absent,
 * 1 present) followed by the value, and lists are written as their size followed by the elements.
 */
package com.kakao.rentcar.rental.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.LatLng

/**
 * Top-level listing result; unlike the nested models it is not itself Parcelable.
 */
data class Inventory(
    val carModels: List<CarModel>,
    val fetchKey: String?,
    val insuranceFilters: List<InsuranceType>
) {
    data class CarModel(
        val id: String,
        val modelName: String,
        val manufacturerName: String,
        val segmentCode: String,
        val segmentGroup: SegmentGroup,
        val carCount: Long,
        val fares: List<Fare>,
        val imageUrl: String?,
        val isForeign: Boolean,
        val isPremium: Boolean,
        val isSpecialOffer: Boolean?,
        val sortPriority: Long,
    ) : Parcelable {

        /**
         * Built once at construction from fares, in fare order and with duplicates kept. Because
         * it is declared in the body, it is outside the data class equals, hashCode and copy, and
         * it is not written to the parcel; after createFromParcel it is rebuilt from the restored
         * fares.
         */
        val carInsurances: List<InsuranceType> = fares.map { it.insuranceType }

        override fun describeContents(): Int = 0

        /**
         * The field order here is a contract with createFromParcel: adding, removing or reordering
         * a write without the matching read shifts every later field. segmentGroup is written by
         * enum name, so a name the reader's enum lacks makes valueOf throw
         * IllegalArgumentException.
         */
        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(id)
            dest.writeString(modelName)
            dest.writeString(manufacturerName)
            dest.writeString(segmentCode)
            dest.writeString(segmentGroup.name)
            dest.writeLong(carCount)
            // This count tells the reader how many Fare blocks to consume; 3 fares write 3 and
            // then three Fare blocks.
            dest.writeInt(fares.size)
            fares.forEach { it.writeToParcel(dest, flag) }
            dest.writeString(imageUrl)
            dest.writeInt(if (isForeign) 1 else 0)
            dest.writeInt(if (isPremium) 1 else 0)
            // Presence flag first, then the value itself when present
            dest.writeInt(
                when (isSpecialOffer) {
                    // Null writes only the single 0, and the reader then reads no value.
                    null -> 0
                    else -> {
                        // This inner write runs while the outer call's argument is being
                        // evaluated, so the flag lands before the value: true writes 1,1, false
                        // writes 1,0 and null writes 0.
                        dest.writeInt(1)
                        if (isSpecialOffer) 1 else 0
                    }
                }
            )
            dest.writeLong(sortPriority)
        }

        companion object CREATOR : Parcelable.Creator<CarModel> {
            /**
             * Reads in write order. Each !! assumes the writer stored a non-null string, which
             * holds for these non-null properties; a null at one of these positions throws
             * NullPointerException.
             */
            override fun createFromParcel(source: Parcel): CarModel = CarModel(
                id = source.readString()!!,
                modelName = source.readString()!!,
                manufacturerName = source.readString()!!,
                segmentCode = source.readString()!!,
                segmentGroup = SegmentGroup.valueOf(source.readString()!!),
                carCount = source.readLong(),
                fares = mutableListOf<Fare>().apply {
                    // The count must be the size written by writeToParcel; each iteration consumes
                    // one Fare block.
                    repeat(source.readInt()) {
                        this += Fare.createFromParcel(source)
                    }
                },
                imageUrl = source.readString(),
                isForeign = source.readInt() != 0,
                isPremium = source.readInt() != 0,
                isSpecialOffer = if (source.readInt() == 0) {
                    // A 0 flag means null and nothing more is read; otherwise one more int gives
                    // the value, where any non-zero int is true.
                    null
                } else {
                    0 != source.readInt()
                },
                sortPriority = source.readLong(),
            )

            override fun newArray(size: Int): Array<CarModel?> = arrayOfNulls(size)
        }

        /**
         * Lowest fare of a car model for one insurance type; originMinFare and tags are optional,
         * and each is preceded by a presence flag in the parcel.
         */
        data class Fare(
            val minFare: Long,
            val originMinFare: Long?,
            val tags: List<Tag>?,
            val insuranceType: InsuranceType
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flag: Int) {
                dest.writeLong(minFare)
                when (originMinFare) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeLong(originMinFare)
                    }
                }
                // Null and empty tags stay distinct: null writes only 0, while an empty list
                // writes 1 and then a size of 0.
                when (tags) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeInt(tags.size)
                        tags.forEach { it.writeToParcel(dest, flag) }
                    }
                }
                // The reader finds InsuranceType's CREATOR through parcelize's parcelableCreator,
                // so its encoding must read back exactly what this call writes.
                insuranceType.writeToParcel(dest, flag)
            }

            companion object CREATOR : Parcelable.Creator<Fare> {
                override fun createFromParcel(source: Parcel): Fare = Fare(
                    minFare = source.readLong(),
                    originMinFare = when (source.readInt()) {
                        0 -> null
                        else -> source.readLong()
                    },
                    tags = when (source.readInt()) {
                        0 -> null
                        else -> mutableListOf<Tag>().apply {
                            repeat(source.readInt()) {
                                this += Tag.createFromParcel(source)
                            }
                        }
                    },
                    insuranceType = parcelableCreator<InsuranceType>().createFromParcel(source)
                )

                override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
            }
        }

        data class Tag(
            val type: Type?,
            val name: String
        ) : Parcelable {
            enum class Type {
                COUPON,
                CAR_SPECIFIC_COUPON,
            }

            override fun describeContents(): Int = 0

            /**
             * A COUPON tag named "x" writes 1, "COUPON", "x"; a tag without a type writes 0, "x".
             */
            override fun writeToParcel(dest: Parcel, flag: Int) {
                when (type) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeString(type.name)
                    }
                }
                dest.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<Tag> {
                /**
                 * The flag decides whether a type name follows; name is always present and is read
                 * with !!.
                 */
                override fun createFromParcel(source: Parcel): Tag = Tag(
                    type = when (source.readInt()) {
                        0 -> null
                        else -> Type.valueOf(source.readString()!!)
                    },
                    name = source.readString()!!
                )

                override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Plain value type with no parcel encoding.
     */
    data class FilterOption(
        val fuelTypes: List<FuelType>,
        val seaters: List<Int>,
        val insuranceTypes: List<InsuranceType>
    )

    data class CarModelCollection(
        val modelName: String,
        val manufacturerName: String,
        val filterOption: FilterOption,
        val imageUrl: String?,
        val detailImageUrls: List<String>?,
        val cars: List<Car>,
        val region: Region,
        val fetchKey: String?,
        val segmentCarType: String
    )

    /**
     * One rentable vehicle. Inside Car, Fare means Car.Fare, not CarModel.Fare; its originMinFare
     * is required and its coupon fare is optional.
     */
    data class Car(
        val id: String,
        val partnerId: String,
        val minModelYear: Int,
        val maxModelYear: Int,
        val seater: Int,
        val fuelType: FuelType,
        val options: List<CarOption>,
        val fares: List<Fare>,
        val isLatestModelYear: Boolean,
        val isFuelAutoPayment: Boolean,
        val isLowestFare: Boolean,
        val rentalCompany: RentalCompany,
        val dropoffLatLng: LatLng?,
        val promotionName: String?,
    ) : Parcelable {

        /**
         * Recomputed on every access: 2022 and 2022 give "2022", while 2021 and 2023 give
         * "2021~2023".
         */
        val displayModelYear: String
            get() = if (minModelYear == maxModelYear) "$minModelYear" else "${minModelYear}~$maxModelYear"

        /**
         * These lists, like isPromotionApplied, are body properties: they are computed once from
         * the constructor values, are not written to the parcel, and are rebuilt when
         * createFromParcel constructs a new Car.
         */
        val hasInsuranceTypes = fares.map { it.insuranceType }
        val hasInsuranceTypeCodes = hasInsuranceTypes.map { it.code }

        /**
         * False for null, "" or whitespace-only names such as "  ", and true otherwise.
         */
        val isPromotionApplied = promotionName.isNullOrBlank().not()

        override fun describeContents(): Int = 0

        /**
         * The same order contract holds with Car.CREATOR. Options are written as a count followed
         * by each enum name, and fares as a count followed by each Fare block.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(id)
                writeString(partnerId)
                writeInt(minModelYear)
                writeInt(maxModelYear)
                writeInt(seater)
                writeString(fuelType.name)
                writeInt(options.size)
                options.forEach { writeString(it.name) }
                writeInt(fares.size)
                fares.forEach { it.writeToParcel(this, flags) }
                writeInt(if (isLatestModelYear) 1 else 0)
                writeInt(if (isFuelAutoPayment) 1 else 0)
                writeInt(if (isLowestFare) 1 else 0)
                rentalCompany.writeToParcel(this, flags)
                // writeParcelable stores the object's class name and contents, or a null marker,
                // so a missing drop-off point survives; the reader resolves LatLng with Car's
                // class loader.
                writeParcelable(dropoffLatLng, flags)
                writeString(promotionName)
            }
        }

        data class Fare(
            val minFare: Long,
            val originMinFare: Long,
            val couponAppliedFare: Long?,
            val insuranceType: InsuranceType
        ) : Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Writes minFare and originMinFare unconditionally; only couponAppliedFare gets a
             * presence flag.
             */
            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeLong(minFare)
                parcel.writeLong(originMinFare)
                when (couponAppliedFare) {
                    null -> parcel.writeInt(0)
                    else -> {
                        parcel.writeInt(1)
                        parcel.writeLong(couponAppliedFare)
                    }
                }
                insuranceType.writeToParcel(parcel, flag)
            }

            companion object CREATOR : Parcelable.Creator<Fare> {
                /**
                 * Reads in the order Fare.writeToParcel wrote: two longs, the coupon flag with its
                 * optional long, then the InsuranceType block.
                 */
                override fun createFromParcel(parcel: Parcel): Fare = Fare(
                    minFare = parcel.readLong(),
                    originMinFare = parcel.readLong(),
                    couponAppliedFare = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    },
                    insuranceType = parcelableCreator<InsuranceType>().createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
            }
        }

        /**
         * Title and optional description; the description is written with writeString, which
         * carries null, so a null desc reads back as null.
         */
        data class CarTag(
            val title: String,
            val desc: String? = null
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(title)
                parcel.writeString(desc)
            }

            companion object CREATOR : Parcelable.Creator<CarTag> {
                override fun createFromParcel(parcel: Parcel): CarTag = CarTag(
                    title = parcel.readString()!!,
                    desc = parcel.readString()
                )

                override fun newArray(size: Int): Array<CarTag?> = arrayOfNulls(size)
            }
        }

        companion object CREATOR : Parcelable.Creator<Car> {
            /**
             * Mirrors writeToParcel step by step. RentalCompany.createFromParcel must consume
             * exactly what rentalCompany.writeToParcel wrote, or promotionName and the drop-off
             * point are read from the wrong place.
             */
            override fun createFromParcel(parcel: Parcel): Car = Car(
                id = parcel.readString()!!,
                partnerId = parcel.readString()!!,
                minModelYear = parcel.readInt(),
                maxModelYear = parcel.readInt(),
                seater = parcel.readInt(),
                fuelType = FuelType.valueOf(parcel.readString()!!),
                options = mutableListOf<CarOption>().apply {
                    repeat(parcel.readInt()) {
                        this += CarOption.valueOf(parcel.readString()!!)
                    }
                },
                fares = mutableListOf<Fare>().apply {
                    repeat(parcel.readInt()) {
                        this += Fare.createFromParcel(parcel)
                    }
                },
                isLatestModelYear = (parcel.readInt() != 0),
                isFuelAutoPayment = (parcel.readInt() != 0),
                isLowestFare = (parcel.readInt() != 0),
                rentalCompany = RentalCompany.createFromParcel(parcel),
                dropoffLatLng = parcel.readParcelable(Car::class.java.classLoader),
                promotionName = parcel.readString()
            )

            override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
        }
    }
}
