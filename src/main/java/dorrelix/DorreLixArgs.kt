/*
 * Carries a single card key through a Parcel so it can be passed between Android components.
 */
package dorrelix

import android.os.Parcel
import android.os.Parcelable

data class DorreLixArgs(
    val autoPayCardKey: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(autoPayCardKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ArgsCreator : Parcelable.Creator<DorreLixArgs> {
        override fun createFromParcel(source: Parcel): DorreLixArgs {
            return DorreLixArgs(
                autoPayCardKey = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DorreLixArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static CREATOR field, which JvmField exposes on the class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DorreLixArgs> = ArgsCreator()
    }
}
