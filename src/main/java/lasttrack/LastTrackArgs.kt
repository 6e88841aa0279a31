/*
 * Carries a LastTrack and a report flag as a Parcelable, writing and reading both fields by hand
 * in a fixed order.
 */
package lasttrack

import android.os.Parcel
import android.os.Parcelable
import com.brisavik.newbike.domain.model.LastTrack

data class LastTrackArgs(
    val lastTrack: LastTrack,
    val reportEnable: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastTrackArgs> = LastTrackArgsCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The track is written first and the flag as an int (1 or 0) after it, and createFromParcel
     * must read them in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        lastTrack.writeToParcel(out, flags)
        out.writeInt(if(reportEnable) 1 else 0)
    }

    class LastTrackArgsCreator : Parcelable.Creator<LastTrackArgs> {
        override fun createFromParcel(parcel: Parcel): LastTrackArgs {
            return LastTrackArgs(LastTrack.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LastTrackArgs?> = arrayOfNulls(size)
    }
}
