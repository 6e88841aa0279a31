/*
 * Carries a push notification's type, landing URL, title and message across Parcels. writeToParcel
 * writes them in a fixed order, and createFromParcel reads them back in that same order.
 */
package app.push7

import android.os.Parcel
import android.os.Parcelable

data class PushNotification(
    val notiType: NotificationType?,
    val landingUrl: String?,
    val title: String?,
    val message: String?,
) : Parcelable {
    /**
     * Each value string equals its constant name, but parceling stores name, not value.
     */
    enum class NotificationType(val value: String) {
        ORDER_VOUCHER_CREATED("ORDER_VOUCHER_CREATED"),
        ORDER_VOUCHER_UPDATED("ORDER_VOUCHER_UPDATED"),
        ORDER_CANCEL_ALLOWED("ORDER_CANCEL_ALLOWED"),
        ORDER_CANCEL_DENIED("ORDER_CANCEL_DENIED"),
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a missing notiType, 1 is followed by its name
        if (notiType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(notiType.name)
        }

        // writeString takes null, so the three string fields may be missing.
        out.writeString(landingUrl)
        out.writeString(title)
        out.writeString(message)
    }

    override fun toString(): String = "Push(notiType=$notiType, landingUrl=$landingUrl, title=$title, message=$message)"

    companion object CREATOR : Parcelable.Creator<PushNotification> {
        /**
         * Reads must follow the write order; an unknown type name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): PushNotification {
            return PushNotification(
                if (parcel.readInt() == 0) null else NotificationType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array for the platform to fill.
         */
        override fun newArray(size: Int): Array<PushNotification?> {
            return arrayOfNulls(size)
        }
    }
}
