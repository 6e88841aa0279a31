/*
 * Carries an optional blocked-area string across Android Parcel boundaries, writing and reading it
 * as one parcel string.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Available(val blockedArea: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blockedArea)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Available> = AvailableCreator()
    }

    class AvailableCreator: Parcelable.Creator<Available> {
        /**
         * Reads back the single string writeToParcel wrote, so a null that was written comes back
         * as null.
         */
        override fun createFromParcel(parcel: Parcel) = Available(parcel.readString())
        override fun newArray(size: Int): Array<Available?> = arrayOfNulls(size)
    }
}
