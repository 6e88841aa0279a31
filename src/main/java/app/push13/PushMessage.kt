/*
 * Carries a push notification's landing URL, title and message across Android Parcels. The write
 * and read sides must keep the same field order, or values land in the wrong fields.
 */
package app.push13

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val landingUrl: String?,
    val title: String?,
    val message: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Push(landingUrl=$landingUrl, title=$title, message=$message)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(landingUrl)
        writeString(title)
        writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<PushMessage> {

        override fun createFromParcel(parcel: Parcel): PushMessage = with(parcel) {
            // Reads the strings in write order: landingUrl, then title, then message; nulls
            // written by writeString come back as null.
            PushMessage(readString(), readString(), readString())
        }

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }
}
