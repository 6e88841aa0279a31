/*
 * Describes a notice with a title, body text and a list of images. It is parcelled by writing the
 * two strings, then the image count, then each NoticeImage through its own writeToParcel. Reading
 * goes through the nested creators, which consume the same sequence in the same order, so both
 * sides must be changed together whenever a field is added.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

// Notice Info Model
data class BookingInfoNotice (
    val title: String,
    val contents: String,
    val images: List<NoticeImage>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(contents)
        parcel.writeInt(images.size)
        for(image in images) {
            image.writeToParcel(parcel, flags)
        }
    }

    data class NoticeImage(
        val imageUrl: String,
        val thumbnailImageUrl: String
    ):Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
            parcel.writeString(thumbnailImageUrl)
        }

        class NoticeImageCreator(): Parcelable.Creator<NoticeImage> {
            override fun createFromParcel(parcel: Parcel): NoticeImage {
                // Both URLs are written from non-null strings, and a null read at either position
                // throws through !!.
                return NoticeImage(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NoticeImage?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = NoticeImageCreator()
        }
    }

    class BookingInfoNoticeCreator(): Parcelable.Creator<BookingInfoNotice> {
        override fun createFromParcel(parcel: Parcel): BookingInfoNotice {
            return BookingInfoNotice(
                parcel.readString()!!,
                parcel.readString()!!,
                buildList {
                    // The count written by writeToParcel decides how many images to read, so a
                    // count of zero gives an empty list.
                    val imageSize = parcel.readInt()
                    for (i in 0 until imageSize) {
                        add(NoticeImage.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<BookingInfoNotice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BookingInfoNoticeCreator()
    }
}
