/*
 * Wraps a UserProfile, user id and deregistered flag, and writes them to a Parcel in that order;
 * CREATOR reads them back in the same order.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    val profile: UserProfile,
    val userId: String,
    val deregistered: Boolean = false
) : Parcelable {
    override fun toString() =
        "NowHereUser(profile=$profile, userId=$userId, deregistered=$deregistered)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The profile has no length prefix, so its reader must consume exactly what it writes
        // before userId is read.
        profile.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        // The flag is stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (deregistered) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(
                profile = UserProfile.CREATOR.createFromParcel(parcel),
                userId = parcel.readString()!!,
                deregistered = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
