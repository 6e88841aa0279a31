/*
 * Holds an optional title, message and phone number and passes them through a Parcel in that
 * order. Every field is nullable, so a missing value survives the round trip as null.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class CustomerServiceInfo(
    val title: String?,
    val message: String?,
    val phoneNumber: String?,
) : Parcelable {
    /**
     * No !! is used here, because readString returns null when a null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String {
        return "CustomerService(title=$title, message=$message, phoneNumber=$phoneNumber)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(phoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<CustomerServiceInfo> {
        override fun createFromParcel(parcel: Parcel): CustomerServiceInfo {
            return CustomerServiceInfo(parcel)
        }

        override fun newArray(size: Int): Array<CustomerServiceInfo?> {
            return arrayOfNulls(size)
        }
    }

}
