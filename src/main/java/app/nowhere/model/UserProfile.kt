/*
 * Holds a user's name and picture data and moves it across Android Parcels; the writer and the
 * creator both handle four strings in the same order, and only pictureBackgroundColor may be null.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class UserProfile(
    val name: String,
    val pictureBackgroundColor: String?,
    val pictureThumbnailUrl: String,
    val pictureUrl: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // writeString accepts null, so a missing background color is written as null and read back
        // as null.
        dest.writeString(pictureBackgroundColor)
        dest.writeString(pictureThumbnailUrl)
        dest.writeString(pictureUrl)
    }

    override fun toString(): String {
        return "NowHereUserProfile(" +
                "name=$name, " +
                "pictureBackgroundColor=$pictureBackgroundColor, " +
                "pictureThumbnailUrl=$pictureThumbnailUrl, " +
                "pictureUrl=$pictureUrl" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = UserProfileCreator()
    }

    class UserProfileCreator : Parcelable.Creator<UserProfile> {
        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }

        /**
         * The second read has no !!, matching the nullable color; a null read at any other
         * position throws.
         */
        override fun createFromParcel(source: Parcel): UserProfile {
            return UserProfile(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!
            )
        }
    }
}
