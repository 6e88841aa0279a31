/*
 * Writes a manual's title, HTML and source usage stage to a Parcel and rebuilds them in the same
 * field order.
 */
package app.velvotix.args

import android.os.Parcel
import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger.UsageStage

data class CarUserManualArgs(
    val title: String?,
    val html: String,
    val from: UsageStage,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(html)
        // The stage is stored by enum name and restored with valueOf, so the name must match an
        // existing constant when read, or valueOf throws.
        parcel.writeString(from.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarUserManualArgs> {
            override fun createFromParcel(parcel: Parcel) = CarUserManualArgs(
                title = parcel.readString(),
                html = parcel.readString()!!,
                from = UsageStage.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<CarUserManualArgs?> = arrayOfNulls(size)
        }
    }
}
