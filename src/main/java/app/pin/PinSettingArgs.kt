/*
 * Carries an optional hash id and an optional PinAction between Android components by writing both
 * into a Parcel and rebuilding them through CREATOR.
 */
package app.pin

import android.os.Parcel
import android.os.Parcelable
import app.identity.PinAction

data class PinSettingArgs(
    val hashId: String?,
    val onSuccessPinType: PinAction?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hashId)
        out.writeParcelable(onSuccessPinType, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PinSettingArgs> {
            // Fields are read in the same order writeToParcel wrote them, string first and then
            // the parcelable, so changing one order without the other misreads the data.
            override fun createFromParcel(source: Parcel): PinSettingArgs = PinSettingArgs(
                hashId = source.readString(),
                onSuccessPinType = source.readParcelable<PinAction>(PinSettingArgs::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<PinSettingArgs?> = arrayOfNulls(size)
        }
    }
}
