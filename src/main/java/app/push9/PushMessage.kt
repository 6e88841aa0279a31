/*
 * Packs a push notification's type, landing URL, title and message, each of which may be null,
 * into an Android Parcel and rebuilds it from one. writeToParcel writes the four strings in a
 * fixed order, and PushMessageCreator reads them back in that same order, so the two must change
 * together.
 */
package app.push9

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val pushType: String?,
    val landingUrl: String?,
    val title: String?,
    val message: String?
) : Parcelable {
    override fun toString(): String {
        return "Push(pushType=$pushType, landingUrl=$landingUrl, title=$title, message=$message)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pushType)
        out.writeString(landingUrl)
        out.writeString(title)
        out.writeString(message)
    }

    class PushMessageCreator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(
                pushType = parcel.readString(),
                landingUrl = parcel.readString(),
                title = parcel.readString(),
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = PushMessageCreator()
    }
}
