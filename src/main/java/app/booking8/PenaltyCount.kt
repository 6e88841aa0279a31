/*
 * Carries no-show and late-cancel counts plus a penalty flag across Parcel boundaries, and
 * writeToParcel and PenaltyCountCreator must keep the same field order.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class PenaltyCount(
    val noShowCount: Int,
    val lateCancelCount: Int,
    val penalty: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(noShowCount)
        writeInt(lateCancelCount)
        // The flag is written as an int, 1 for true and 0 for false.
        writeInt(if (penalty) 1 else 0)
    }

    class PenaltyCountCreator : Parcelable.Creator<PenaltyCount> {
        /**
         * Fields are read in the order they were written, and any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = PenaltyCount(
            noShowCount = parcel.readInt(),
            lateCancelCount = parcel.readInt(),
            penalty = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PenaltyCount?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is how Android locates a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PenaltyCount> = PenaltyCountCreator()
    }
}
