/*
 * Carries a push's type, landing URL, title and message as a Parcelable so it can be passed
 * through Android parcels; any of the four fields may be null.
 */
package app.push.payload

import android.os.Parcel
import android.os.Parcelable

data class PushPayload(val notiType: String?, val landingUrl: String?, val title: String?, val message: String?) :
    Parcelable {

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order;
     * changing one side without the other mixes up the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(notiType)
        out.writeString(landingUrl)
        out.writeString(title)
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Push(notiType=$notiType, landingUrl=$landingUrl, title=$title, message=$message)"
    }

    class PushPayloadCreator : Parcelable.Creator<PushPayload> {
        override fun createFromParcel(parcel: Parcel): PushPayload {
            val notiType = parcel.readString()
            val landingUrl = parcel.readString()
            val title = parcel.readString()
            val message = parcel.readString()
            return PushPayload(notiType, landingUrl, title, message)
        }

        override fun newArray(size: Int): Array<PushPayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushPayload> =
            PushPayloadCreator()
    }
}
