/*
 * Models order deep links as a sealed hierarchy of Parcelable variants, and every variant carries
 * a shared CommonParam of optional strings. Each variant writes its own fields first and then
 * hands off to CommonParam.writeToParcel. Its Parcel constructor reads the same fields in the same
 * order and then rebuilds CommonParam through parcelableCreator, so each write and read sequence
 * must stay mirrored. The base class derives isLargeProduct from the shared size value.
 */
package app.deeplink5

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

sealed class OrderDeepLink(open val commonParam: CommonParam) : Parcelable {
    /**
     * All five values default to null, so CommonParam() is a parameter set with nothing filled in.
     */
    data class CommonParam(
        val size: String? = null,
        val isSafe: String? = null,
        val ref: String? = null,
        val quickRef: String? = null,
        val minVersion: String? = null
    ) : Parcelable {
        /**
         * Reads the strings in declaration order, matching writeToParcel; a null written as a
         * string reads back as null, which the nullable fields accept.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(size)
            parcel.writeString(isSafe)
            parcel.writeString(ref)
            parcel.writeString(quickRef)
            parcel.writeString(minVersion)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that the
         * Parcelable contract requires.
         */
        companion object CREATOR : Parcelable.Creator<CommonParam> {
            override fun createFromParcel(parcel: Parcel): CommonParam {
                return CommonParam(parcel)
            }

            override fun newArray(size: Int): Array<CommonParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OrderSimpleDeepLink(override val commonParam: CommonParam = CommonParam()) :
        OrderDeepLink(commonParam), Parcelable {
        /**
         * This variant has no fields of its own, so the whole parcel content is a CommonParam,
         * read through the creator that parcelableCreator resolves.
         */
        constructor(parcel: Parcel) : this(
            parcelableCreator<CommonParam>().createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing only the CommonParam makes this variant's parcel layout identical to a bare
            // CommonParam.
            commonParam.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<OrderSimpleDeepLink> {
            override fun createFromParcel(parcel: Parcel): OrderSimpleDeepLink {
                return OrderSimpleDeepLink(parcel)
            }

            override fun newArray(size: Int): Array<OrderSimpleDeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike OrderSimpleDeepLink, commonParam has no default here, so callers must always supply
     * one.
     */
    data class OrderBunJangRefDeepLink(
        val qRef: String? = null,
        val extraOrderId: String? = null,
        override val commonParam: CommonParam
    ) : OrderDeepLink(commonParam), Parcelable {
        /**
         * Reads qRef and then extraOrderId before CommonParam, which is the same order
         * writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcelableCreator<CommonParam>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(qRef)
            parcel.writeString(extraOrderId)
            commonParam.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderBunJangRefDeepLink> {
            override fun createFromParcel(parcel: Parcel): OrderBunJangRefDeepLink {
                return OrderBunJangRefDeepLink(parcel)
            }

            override fun newArray(size: Int): Array<OrderBunJangRefDeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Coordinates are non-null doubles, while names and ids may be null.
     */
    data class OrderBelveRoDeepLink(
        val originLat: Double,
        val originLng: Double,
        val originName: String?,
        val originId: String?,
        val destLat: Double,
        val destLng: Double,
        val destName: String?,
        val destId: String?,
        override val commonParam: CommonParam,
    ) : OrderDeepLink(commonParam), Parcelable {
        /**
         * The order is origin lat, lng, name, id, then the same four for the destination, then
         * CommonParam. Swapping two readDouble calls would silently exchange values without any
         * error.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcelableCreator<CommonParam>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(originLat)
            parcel.writeDouble(originLng)
            parcel.writeString(originName)
            parcel.writeString(originId)
            parcel.writeDouble(destLat)
            parcel.writeDouble(destLng)
            parcel.writeString(destName)
            parcel.writeString(destId)
            commonParam.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            const val REF = "integrated_search"

            @JvmField
            val CREATOR: Parcelable.Creator<OrderBelveRoDeepLink> =
                object : Parcelable.Creator<OrderBelveRoDeepLink> {
                    override fun createFromParcel(parcel: Parcel): OrderBelveRoDeepLink {
                        return OrderBelveRoDeepLink(parcel)
                    }

                    override fun newArray(size: Int): Array<OrderBelveRoDeepLink?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * For example, "l" or "L" gives true, while "XL" gives false. A null size makes the safe call
     * yield null, which is not equal to "L", so the result is false. Locale.ENGLISH keeps the
     * uppercasing independent of the device locale.
     */
    val isLargeProduct: Boolean
        get() = this.commonParam.size?.uppercase(Locale.ENGLISH) == "L"
}
