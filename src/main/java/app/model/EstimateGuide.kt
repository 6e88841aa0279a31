/*
 * Lets a fare text and its FareRule travel in an Android Parcel: the string is written first, then
 * FareRule appends its own fields, and the creator reads them back in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class EstimateGuide(
    val fareInfo: String,
    val fareRule: FareRule
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fareInfo)
        fareRule.writeToParcel(dest, flags)
    }

    class EstimateGuideCreator : Parcelable.Creator<EstimateGuide> {
        override fun createFromParcel(source: Parcel): EstimateGuide {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position.
            return EstimateGuide(
                source.readString()!!,
                FareRule.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<EstimateGuide?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimateGuide> = EstimateGuideCreator()
    }
}
