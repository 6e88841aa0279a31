/*
 * A push message holds four nullable strings and can be passed through a `Parcel`.
 */
package push3

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val notiType: String?,
    val landingUrl: String?,
    val title: String?,
    val message: String?,
) : Parcelable {

    /**
     * The write order notiType, landingUrl, title, message must match the read order in
     * `createFromParcel`, since a parcel has no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notiType)
        parcel.writeString(landingUrl)
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            // The arguments are read positionally in the order the fields were written.
            return PushMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * It is labelled "Push" rather than with the class name that the data class default would
     * print.
     */
    override fun toString(): String {
        return "Push(notiType=$notiType, landingUrl=$landingUrl," +
            " title=$title, message=$message)"
    }
}
