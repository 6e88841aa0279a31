/*
 * Holds one valet pickup record as an immutable data class whose nested value types and enums each
 * write themselves into an Android Parcel and rebuild from it through a static CREATOR. The outer
 * ValetPick does not implement Parcelable; only the nested types do. Each writeToParcel and its
 * matching createFromParcel must touch the same fields in the same order, because a Parcel is read
 * back purely by position. Nullable nested objects and lists are framed by an int flag, 0 for null
 * and 1 for present, while nullable strings are stored as null directly and enums travel as their
 * constant name.
 */
package app.parking2

import android.os.Parcel
import android.os.Parcelable
import app.location7.Wgs84
import java.util.Date

/**
 * 픽업 차량 정보
 */
data class ValetPick(
    val feeInfo: List<String>,
    val guideInfo: List<String>,
    val notification: String,
    val id: String,
    val serviceType: ServiceType2,      /** 서비스 타입 */
    val productItem: ProductItem,       /** 요금 정보 */
    val car: Car?,                      /** 차량 정보 */
    val plateNumber: String,            /** 차량 번호 */
    val spot: Spot?,
    val parkingLot: ParkingLot?,        /** 주차장 정보 */
    val eta: Date?,                     /** 예상도착시간 */
    val fare: Int,                      /** 요금 */
    val status: ParkingStatus,          /** 픽업 노선 상태 */
    val arrivedAt: Date?,               /** 픽업 차량 도착 시간 */
    val encountedAt: Date?,             /** 픽업 직원 만난 시간 */
    val createdAt: Date?,               /** 픽업 생성 시간 */
    val parkedAt: Date?,
    val exitedAt: Date?,                /** 처리 완료 시간 */
    val exitRequestAt: Date?,
    val canceledAt: Date?,              /** 픽업 취소 시간 */
    val completedAt: Date?,             /** 픽업 완료 시간 */
    val provider: Provider?,            /** 대리주차장 정보 */
    val usageTime: Long,
    val usagePlace: String?,
    val exitInfo: ExitInfo?,            /** 출고 정보 */
    val visitedAt: Date?,               /**  픽업 고객님께서 방문한 시간 */
    val returnedAt: Date?,
    val extReservationId: String?,
    val notices: List<String>?,
    val productType: ProductType2?,
    val pickUpPlace: String?,
    val tooltipForRequestExit: String?,
    val reservationUnitType: ReservationUnitType?,
    val price: Int?,
    val direction: Wgs84?,
    val dropOff: DropOff?,
) {
    /** 차량 정보 */
    data class Car(
        val id: String?, /** 차량 ID */
        val name: String?, /** 차량 이름 */
    ) : Parcelable {
        /**
         * Returns 0 because Car holds only strings and no file descriptors that would call for the
         * CONTENTS_FILE_DESCRIPTOR flag.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id then name; either may be null, and Parcel.writeString records the null so
         * readString gives null back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> = object : Parcelable.Creator<Car> {
                override fun createFromParcel(parcel: Parcel): Car {
                    // Kotlin evaluates arguments left to right, so the first readString becomes id
                    // and the second name, matching the write order; swapping the writes would
                    // silently swap the fields.
                    return Car(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Car?> {
                    // Creator contract: an array of the requested size with every slot null, for
                    // the framework to fill.
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * DropOff - 주차장 픽업 장소 정보
     */
    data class DropOff(
        val detailLocation: String,          /** 주차장 위치 */
        val images: List<ImageMeta>?,        /** 이미지 */
        val pickUp: PickUp?,
    ) : Parcelable {
        /**
         * Neither DropOff nor its nested images or pick-up data carry file descriptors, so 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * One image reference. url is non-null, and the reader enforces that with !!, so a parcel
         * whose url slot holds null fails with a NullPointerException.
         */
        data class ImageMeta(
            val url: String,        /** 이미지 주소 */
            val type: ImageType,    /** 이미지 타입 */
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ImageMeta> =
                    object : Parcelable.Creator<ImageMeta> {
                        override fun createFromParcel(parcel: Parcel): ImageMeta {
                            // Reads url first, then hands the next string to ImageType's creator,
                            // mirroring writeToParcel, which writes url and then lets the enum
                            // write its own name.
                            return ImageMeta(
                                parcel.readString()!!,
                                ImageType.CREATOR.createFromParcel(parcel)
                            )
                        }

                        override fun newArray(size: Int): Array<ImageMeta?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                // Delegates to the enum instead of writing an ordinal, so the stored value is the
                // constant name, for example the string MAP.
                type.writeToParcel(parcel, flags)
            }

            /**
             * Image kinds, serialized by name, so renaming a constant makes parcels that carry the
             * old name unreadable through valueOf.
             */
            enum class ImageType : Parcelable {
                MAP,
                SIGHT,
                UNKNOWN;

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(name)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ImageType> =
                        object : Parcelable.Creator<ImageType> {
                            override fun createFromParcel(parcel: Parcel): ImageType {
                                // valueOf matches the exact name and throws
                                // IllegalArgumentException for a string with no matching constant
                                // rather than returning UNKNOWN; a null string fails earlier at
                                // !!.
                                return valueOf(parcel.readString()!!)
                            }

                            override fun newArray(size: Int): Array<ImageType?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }
        }

        /**
         * Pick-up place inside a drop-off: a required name plus an optional image list that uses
         * the same 0/1 framing as DropOff.images.
         */
        data class PickUp(
            val name: String,           /** 주차장 이름 */
            val images: List<ImageMeta>?,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                // Presence flag: 0 means the list was null, and nothing else follows for it.
                if (images == null) {
                    dest.writeInt(0)
                } else {
                    // Writes 1, then the element count, then each element; two images become 1, 2,
                    // url1, type1, url2, type2. An empty list writes 1, 0, so it comes back as an
                    // empty list, not null.
                    dest.writeInt(1)
                    dest.writeInt(images.size)
                    for (v in images) v.writeToParcel(dest, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PickUp> = object : Parcelable.Creator<PickUp> {
                    override fun createFromParcel(parcel: Parcel): PickUp {
                        val name = parcel.readString()!!
                        // The flag must be read before the count; any value other than 0 is
                        // treated as present.
                        val images: List<ImageMeta>? = if (parcel.readInt() == 0) null else {
                            val n = parcel.readInt()
                            // Pre-sizes the list with the count just read; a negative count makes
                            // the ArrayList constructor throw before any element is read. Elements
                            // are then parsed one after another from the current parcel position.
                            val list = ArrayList<ImageMeta>(n)
                            repeat(n) { list += ImageMeta.CREATOR.createFromParcel(parcel) }
                            list
                        }
                        return PickUp(name, images)
                    }

                    override fun newArray(size: Int): Array<PickUp?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Writes detailLocation, then the framed images list, then a 0/1 flag and, when present,
         * the PickUp payload inline; createFromParcel reads these three sections in exactly this
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(detailLocation)
            if (images == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(images.size)
                for (v in images) v.writeToParcel(dest, flags)
            }
            // PickUp's fields follow the flag with no length prefix, so the reader must consume
            // exactly what PickUp.writeToParcel produced or every later read shifts.
            if (pickUp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                pickUp.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DropOff> = object : Parcelable.Creator<DropOff> {
                override fun createFromParcel(parcel: Parcel): DropOff {
                    // detailLocation is non-null, so a null string in this slot throws at !!.
                    val detail = parcel.readString()!!
                    val images: List<ImageMeta>? = if (parcel.readInt() == 0) null else {
                        val n = parcel.readInt()
                        val list = ArrayList<ImageMeta>(n)
                        repeat(n) { list += ImageMeta.CREATOR.createFromParcel(parcel) }
                        list
                    }
                    // Same flag convention: 0 means no pick-up; otherwise PickUp's creator reads
                    // the name and its own image section.
                    val pickUp: PickUp? = if (parcel.readInt() == 0) null else
                        PickUp.CREATOR.createFromParcel(parcel)
                    return DropOff(detail, images, pickUp)
                }

                override fun newArray(size: Int): Array<DropOff?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * ExitInfo - 출차 정보
     */
    data class ExitInfo(
        val waitTime: Int?,     /** 대기 시간 */
        val waitCount: Int?,    /**  대기 인원 */
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable Int is written as a flag plus value, because Parcel has no null for
         * primitives; waitTime 5 with waitCount null writes 1, 5, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (waitTime == null) dest.writeInt(0) else {
                dest.writeInt(1); dest.writeInt(
                waitTime
            )
            }
            if (waitCount == null) dest.writeInt(0) else {
                dest.writeInt(1); dest.writeInt(
                waitCount
            )
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExitInfo> = object : Parcelable.Creator<ExitInfo> {
                override fun createFromParcel(parcel: Parcel): ExitInfo {
                    // Arguments are evaluated left to right, so the first flag and value become
                    // waitTime and the next become waitCount; reading 1, 5, 0 yields waitTime 5
                    // and waitCount null. A real value of 0 still survives, because the flag and
                    // not the value signals null.
                    return ExitInfo(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ExitInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /** 주차장 정보 */
    data class ParkingLot(
        val id: String,     /** 주차장 ID */
        val name: String,   /** 주차장 이름 */
        val lat: Double,
        val lng: Double,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fixed layout of two strings and then two doubles, read back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeDouble(lat)
            dest.writeDouble(lng)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingLot> =
                object : Parcelable.Creator<ParkingLot> {
                    override fun createFromParcel(parcel: Parcel): ParkingLot {
                        // id and name must be non-null here; lat and then lng are read as doubles,
                        // matching writeDouble.
                        return ParkingLot(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readDouble(),
                            parcel.readDouble()
                        )
                    }

                    override fun newArray(size: Int): Array<ParkingLot?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /** 요금 정보 */
    data class ProductItem(
        val id: String?,                    /**  ID */
        val name: String,                   /**  요금 이름 */
        val description: String,            /**  설명 */
        val baseFare: Int,                  /**  기본 가격 */
        val baseTime: Int,                  /**  기본 시간 */
        val additionalFare: Int,            /**  추가 요금 */
        val discountFare: Int,              /**  할인 요금 */
        val finalFare: Int,                 /**  최종 요금. 이용요금 */
        val parkingPrice: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fixed layout of three strings, five ints and a boolean stored as an int; only id may be
         * null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(description)
            dest.writeInt(baseFare)
            dest.writeInt(baseTime)
            dest.writeInt(additionalFare)
            dest.writeInt(discountFare)
            dest.writeInt(finalFare)
            // The boolean goes out through writeInt, so true becomes 1 and false becomes 0.
            dest.writeInt(if (parkingPrice) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductItem> =
                object : Parcelable.Creator<ProductItem> {
                    override fun createFromParcel(parcel: Parcel): ProductItem {
                        // Reads id as nullable and name and description with !!, then the five
                        // ints in declaration order from baseFare to finalFare, and treats any
                        // nonzero last int as true.
                        return ProductItem(
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<ProductItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    // Reservation unit, parcelled by constant name like the other enums here.
    enum class ReservationUnitType : Parcelable {
        MINUTE,
        DAY,
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReservationUnitType> =
                object : Parcelable.Creator<ReservationUnitType> {
                    override fun createFromParcel(parcel: Parcel): ReservationUnitType {
                        // Exact-name lookup; a name with no matching constant throws
                        // IllegalArgumentException.
                        return valueOf(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ReservationUnitType?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * ServiceType - 주차장 출고 서비스 종류
     */
    enum class ServiceType2 : Parcelable {
        POSITION,   // 정점
        WIDE,       // 광역
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServiceType2> =
                ServiceTypeCreator()
        }

        class ServiceTypeCreator : Parcelable.Creator<ServiceType2> {
            override fun createFromParcel(parcel: Parcel): ServiceType2 {
                // Reads back the name written by writeToParcel; an unknown name throws
                // IllegalArgumentException and a null string throws NullPointerException at !!.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ServiceType2?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Product kind, parcelled as its constant name.
    enum class ProductType2 : Parcelable {
        BASIC,
        AIRPORT,
        UNKNOWN;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductType2> =
                object : Parcelable.Creator<ProductType2> {
                    override fun createFromParcel(parcel: Parcel): ProductType2 {
                        // Same exact-name rule: a string with no matching constant throws instead
                        // of falling back to UNKNOWN.
                        return valueOf(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ProductType2?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /** 대리주차장 정보 */
    data class Provider(
        val code: String?,          /** 대리주차사 코드 */
        val name: String,           /** 대리주차사 이름 */
        val phoneNumber: String?    /** 대리주차사 전화번호 */
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only name is required; code and phoneNumber may be written as null strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(name)
            dest.writeString(phoneNumber)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Provider> =
                object : Parcelable.Creator<Provider> {
                    override fun createFromParcel(parcel: Parcel): Provider {
                        // Reads code, name and phoneNumber in write order; only name is forced
                        // non-null.
                        return Provider(
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Provider?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /** 픽업 할 곳 정보 */
    data class Spot(
        val id: String,
        val name: String,
        val lat: Double,
        val lng: Double,
        val address: String,
        val flightType: String?,      // ← null可
        val startEndTime: String?     // ← null可
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the two required strings, both coordinates, the required address, and finally the
         * two nullable strings; the reader depends on this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeDouble(lat)
            dest.writeDouble(lng)
            dest.writeString(address)
            dest.writeString(flightType)
            dest.writeString(startEndTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spot> = object : Parcelable.Creator<Spot> {
                override fun createFromParcel(parcel: Parcel): Spot {
                    // !! applies only to id, name and address; flightType and startEndTime come
                    // back null when null was written.
                    return Spot(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Spot?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
