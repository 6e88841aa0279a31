/*
 * Holds a push notification's type, landing URL, title and message as nullable strings so they can
 * travel through a Parcel.
 */
package app.push.model2

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val notiType: String?,
    val landingUrl: String?,
    val title: String?,
    val message: String?
): Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position, so
     * both orders must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(notiType)
            writeString(landingUrl)
            writeString(title)
            writeString(message)
        }
    }
    object PushMessageCreator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(p: Parcel) = PushMessage(
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PushMessage>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = PushMessageCreator
    }
}
