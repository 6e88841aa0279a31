/*
 * Wraps a list of bitmaps and parcels it as a count followed by each bitmap, which the creator
 * reads back one by one to rebuild the list.
 */
package app.booking8

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class KeypadImage(val images: List<Bitmap>) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many bitmaps to read; for example,
        // three images are written as 3 followed by three bitmap entries.
        out.writeInt(this.images.size)
        this.images.forEach { out.writeParcelable(it, flags) }
    }

    class KeypadImageCreator : Parcelable.Creator<KeypadImage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): KeypadImage {
            val size = parcel.readInt()
            val res : MutableList<Bitmap?> = mutableListOf()
            for(i : Int in 0.until(size)) {
                res.add(parcel.readParcelable(KeypadImage::class.java.classLoader))
            }

            return KeypadImage(res as List<Bitmap>)
        }

        override fun newArray(size: Int): Array<KeypadImage?> { return arrayOfNulls(size) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<KeypadImage> = KeypadImageCreator()
    }
}
