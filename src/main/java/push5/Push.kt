/*
 * Carries a push notification's type, landing URL, title and message across Android Parcels.
 * writeToParcel writes a 0/1 flag and, only when the type is present, its enum name, followed by
 * the three nullable strings. PushCreator reads the fields back in the same order, so both methods
 * must change together.
 */
package push5

import android.os.Parcel
import android.os.Parcelable

data class PushData(
    val notiType: NotiType?,
    val landingUrl: String?,
    val title: String?,
    val message: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (notiType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(notiType.name)
        }
        out.writeString(landingUrl)
        out.writeString(title)
        out.writeString(message)
    }

    enum class NotiType(val value: String, ) {
        GETON_NOTIFY("GETON_NOTIFY")
    }


    class PushCreator : Parcelable.Creator<PushData> {
        override fun createFromParcel(parcel: Parcel): PushData {
            // A flag of 0 restores a null type; otherwise valueOf maps the stored name back and
            // throws if it matches no NotiType constant.
            return PushData(
                notiType = if( parcel.readInt() == 0) null else NotiType.valueOf(parcel.readString()!!),
                landingUrl = parcel.readString(),
                title = parcel.readString(),
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushData?> {
            return  arrayOfNulls<PushData>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushData> = PushCreator()
    }
}
