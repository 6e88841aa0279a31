/*
 * Bundles optional premium waiting, cancel-penalty, no-show and stopover settings and carries them
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, each behind an int
 * flag where 0 means null. CREATOR.createFromParcel reads the flags and fields back in that same
 * order and hands each nested object to its own CREATOR. The companion also holds fixed default
 * waiting, cancel and no-show values.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class PremiumProperty(
    val waitingInfo: PremiumWaitingInfo?,
    val cancelPenalty: List<PremiumCancelPenalty>?,
    val noshowPenalty: PremiumNoShowPenalty?,
    val stopoverInfo: PremiumStopoverInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PremiumProperty> {
                override fun createFromParcel(parcel: Parcel): PremiumProperty {
                    val waitingInfo =
                        if (parcel.readInt() == 0) null else PremiumWaitingInfo.CREATOR.createFromParcel(parcel)
                    // A present list is read as flag 1, then its size, then that many elements, so
                    // two penalties appear as 1, 2, element, element. An empty list writes 1, 0
                    // and comes back empty rather than null.
                    val cancelPenalty: ArrayList<PremiumCancelPenalty>?
                    if (parcel.readInt() == 0) {
                        cancelPenalty = null
                    } else {
                        val size = parcel.readInt()
                        cancelPenalty = ArrayList(size)
                        for (i in 0 until size) {
                            cancelPenalty.add(PremiumCancelPenalty.CREATOR.createFromParcel(parcel))
                        }
                    }
                    val noshowPenalty =
                        if (parcel.readInt() == 0) null else PremiumNoShowPenalty.CREATOR.createFromParcel(parcel)
                    // This is the same flag test as the fields above, written with != 0, so any
                    // nonzero flag means the object is present.
                    val stopoverInfo =
                        if (parcel.readInt() != 0) PremiumStopoverInfo.CREATOR.createFromParcel(parcel) else null
                    return PremiumProperty(waitingInfo, cancelPenalty, noshowPenalty, stopoverInfo)
                }

                override fun newArray(size: Int): Array<PremiumProperty?> = arrayOfNulls(size)
            }

        /**
         * Neither writeToParcel nor createFromParcel applies these defaults, so a null field stays
         * null after a parcel round trip.
         */
        val DEFAULT_WAITING_INFO = PremiumWaitingInfo(15, 10, 3000)

        val DEFAULT_CANCEL_PENALTY = listOf(
            PremiumCancelPenalty(5, 5000),
            PremiumCancelPenalty(20, 10000)
        )

        val DEFAULT_NO_SHOW_PENALTY = PremiumNoShowPenalty(15, 10000)
    }

    override fun describeContents() = 0

    /**
     * Field order and flag layout here must match createFromParcel exactly. Nested objects are
     * written inline with no type tag, so one extra or missing write misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (waitingInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            waitingInfo.writeToParcel(parcel, flags)
        }

        if (cancelPenalty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelPenalty.size)
            cancelPenalty.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (noshowPenalty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            noshowPenalty.writeToParcel(parcel, flags)
        }

        if (stopoverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stopoverInfo.writeToParcel(parcel, flags)
        }
    }
}
