/*
 * Carries the options of a ride call request and lets Android pass them between components as a
 * Parcelable. writeToParcel flattens each property into a Parcel in declaration order, and the
 * nested Creator rebuilds a CallOption by reading the same sequence back, so the two must change
 * together because a Parcel holds no field names. Nullable non-string values are preceded by an
 * int flag, 0 for null and 1 for present, while strings and the card name handle null themselves.
 * The companion's CREATOR exposes the Creator to the platform.
 */
package com.kakao.wheel.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.ArrayList

data class CallOption(
    val carId: String? = null,
    val fixedFare: Int? = null,
    val origin: LocationRequest? = null,
    val destination: LocationRequest? = null,
    val wayPoints: List<LocationRequest>? = null,
    val autopayCardKey: String? = null,
    val couponId: String? = null,
    val estimation: FareInfo? = null,
    val pin: String? = null,
    val cardName: CharSequence? = null,
    val couponDiscountValue: Int? = null,
    val bizInfo: CallRequestBizInfo? = null,
    val phoneNumber: String? = null,
    val fareType: WheelFareType? = null
) : Parcelable {

    enum class ClearType { ALL, ORIGIN, DESTINATION }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must be mirrored in createFromParcel, or every
     * later read lands on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carId)
        if (fixedFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fixedFare)
        }
        if (origin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            origin.writeToParcel(parcel, flags)
        }
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
        // Written as flag, count, then each element: two way points give 1, 2 and two location
        // records, while null gives a lone 0 and reads back as null rather than an empty list.
        if (wayPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wayPoints.size)
            wayPoints.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(autopayCardKey)
        parcel.writeString(couponId)
        if (estimation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            estimation.writeToParcel(parcel, flags)
        }
        parcel.writeString(pin)
        // TextUtils keeps the card name's styling spans and writes null itself, so no flag is
        // needed here.
        TextUtils.writeToParcel(cardName, parcel, flags)
        if (couponDiscountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(couponDiscountValue)
        }
        if (bizInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bizInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(phoneNumber)
        if (fareType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name and restored with valueOf, so renaming a constant makes
            // older parcels fail to read.
            parcel.writeString(fareType.name)
        }
    }

    class Creator : Parcelable.Creator<CallOption> {
        /**
         * Arguments are positional, so their order here is the parcel's read order.
         */
        override fun createFromParcel(parcel: Parcel): CallOption {
            return CallOption(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<LocationRequest>().createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<LocationRequest>().createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    ArrayList<LocationRequest>(size).apply {
                        repeat(size) { add(parcelableCreator<LocationRequest>().createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<FareInfo>().createFromParcel(parcel) },
                parcel.readString(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<CallRequestBizInfo>().createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { WheelFareType.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<CallOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the platform looks up by reflection when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallOption> = Creator()
    }
}
