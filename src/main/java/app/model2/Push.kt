/*
 * A Parcelable push message: an optional notification type, written as a presence flag plus its
 * enum name, followed by three nullable strings.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    val notiType: NotiType?,
    val landingUrl: String?,
    val title: String?,
    val message: String?
) : Parcelable {
    // A leading int flags whether notiType is present (1) or null (0).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotiType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * Write order must match the Parcel constructor's read order, or strings land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            notiType?.let {
                writeInt(1)
                // Stored by enum name because the reader rebuilds it with NotiType.valueOf.
                writeString(notiType.name)
            } ?: writeInt(0)

            writeString(landingUrl)
            writeString(title)
            writeString(message)
        }
    }

    enum class NotiType(val value: String) {
        GETON_NOTIFY("GETON_NOTIFY")
    }

    /**
     * Named CREATOR, the field name Android's Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage =
            PushMessage(parcel)

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }
}
