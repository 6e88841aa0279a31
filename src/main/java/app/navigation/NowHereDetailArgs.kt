/*
 * Parcelable arguments: a required id, two boolean flags and an optional replyId, written and read
 * in that fixed order.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable

data class NowHereDetailArgs(
    val id: String,
    val focusInput: Boolean = false,
    val scrollToReply: Boolean = false,
    val replyId: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // Booleans are written as ints, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            writeInt(if (focusInput) 1 else 0)
            writeInt(if (scrollToReply) 1 else 0)
            // writeString accepts null, so a missing replyId round-trips as null, which is why its
            // read has no !!.
            writeString(replyId)
        }
    }

    class NowHereDetailArgsCreator : Parcelable.Creator<NowHereDetailArgs> {
        override fun createFromParcel(parcel: Parcel): NowHereDetailArgs {
            return parcel.run {
                NowHereDetailArgs(
                    id = readString()!!,
                    focusInput = readInt() != 0,
                    scrollToReply = readInt() != 0,
                    replyId = readString()
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<NowHereDetailArgs?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NowHereDetailArgs> = NowHereDetailArgsCreator()
    }
}
