/*
 * Holds a request's locations, fare, payment, coupon, estimate and option fields as an immutable
 * value that can be passed through an Android Parcel. writeToParcel writes every field in a fixed
 * order, and the nested Creator reads them back in exactly that order, so the two must change
 * together. Nullable values that Parcel cannot mark on its own get a leading int flag: 1 for
 * present and 0 for absent, with the value following only when present. CREATOR is the static
 * entry point the framework uses to rebuild instances.
 */
package com.kakao.wheel.api.model.send

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.kakao.wheel.api.model.receive.Estimation
import com.kakao.wheel.api.model.receive.FareInfo
import com.kakao.wheel.api.model.receive.WheelCall.FareType

/**
 * scheduledAt defaults to null, so callers may omit it, but it is still written, as the last field
 * in the parcel.
 */
data class CallRequest(
        val carId: String?,
        val fixedFare: Int?,
        val origin: LocationRequest,
        val destination: LocationRequest,
        val wayPoints: List<LocationRequest>?,
        val paymentMethodType: String?,
        val autoPayCardKey: String?,
        val couponId: String?,
        val standardEstimation: FareInfo?,
        val pin: String?,
        val cardName: CharSequence?,
        val couponDiscountValue: Int?,
        val bizInfo: CallRequestBizInfo?,
        val phoneNumber: String?,
        val fareType: FareType,
        val eventCodes: List<String>,
        val selectedEstimation: Estimation?,
        val useTPoint: Boolean,
        val hadNoCarInfo: Boolean,
        val scheduledAt: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel format, so a write added or moved without the matching
     * read in createFromParcel shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carId)

        // For fixedFare 3000 the parcel gets 1 then 3000, and for null it gets only 0; the reader
        // takes the second int only after it sees 1.
        if (fixedFare != null) {
            dest.writeInt(1)
            dest.writeInt(fixedFare)
        } else {
            dest.writeInt(0)
        }

        // Origin and destination are non-null, so they are written with no flag and read back
        // directly.
        origin.writeToParcel(dest, 0)
        destination.writeToParcel(dest, 0)

        // Two way points are written as 1, 2, then two location records, and the reader's loop
        // counts down from 2 to 0. An empty list writes 1 and 0 and comes back as an empty list,
        // not null.
        if (wayPoints != null) {
            dest.writeInt(1)
            dest.writeInt(wayPoints.size)
            wayPoints.forEach { point -> point.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }

        dest.writeString(paymentMethodType)
        dest.writeString(autoPayCardKey)
        dest.writeString(couponId)

        if (standardEstimation != null) {
            dest.writeInt(1)
            standardEstimation.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(pin)
        // The card name goes through TextUtils so its text spans are kept, and it is read back
        // with CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(cardName, dest, 0)

        if (couponDiscountValue != null) {
            dest.writeInt(1)
            dest.writeInt(couponDiscountValue)
        } else {
            dest.writeInt(0)
        }

        if (bizInfo != null) {
            dest.writeInt(1)
            bizInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(phoneNumber)
        // The fare type is stored by its enum name and restored with valueOf, so the parcel
        // depends on the constant names, not their order.
        dest.writeString(fareType.name)
        // A null string list read back is turned into an empty list.
        dest.writeStringList(eventCodes)

        if (selectedEstimation != null) {
            dest.writeInt(1)
            selectedEstimation.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Booleans are stored as ints, and any nonzero value reads back as true.
        dest.writeInt(if (useTPoint) 1 else 0)
        dest.writeInt(if (hadNoCarInfo) 1 else 0)

        dest.writeString(scheduledAt)
    }

    /**
     * Kotlin evaluates named arguments in the order they are written, which keeps these reads in
     * the same sequence as the writes.
     */
    class Creator : Parcelable.Creator<CallRequest> {
        override fun createFromParcel(source: Parcel): CallRequest {
            return CallRequest(
                    carId = source.readString(),
                    fixedFare = if (source.readInt() == 0) null else source.readInt(),
                    origin = parcelableCreator<LocationRequest>().createFromParcel(source),
                    destination = parcelableCreator<LocationRequest>().createFromParcel(source),
                    wayPoints = if (source.readInt() == 0) null else {
                        // The count is read first so the list is created with its final capacity
                        // before the loop fills it.
                        var count = source.readInt()
                        ArrayList<LocationRequest>(count).apply {
                            while (count != 0) {
                                add(parcelableCreator<LocationRequest>().createFromParcel(source)); count -= 1
                            }
                        }
                    },
                    paymentMethodType = source.readString(),
                    autoPayCardKey = source.readString(),
                    couponId = source.readString(),
                    standardEstimation = if (source.readInt() == 0) null else parcelableCreator<FareInfo>().createFromParcel(source),
                    pin = source.readString(),
                    cardName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    couponDiscountValue = if (source.readInt() == 0) null else source.readInt(),
                    bizInfo = if (source.readInt() == 0) null else parcelableCreator<CallRequestBizInfo>().createFromParcel(source),
                    phoneNumber = source.readString(),
                    fareType = FareType.valueOf(source.readString()!!),
                    eventCodes = (source.createStringArrayList() ?: emptyList()),
                    selectedEstimation = if (source.readInt() == 0) null else Estimation.CREATOR.createFromParcel(source),
                    useTPoint = source.readInt() != 0,
                    hadNoCarInfo = source.readInt() != 0,
                    scheduledAt = source.readString()
            )
        }

        override fun newArray(size: Int): Array<CallRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallRequest> = Creator()
    }
}
