/*
 * Wraps a single image Uri so it can travel through a Parcel, written and read back as its only
 * field.
 */
package sharing.photo.detail

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class SharingPhotoDetailArgs(
    val uri: Uri,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SharingPhotoDetailArgs> {
        override fun createFromParcel(parcel: Parcel): SharingPhotoDetailArgs {
            return SharingPhotoDetailArgs(
                parcel.readParcelable(SharingPhotoDetailArgs::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<SharingPhotoDetailArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The only field written; any field added later must be written and read in the same
        // order.
        dest.writeParcelable(uri, flags)
    }
}
