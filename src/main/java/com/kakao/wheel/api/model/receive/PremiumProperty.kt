/*
 * Bundles four nullable parts (waiting info, a list of cancel penalties, a no-show penalty and
 * stopover info) and parcels them field by field. writeToParcel and createFromParcel must handle
 * the fields in the same order, each preceded by an int marker that is 1 when the field is present
 * and 0 when it is null. The companion also holds fixed default instances of each part.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class PremiumProperty(
        val waiting_info: PremiumWaitingInfo?,
        val cancel_penalty: List<PremiumCancelPenalty>?,
        val noshow_penalty: PremiumNoShowPenalty?,
        val stopover_info: PremiumStopoverInfo?
) : Parcelable {

    companion object {
        /**
         * createFromParcel never substitutes these, so a null field stays null after a round trip.
         */
        val DEFAULT_WAITING_INFO = PremiumWaitingInfo(15, 10, 3000)
        val DEFAULT_CANCEL_PENALTY = listOf(
                PremiumCancelPenalty(5, 5000),
                PremiumCancelPenalty(20, 10000)
        )
        val DEFAULT_NO_SHOW_PENALTY = PremiumNoShowPenalty(15, 10000)
        val DEFAULT_STOPOVER_INFO = PremiumStopoverInfo(3000, 500, 1000)

        @JvmField
        val CREATOR: Parcelable.Creator<PremiumProperty> = object : Parcelable.Creator<PremiumProperty> {

            override fun createFromParcel(parcel: Parcel): PremiumProperty {

                // Each field begins with a marker int; nonzero means the field's data follows, and
                // zero means null with nothing more written.
                return PremiumProperty(
                        if (parcel.readInt() != 0) PremiumWaitingInfo.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) {
                            // The list is written as marker, size, then each penalty; two
                            // penalties give 1, 2, then four ints.
                            val count = parcel.readInt()
                            ArrayList<PremiumCancelPenalty>(count).apply { repeat(count) { this@apply.add(PremiumCancelPenalty.CREATOR.createFromParcel(parcel)) } }
                        } else null,
                        if (parcel.readInt() != 0) PremiumNoShowPenalty.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) PremiumStopoverInfo.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<PremiumProperty?> {
                return arrayOfNulls<PremiumProperty>(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // also returns its non-null receiver, so the elvis branch writes 0 only when the field is
        // null.
        waiting_info?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        cancel_penalty?.also {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        noshow_penalty?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        stopover_info?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}
