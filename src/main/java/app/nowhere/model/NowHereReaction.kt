/*
 * Carries one user's reaction state for a feed item, and optionally a reply, across a Parcel.
 * writeToParcel and createFromParcel handle the same ten fields in the same order, so adding,
 * removing or reordering a field must change both together.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class NowHereReaction(
    val bookmarked: Boolean,
    val feedId: String,
    val replyId: String?,
    val parentReplyId: String?,
    val flagged: Boolean,
    val liked: Boolean,
    val likedAt: String?,
    val shared: Boolean,
    val userId: String,
    val viewed: Boolean

) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as ints, 1 for true and 0 for false. The reader maps any nonzero value
     * to true, so liked written as 1 reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (bookmarked) 1 else 0)
        dest.writeString(feedId)
        dest.writeString(replyId)
        dest.writeString(parentReplyId)
        dest.writeInt(if (flagged) 1 else 0)
        dest.writeInt(if (liked) 1 else 0)
        dest.writeString(likedAt)
        dest.writeInt(if (shared) 1 else 0)
        dest.writeString(userId)
        dest.writeInt(if (viewed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NowHereReaction> {
        /**
         * feedId and userId are asserted non-null on read. The nullable strings come back null if
         * null was written.
         */
        override fun createFromParcel(parcel: Parcel): NowHereReaction =
            NowHereReaction(
                bookmarked = parcel.readInt() != 0,
                feedId = parcel.readString()!!,
                replyId= parcel.readString(),
                parentReplyId = parcel.readString(),
                flagged = parcel.readInt() != 0,
                liked = parcel.readInt() != 0,
                likedAt= parcel.readString(),
                shared = parcel.readInt() != 0,
                userId = parcel.readString()!!,
                viewed = parcel.readInt() != 0
            )

        override fun newArray(size:Int): Array<NowHereReaction?> = arrayOfNulls(size)
    }
}
