/*
 * Carries two flags, a required trip id and five nullable strings as a Parcelable. writeToParcel
 * and createFromParcel must keep the same field order, because a parcel is read back strictly by
 * position.
 */
package app.altelio

import android.os.Parcel
import android.os.Parcelable

data class AlteLioArgs(
    val closable: Boolean,
    val showSkipButton: Boolean,
    val tripId: String,
    val deviceCode: String?,
    val brandCode: String?,
    val mainTitle: String?,
    val subTitle: String?,
    val dialogText: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the creator treats any non-zero int as true.
        dest.writeInt(if (closable) 1 else 0)
        dest.writeInt(if (showSkipButton) 1 else 0)
        dest.writeString(tripId)
        dest.writeString(deviceCode)
        dest.writeString(brandCode)
        dest.writeString(mainTitle)
        dest.writeString(subTitle)
        dest.writeString(dialogText)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AlteLioArgsCreator : Parcelable.Creator<AlteLioArgs> {
        override fun createFromParcel(source: Parcel): AlteLioArgs {
            // The third value is tripId; the !! assumes it was written non-null, so a parcel
            // holding null in that slot throws here.
            return AlteLioArgs(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<AlteLioArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AlteLioArgs> = AlteLioArgsCreator()
    }
}
