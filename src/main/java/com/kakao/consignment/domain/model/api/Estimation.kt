/*
 * Describes one estimated service option (ids, type and payment strings, active state with
 * reasons, a business flag and optional fare info) and makes it Parcelable. writeToParcel and
 * CREATOR share one field order. Nullable ints and the nested fare info each get a leading 0 or 1
 * flag, while strings and the string list carry null on their own.
 */
package com.kakao.consignment.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Estimation(
        val serviceItemId: Int,
        val displayType: String?,
        val serviceType: String?,
        val paymentType: String?,
        val subTitle: String?,
        val isActive: Boolean,
        val inactiveReasons: List<String>?,
        val bizPossible: Boolean,
        val fareInfo: FareInfo?,
        val verticalItemId: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(serviceItemId)
        writeString(displayType)
        writeString(serviceType)
        writeString(paymentType)
        writeString(subTitle)
        // Booleans are stored as 1 or 0 ints, and the reader treats any nonzero value as true.
        writeInt((if (isActive) 1 else 0))
        // The Parcel string-list methods write a null list and read it back as null.
        writeStringList(inactiveReasons)
        writeInt((if (bizPossible) 1 else 0))
        // The presence flag comes first, then FareInfo's fields are written inline. The reader
        // then hands the parcel to parcelableCreator<FareInfo>() at the same position.
        if (fareInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            fareInfo.writeToParcel(this, flags)
        }
        // Uses the same 0 or 1 presence flag as the other nullable fields.
        if (verticalItemId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(verticalItemId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Estimation> = object : Parcelable.Creator<Estimation> {
            // Reads in exactly the write order. The FareInfo creator must consume all of its
            // inline fields before the final verticalItemId flag is read.
            override fun createFromParcel(source: Parcel): Estimation = Estimation(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.createStringArrayList(),
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else parcelableCreator<FareInfo>().createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt()
            )
            override fun newArray(size: Int): Array<Estimation?> = arrayOfNulls(size)
        }
    }
}
