/*
 * Makes a list of checklist entries parcelable by writing the entry count and then each entry's
 * three strings. The creator reads the count and rebuilds that many entries, so both sides must
 * keep this exact order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Booking2(
    val checkLists: List<CheckListItem>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells createFromParcel how many entries follow, and an empty list writes only
        // 0.
        out.writeInt(checkLists.size)
        checkLists.forEach { it.writeToParcel(out, flags) }
    }

    override fun toString(): String = "Booking(checkLists=$checkLists)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Booking2> = BookingCreator()
    }

    class BookingCreator : Parcelable.Creator<Booking2> {
        override fun createFromParcel(parcel: Parcel): Booking2 {
            val size = parcel.readInt()
            // For a count of 2 this calls the entry creator twice, and each call consumes three
            // strings in sequence.
            return Booking2((0 until size).map {
                CheckListItem.CREATOR.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<Booking2?> = arrayOfNulls(size)
    }

    data class CheckListItem(
        val title: String,
        val contents: String,
        val imageUrl: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(title)
            writeString(contents)
            writeString(imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CheckListItem> = CheckListItemCreator()
        }

        class CheckListItemCreator : Parcelable.Creator<CheckListItem> {
            /**
             * Fields are read in the same title, contents, imageUrl order that writeToParcel used,
             * and a null string here throws instead of building an entry.
             */
            override fun createFromParcel(parcel: Parcel) = CheckListItem(
                title = parcel.readString()!!,
                contents = parcel.readString()!!,
                imageUrl = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CheckListItem?> = arrayOfNulls(size)
        }
    }
}
