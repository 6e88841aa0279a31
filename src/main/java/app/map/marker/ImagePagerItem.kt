/*
 * Holds an optional title and a required URL for one image page, as a hand-written Parcelable
 * whose CREATOR is exposed as a static field.
 */
package app.map.marker

import android.os.Parcel
import android.os.Parcelable

data class ImagePagerItem(
    val title: String? = null,
    val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The write order must match the read order in createFromParcel.
        out.writeString(title)
        out.writeString(url)
    }

    class ImagePagerItemCreator : Parcelable.Creator<ImagePagerItem> {
        override fun createFromParcel(parcel: Parcel): ImagePagerItem {
            // A null url in the parcel throws here.
            return ImagePagerItem(parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImagePagerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePagerItem> = ImagePagerItemCreator()
    }
}
