/*
 * Holds a push notification's type, landing URL, title and text, and parcels them by hand.
 * writeToParcel and CREATOR must read and write in the same order: a 0/1 presence flag, the type
 * name when present, then the three strings.
 */
package app.notification2

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val notiType: NotiType?,
    val landingUrl: String?,
    val title: String?,
    val message: String?,
) : Parcelable {

    enum class NotiType(val value: String) {
        USE_INFO("USE_INFO"), CANCEL_INFO("CANCEL_INFO")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        notiType?.let {
            out.writeInt(1)
            // The reader rebuilds the type with valueOf, so this name must match a NotiType
            // constant.
            out.writeString(it.name)
        } ?: out.writeInt(0)
        out.writeString(landingUrl)
        out.writeString(title)
        out.writeString(message)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Push(notiType=$notiType, landingUrl=$landingUrl, title=$title, message=$message)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = object : Parcelable.Creator<PushMessage> {
            override fun createFromParcel(parcel: Parcel) = PushMessage(
                if (parcel.readInt() == 0) null else NotiType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
        }
    }
}
