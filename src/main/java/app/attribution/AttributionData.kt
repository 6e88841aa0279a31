/*
 * Defines a set of Parcelable data classes that all share a nullable referrer and unique string,
 * so each can be flattened into an Android Parcel and rebuilt later. Each variant's writeToParcel
 * writes referrer, then unique, then its own fields. Its secondary Parcel constructor reads the
 * same values back by position in that order. The companion CREATOR gives the framework a factory
 * that calls that constructor. Variants differ only in their extra fields, and some extra strings
 * are required, so reading a parcel that holds null there fails.
 */
package app.attribution

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable destination data carrying the referrer and the unique identifier of an attribution.
 */
interface AttributionData : Parcelable {
    /**
     * Every variant writes this string first and reads it first, so a reader expects it at the
     * start of each parcelled payload.
     */
    val referrer: String?
    val unique: String?

    data class Home(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {

        // Reads the two strings in the same order writeToParcel writes them. Both fields are
        // strings, so swapping the order would not fail; it would silently exchange referrer and
        // unique.
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        // A null referrer or unique is written as a null string and comes back as null, so
        // Home(null, null) survives a round trip unchanged.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        // Zero means the flattened contents contain no special objects such as file descriptors;
        // every field here is a plain string or double.
        override fun describeContents(): Int {
            return 0
        }

        // The companion is named CREATOR because Android looks up a static field with exactly that
        // name when unparceling. Renaming it would make rebuilding this class from a Parcel fail.
        companion object CREATOR : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                return Home(parcel)
            }

            /**
             * Used when an array of this type is unparceled; slots start null and are filled by
             * createFromParcel.
             */
            override fun newArray(size: Int): Array<Home?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same two-string layout as Home. Equality still differs by class, so SubscriptionPass("r",
     * "u") is not equal to Home("r", "u").
     */
    data class SubscriptionPass(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionPass> {
            override fun createFromParcel(parcel: Parcel): SubscriptionPass {
                return SubscriptionPass(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionPass?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PurchasePass(
        override val referrer: String?,
        override val unique: String?,
        val passId: String
    ) : AttributionData {
        /**
         * The third string is asserted non-null to fit the non-null passId. If a parcel holds null
         * at that position, reading throws a NullPointerException. The non-null property means
         * writeToParcel never writes one.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
            // passId comes after the two shared fields; the constructor above reads it third, so
            // both must move together if fields are added.
            parcel.writeString(passId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PurchasePass> {
            override fun createFromParcel(parcel: Parcel): PurchasePass {
                return PurchasePass(parcel)
            }

            override fun newArray(size: Int): Array<PurchasePass?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries a required tripId, with the same three-string layout and null check as PurchasePass.
     */
    data class AlteLio(
        override val referrer: String?,
        override val unique: String?,
        val tripId: String
    ) : AttributionData {
        /**
         * tripId is read with a non-null assertion, so a parcel built with null in third position
         * cannot be read into this class.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
            parcel.writeString(tripId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AlteLio> {
            override fun createFromParcel(parcel: Parcel): AlteLio {
                return AlteLio(parcel)
            }

            override fun newArray(size: Int): Array<AlteLio?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike PurchasePass and AlteLio, every extra field here is nullable, so any of the five
     * strings may be null and still round-trip.
     */
    data class Malfunction(
        override val referrer: String?,
        override val unique: String?,
        val partner: String?,
        val deviceCode: String?,
        val tripId: String?
    ) : AttributionData {
        /**
         * Reads five strings by position. A value written in one slot is read into whichever
         * property sits at that index here, whatever its name.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Order is referrer, unique, partner, deviceCode, tripId. Any new field must be added at
         * the same position here and in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
            parcel.writeString(partner)
            parcel.writeString(deviceCode)
            parcel.writeString(tripId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Malfunction> {
            override fun createFromParcel(parcel: Parcel): Malfunction {
                return Malfunction(parcel)
            }

            override fun newArray(size: Int): Array<Malfunction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two-string variant with the same layout as Home; only its class identifies what the payload
     * is for.
     */
    data class SubscriptionManagement(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionManagement> {
            override fun createFromParcel(parcel: Parcel): SubscriptionManagement {
                return SubscriptionManagement(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionManagement?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two-string variant; parcelled bytes are identical to Home's, so the CREATOR used to read
     * decides which class is built.
     */
    data class SubscriptionPaymentChange(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionPaymentChange> {
            override fun createFromParcel(parcel: Parcel): SubscriptionPaymentChange {
                return SubscriptionPaymentChange(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionPaymentChange?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two-string variant with the same read and write order as the others.
     */
    data class SubscriptionRestart(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionRestart> {
            override fun createFromParcel(parcel: Parcel): SubscriptionRestart {
                return SubscriptionRestart(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionRestart?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two-string variant with the same parcel layout as Home.
     */
    data class PassHome(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PassHome> {
            override fun createFromParcel(parcel: Parcel): PassHome {
                return PassHome(parcel)
            }

            override fun newArray(size: Int): Array<PassHome?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two-string variant with the same parcel layout as Home.
     */
    data class MyPass(
        override val referrer: String?,
        override val unique: String?
    ) : AttributionData {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MyPass> {
            override fun createFromParcel(parcel: Parcel): MyPass {
                return MyPass(parcel)
            }

            override fun newArray(size: Int): Array<MyPass?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The only variant mixing primitives with strings. lat and lng are non-null doubles, while
     * partnerCode and deviceType are required strings.
     */
    data class RecommendDevice(
        override val referrer: String?,
        override val unique: String?,
        val lat: Double,
        val lng: Double,
        val partnerCode: String,
        val deviceType: String
    ) : AttributionData {
        /**
         * Order must match writeToParcel: two strings, two doubles, then two strings. For example,
         * RecommendDevice(null, "u1", 52.5, 13.4, "P", "T") writes null, "u1", 52.5, 13.4, "P",
         * "T" and reads back an equal object. Reading a double where a string was written would
         * misinterpret the parcel data.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(
                parcel: Parcel,
                flags: Int
        ) {
            parcel.writeString(referrer)
            parcel.writeString(unique)
            // lat is written before lng; the constructor's first readDouble fills lat, so swapping
            // these lines would swap the coordinates.
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
            // partnerCode and deviceType are read back with non-null assertions, so a parcel
            // holding null in these positions cannot be read.
            parcel.writeString(partnerCode)
            parcel.writeString(deviceType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR :
                Parcelable.Creator<RecommendDevice> {
            override fun createFromParcel(
                    parcel: Parcel
            ): RecommendDevice {
                // Delegates to the secondary constructor, which does all field reading.
                return RecommendDevice(
                        parcel
                )
            }

            override fun newArray(
                    size: Int
            ): Array<RecommendDevice?> {
                // Fills an array of the requested size with nulls; a size of zero gives an empty
                // array.
                return arrayOfNulls(size)
            }
        }
    }
}
