/*
 * Holds one page of NowHereFeedItem entries with a next cursor and two counts, and copies it to
 * and from a Parcel. writeToParcel writes the item count, each item, the cursor, then
 * remainingTotal and total. CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class ReplyPagingModel(
    val items: List<NowHereFeedItem> = emptyList(),
    val nextCursor: String?,
    val remainingTotal: Long,
    val total: Long
) : Parcelable {
    override fun toString() =
        "NowHereReplyPagingModel(items=$items, nextCursor=$nextCursor, remainingTotal=$remainingTotal, total=$total)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items follow; an empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // writeString accepts null, so a missing cursor reads back as null.
        parcel.writeString(nextCursor)
        parcel.writeLong(remainingTotal)
        parcel.writeLong(total)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyPagingModel> = object : Parcelable.Creator<ReplyPagingModel> {
            override fun createFromParcel(parcel: Parcel): ReplyPagingModel {
                val itemCount = parcel.readInt()
                // Each item is read in turn, so each NowHereFeedItem read must use up exactly the
                // bytes its writeToParcel wrote.
                val items = MutableList(itemCount) { NowHereFeedItem.CREATOR.createFromParcel(parcel) }
                // Kotlin evaluates these arguments in the order written, which matches the cursor,
                // remainingTotal, total write order.
                return ReplyPagingModel(
                    items = items,
                    nextCursor = parcel.readString(),
                    remainingTotal = parcel.readLong(),
                    total = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ReplyPagingModel?> = arrayOfNulls(size)
        }
    }
}
