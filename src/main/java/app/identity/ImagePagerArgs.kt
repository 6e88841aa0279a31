/*
 * Arguments for an image pager: optional title, starting index and items, flattened into a Parcel
 * as title, index, item count, then each item in order.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.map.marker.ImagePagerItem

data class ImagePagerArgs(
    val title: String? = null,
    val initialViewIndex: Int,
    val imagePagerItems: List<ImagePagerItem>,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(initialViewIndex)
        // The count prefix tells createFromParcel how many items to read back.
        parcel.writeInt(imagePagerItems.size)
        for (imagePagerItem in imagePagerItems) {
            // Each item is written through writeParcelable, so it carries its class name and must
            // be read with a class loader that can find it.
            parcel.writeParcelable(imagePagerItem, flags)
        }
    }

    /**
     * Named companion CREATOR, so the Parcelable lookup finds it directly on the class.
     */
    companion object CREATOR : Parcelable.Creator<ImagePagerArgs> {
        override fun createFromParcel(parcel: Parcel): ImagePagerArgs {
            val title = parcel.readString()
            val initialViewIndex = parcel.readInt()
            // Item count written by writeToParcel; two items written means two reads below.
            val items = parcel.readInt()
            // Pre-sizes the list to the expected count.
            val imagePagerItems = ArrayList<ImagePagerItem>(items)
            var i = 0
            while (i != items) {
                // Uses this class's loader to resolve item classes; a null item throws instead of
                // entering the list.
                imagePagerItems.add(parcel.readParcelable(ImagePagerArgs::class.java.classLoader)!!)
                i++
            }
            return ImagePagerArgs(title, initialViewIndex, imagePagerItems)

        }

        override fun newArray(size: Int): Array<ImagePagerArgs?> {
            return arrayOfNulls(size)
        }

    }
}
