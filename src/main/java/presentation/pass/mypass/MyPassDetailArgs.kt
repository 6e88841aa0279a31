/*
 * Carries a user pass id plus three optional referrer fields as Parcelable arguments.
 * createFromParcel must read the four strings in the same order that writeToParcel writes them.
 */
package presentation.pass.mypass

import android.os.Parcel
import android.os.Parcelable
import referrer.ReferrerArgs

data class MyPassDetailArgs(
    val userPassId: String,
    override val referrerAppScheme: String?,
    override val referrerVertical: String?,
    override val referrerUniqueId: String?
) : ReferrerArgs, Parcelable {
    companion object CREATOR : Parcelable.Creator<MyPassDetailArgs> {
        override fun createFromParcel(parcel: Parcel): MyPassDetailArgs {
            // Only userPassId is non-null, so !! holds for parcels from writeToParcel; a parcel
            // written with a null here would throw.
            val userPassId = parcel.readString()!!
            val referrerAppScheme = parcel.readString()
            val referrerVertical = parcel.readString()
            val referrerUniqueId = parcel.readString()
            return MyPassDetailArgs(
                userPassId = userPassId,
                referrerAppScheme = referrerAppScheme,
                referrerVertical = referrerVertical,
                referrerUniqueId = referrerUniqueId
            )
        }

        override fun newArray(size: Int): Array<MyPassDetailArgs?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Keep this order in step with the reads in createFromParcel, or the values land in the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userPassId)
        out.writeString(referrerAppScheme)
        out.writeString(referrerVertical)
        out.writeString(referrerUniqueId)
    }
}
