/*
 * Carries optional pickup guidance: a title plus an optional list of entries, each with a title
 * and optional message. It lets the whole tree pass through Android Parcels. Each level writes its
 * fields in a fixed order, and its CREATOR reads them back in that same order. The nullable object
 * and the nullable list are preceded by a 0/1 int flag, and the list also by its length. Reading
 * and writing must stay in step, because the Parcel carries no field names.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Guide(
    val pickupInfo: Info?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =  object : Parcelable.Creator<Guide> {
            override fun createFromParcel(parcel: Parcel) = Guide(
                parcel.run {
                    // Reads the flag written by writeToParcel; any nonzero value counts as
                    // present, and Info's fields follow directly in the same parcel.
                    if (readInt() == 0) null else Info.CREATOR.createFromParcel(this)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Guide>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing value, 1 a present one
        pickupInfo.apply {
            if (this == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                // Info writes its fields right after the 1 flag, so Guide's CREATOR can hand the
                // same parcel straight to Info.CREATOR.
                writeToParcel(dest, flags)
            }
        }
    }

    data class Info(
        val title: String,
        val contents: List<Contents>?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Info> {
                override fun createFromParcel(parcel: Parcel): Info {
                    // title is always written as non-null, so the !! assumes the parcel came from
                    // Info.writeToParcel; a null read here throws.
                    val title = parcel.readString()!!
                    val contents = parcel.run {
                        if (readInt() == 0) null
                        else {
                            // Example: flag 1 then size 2 means two Contents records follow, each
                            // a title string then a message string.
                            val size = readInt()
                            mutableListOf<Contents>().apply {
                                repeat(size) {
                                    // Each record reads from the shared parcel and advances its
                                    // position, so the next iteration starts at the following
                                    // record.
                                    Contents.CREATOR.createFromParcel(parcel).apply { add(this) }
                                }
                            }
                        }
                    }

                    return Info(title, contents)
                }

                override fun newArray(size: Int) = arrayOfNulls<Info>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(title)

                contents.apply {
                    if (this == null) writeInt(0)
                    else {
                        writeInt(1)
                        writeInt(size)
                        // Elements are written inline with no per-item flag, matching the repeat
                        // loop in createFromParcel.
                        forEach { it.writeToParcel(dest, flags) }
                    }
                }
            }
        }

        data class Contents(
            val title: String,
            val message: String?
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Contents> {
                    // message may be null and round-trips as null, while a null title read from
                    // the parcel throws.
                    override fun createFromParcel(parcel: Parcel) = Contents(
                        parcel.readString()!!,
                        parcel.readString()
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Contents>(size)
                }
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeString(title)
                    writeString(message)
                }
            }
        }
    }
}
