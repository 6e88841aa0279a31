package com.kakao.consignment.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * FareInfo groups the fare details (estimate, fixed range, AI fare, extra amounts, quote id and
 * displayed fare) into one Parcelable. Each nullable field that is not a String is written as an
 * int flag: 0 means null, and 1 means the value follows. The Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them. Nested parcelable fields write their own
 * contents straight into the same parcel.
 */
data class FareInfo(
	val estimatedInfo: EstimatedInfo?,
	val fixedFareRange: FixedFareRange,
	val aiFare: AIFare?,
	val recommendedFixedFare: Int?,
	val retryCallAdditionalFare: Int?,
	val quoteUuid: String?,
	val viewFare: FareWithDiscountRate?,
) : Parcelable {

    /**
     * The fields are read one after another, so any change in order, or a missing flag, shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else EstimatedInfo.CREATOR.createFromParcel(parcel) },
        parcelableCreator<FixedFareRange>().createFromParcel(parcel),
        parcel.readInt().let { if (it == 0) null else parcelableCreator<AIFare>().createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else FareWithDiscountRate.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        estimatedInfo?.run { parcel.writeInt(1); writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        fixedFareRange.writeToParcel(parcel, flags)
        aiFare?.run { parcel.writeInt(1); writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        // For example, 5000 writes 1 and then 5000, while null writes only 0.
        recommendedFixedFare?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        retryCallAdditionalFare?.let { parcel.writeInt(1); parcel.writeInt(it) }
            ?: parcel.writeInt(0)
        parcel.writeString(quoteUuid)
        viewFare?.run { parcel.writeInt(1); writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FareInfo> {
        override fun createFromParcel(parcel: Parcel): FareInfo = FareInfo(parcel)
		override fun newArray(size: Int): Array<FareInfo?> = arrayOfNulls(size)
	}
}
