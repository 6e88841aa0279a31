/*
 * A Parcelable address with optional coordinates and a registered-home flag. writeToParcel and
 * CddAddressCreator must handle the fields in the same order.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

data class CddAddress(
    val address: String? = null,
    val addressDetail: String? = null,
    val zipcode: String? = null,
    val latLng: Location? = null,
    val isRegisteredHome: Boolean = false) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(addressDetail)
        parcel.writeString(zipcode)
        // The location goes through Java serialization, so Location has to be Serializable for
        // this write and the cast on read to work.
        parcel.writeSerializable(latLng)
        // Booleans are stored as 1 or 0, and the creator reads any nonzero int back as true.
        parcel.writeInt(if (isRegisteredHome) 1 else 0)
    }

    /**
     * Only the text fields are checked, so a zipcode of "" still passes while a blank address
     * fails. The coordinates and the home flag are ignored.
     */
    val isValid: Boolean
        get() = !address.isNullOrBlank() && !addressDetail.isNullOrBlank() && zipcode != null

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CddAddress> = CddAddressCreator()
    }

    class CddAddressCreator : Parcelable.Creator<CddAddress> {
        override fun createFromParcel(parcel: Parcel): CddAddress {
            return CddAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Location?,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CddAddress?> {
            return arrayOfNulls(size)
        }
    }
}
