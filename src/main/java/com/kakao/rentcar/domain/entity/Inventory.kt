/*
 * Models a rental car inventory as a list of car models plus a fare comment and event banners,
 * along with per-car details and a collection that groups cars of one model with insurance and
 * region data. CarModel, Tag, Car and CarTag implement Parcelable by hand: each writeToParcel
 * writes its fields in a fixed order, and its CREATOR must read them back in exactly that order,
 * so the two sides always change together. Nullable numbers and lists are preceded by a 0/1 marker
 * int, and enums travel as their name strings, restored with valueOf.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.LatLng

data class Inventory(
    val carModels: List<CarModel>,
    val fareComment: String?,
    val eventBanners: List<EventBanner>
) {

    /**
     * Union of every model's tags, where a null tag list counts as empty and the Set drops
     * duplicates. For example, models tagged [A, B] and [B] give {A, B}, and an empty carModels
     * gives an empty set.
     */
    val carModelAllTags: Set<CarModel.Tag>
        get() {
            return carModels.fold(setOf<CarModel.Tag>()) { acc, model ->
                acc + (model.tags ?: setOf())
            }
        }

    data class CarModel(
        val id: String,
        val modelName: String,
        val manufacturerName: String,
        val segmentCode: String,
        val segmentGroup: SegmentGroup,
        val minFare: Long,
        val originMinFare: Long?,
        val carCount: Long,
        val imageUrl: String?,
        val isForeign: Boolean,
        val isPremium: Boolean,
        val tags: List<Tag>?
    ) : Parcelable {

        /**
         * The type is nullable, so a plain tag without a coupon type is allowed and survives
         * parceling.
         */
        data class Tag(
            val type: Type?,
            val name: String
        ) : Parcelable {
            enum class Type { COUPON, CAR_SPECIFIC_COUPON }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // A null type is written as a single 0 with no string after it, so the reader must
                // check the marker before reading a type name.
                if (type == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(type.name)
                }
                dest.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<Tag> {
                override fun createFromParcel(parcel: Parcel): Tag {
                    // The marker is read first, and the type name is read only when the marker is
                    // non-zero. valueOf throws if the stored name matches no Type constant.
                    return Tag(
                        if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Tag?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match the constructor argument order in createFromParcel
         * below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(modelName)
            dest.writeString(manufacturerName)
            dest.writeString(segmentCode)
            dest.writeString(segmentGroup.name)
            dest.writeLong(minFare)
            // The 0/1 marker lets a null originMinFare be told apart from any real long value.
            if (originMinFare == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(originMinFare)
            }
            dest.writeLong(carCount)
            dest.writeString(imageUrl)
            // Booleans are stored as 1 or 0 and read back as != 0.
            dest.writeInt(if (isForeign) 1 else 0)
            dest.writeInt(if (isPremium) 1 else 0)
            // The layout is the marker, then the count, then each tag's fields inline. For two
            // tags with types, that gives 1, 2, then marker, type, name for each tag.
            if (tags == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(tags.size)
                // Tags are written directly rather than through writeParcelable, so no class name
                // is stored, and the reader calls Tag.createFromParcel directly.
                tags.forEach { it.writeToParcel(dest, flags) }
            }
        }

        companion object CREATOR : Parcelable.Creator<CarModel> {
            override fun createFromParcel(parcel: Parcel): CarModel {
                // Kotlin evaluates arguments left to right, so the reads happen in parameter
                // order, which mirrors the write order.
                return CarModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    SegmentGroup.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map { Tag.createFromParcel(parcel) }
                    }
                )
            }

            override fun newArray(size: Int): Array<CarModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Car(
        val id: String,
        val partnerId: String,
        val minModelYear: Int,
        val maxModelYear: Int,
        val seater: Int,
        val fuelType: FuelType,
        val options: List<CarOption>,
        val fare: Long,
        val originFare: Long,
        val couponAppliedFare: Long?,
        val isLatestModelYear: Boolean,
        val isFuelAutoPayment: Boolean,
        val isLowestFare: Boolean,
        val rentalCompany: RentalCompany,
        val dropoffLatLng: LatLng?,
        val promotionName: String?,
    ) : Parcelable {

        /**
         * This is computed once from the constructor value and is not parceled. It is re-derived
         * when a Car is read back.
         */
        val isCouponApplied: Boolean = couponAppliedFare != null

        /**
         * A promotion name that is null, empty or whitespace only counts as not applied.
         */
        val isPromotionApplied: Boolean = !promotionName.isNullOrBlank()

        /**
         * The same years give one year, e.g. 2021 gives "2021". Different years give a range, e.g.
         * 2020 and 2022 give "2020~2022".
         */
        val displayModelYear: String
            get() = if (minModelYear == maxModelYear) {
                minModelYear.toString()
            } else {
                "$minModelYear~$maxModelYear"
            }

        data class CarTag(
            val title: String,
            val desc: String? = null,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the title and then desc. Because desc may be null, it is read back with
             * readString and no null assertion.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(desc)
            }

            companion object CREATOR : Parcelable.Creator<CarTag> {
                override fun createFromParcel(parcel: Parcel): CarTag {
                    return CarTag(parcel.readString()!!, parcel.readString())
                }

                override fun newArray(size: Int): Array<CarTag?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(partnerId)
            dest.writeInt(minModelYear)
            dest.writeInt(maxModelYear)
            dest.writeInt(seater)
            dest.writeString(fuelType.name)
            dest.writeInt(options.size)
            // Options are stored as a count followed by each enum name. The reader maps the same
            // count back through CarOption.valueOf.
            options.forEach { dest.writeString(it.name) }
            dest.writeLong(fare)
            dest.writeLong(originFare)
            // The marker keeps a null coupon fare distinct from zero, and isCouponApplied depends
            // on that null.
            if (couponAppliedFare == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(couponAppliedFare)
            }
            dest.writeInt(if (isLatestModelYear) 1 else 0)
            dest.writeInt(if (isFuelAutoPayment) 1 else 0)
            dest.writeInt(if (isLowestFare) 1 else 0)
            // RentalCompany is written inline with no class header. It must therefore be read with
            // RentalCompany.CREATOR directly, at this same position.
            rentalCompany.writeToParcel(dest, flags)
            // writeParcelable records the class name and handles null, which is why readParcelable
            // needs a class loader on the read side.
            dest.writeParcelable(dropoffLatLng, flags)
            dest.writeString(promotionName)
        }

        companion object CREATOR : Parcelable.Creator<Car> {
            override fun createFromParcel(parcel: Parcel): Car {
                return Car(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    FuelType.valueOf(parcel.readString()!!),
                    (0 until parcel.readInt()).map { CarOption.valueOf(parcel.readString()!!) },
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    RentalCompany.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(Car::class.java.classLoader),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Car?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This holder is not Parcelable. It groups the cars of one model with their shared segment
     * data, fare texts, insurances and region.
     */
    data class CarModelCollection(
        val modelName: String,
        val manufacturerName: String,
        val segmentCode: String,
        val segmentGroup: SegmentGroup,
        val segmentName: String,
        val isForeign: Boolean,
        val minFare: Long,
        val fuelTypes: List<FuelType>,
        val seaters: List<Int>,
        val fareComment: String,
        val indemnificationFeeText: String,
        val imageUrl: String?,
        val cars: List<Car>,
        val insurances: Insurances,
        val region: Region
    )
}
