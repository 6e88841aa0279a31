/*
 * Wraps one page of search results together with the input text and reference location that
 * produced it, and parcels the page by hand. The contents are written as a count followed by each
 * element, then number, size and the last flag, in the same order the Creator reads them.
 */
package com.kakao.t.library.placesearch.model.local

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

data class Paged<T : Parcelable> constructor(
    val input: String,
    val reference: Location?,
    val contents: List<T>,
    val number: Int,
    val size: Int,
    val last: Boolean = false
) : Parcelable {

    /**
     * This value is evaluated once from contents when the object is built, not on each access.
     */
    val isEmpty: Boolean = contents.isEmpty()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(input)
            writeSerializable(reference)

            // The count goes first so the reader knows how many readParcelable calls to make.
            // writeParcelable records each element's class so that it can be recreated with
            // Paged's class loader.
            contents.size.let {
                writeInt(it)
                contents.forEach { content ->
                    out.writeParcelable(content, flags)
                }
            }

            writeInt(number)
            writeInt(size)
            // The Boolean is stored as 1 or 0, and any nonzero value is read back as true.
            writeInt(if (last) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Shared empty page with blank input, no reference, no contents, page 0 of size 0, and
         * marked as last.
         */
        val EMPTY = Paged<Parcelable>("", null, listOf(), 0, 0, true)

        @JvmField
        val CREATOR: Parcelable.Creator<Paged<*>> = Creator()
    }

    class Creator : Parcelable.Creator<Paged<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Paged<*> {
            return Paged(
                parcel.readString()!!,
                parcel.readSerializable() as Location?,
                // entries read as null are kept in the list as they are
                parcel.readInt().let { contentsCount ->
                    (0 until contentsCount).map {
                        parcel.readParcelable<Parcelable>(Paged::class.java.classLoader)
                    }
                } as List<Parcelable>,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Paged<*>?> {
            return arrayOfNulls(size)
        }
    }
}
