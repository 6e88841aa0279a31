/*
 * Carries a required region code plus an optional place and written feed across a Parcel. Each
 * optional part gets a presence flag first, so FeedArgsCreator can rebuild the args by reading in
 * the same order.
 */
package nowhere.args

import android.os.Parcel
import android.os.Parcelable
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail

data class NowHereWriteFeedArgs(
    val hCode: NowHereHCode,
    val place: PoiDetail? = null,
    val writtenFeed: NowHereFeedItem? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        hCode.writeToParcel(parcel, flags)

        // A written 0 marks null, and 1 is followed by the place's own parcel data.
        if (place == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            place.writeToParcel(parcel, flags)
        }

        if (writtenFeed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            writtenFeed.writeToParcel(parcel, flags)
        }
    }

    class FeedArgsCreator : Parcelable.Creator<NowHereWriteFeedArgs> {
        override fun createFromParcel(parcel: Parcel): NowHereWriteFeedArgs {
            // Reads must follow writeToParcel's order: code, then place flag and data, then feed
            // flag and data. Any mismatch misreads everything after it.
            return NowHereWriteFeedArgs(
                hCode = NowHereHCode.CREATOR.createFromParcel(parcel),
                place = if (parcel.readInt() == 0) null else PoiDetail.CREATOR.createFromParcel(parcel),
                writtenFeed = if (parcel.readInt() == 0) null else NowHereFeedItem.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<NowHereWriteFeedArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NowHereWriteFeedArgs> = FeedArgsCreator()
    }
}
