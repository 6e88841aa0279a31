/*
 * Carries an unpaid count, message and code across Android Parcel boundaries. The creator reads an
 * Int and then two Strings, in the order writeToParcel writes them.
 */
package payment4

import android.os.Parcel
import android.os.Parcelable

data class UnpaidInfo(
    val unpaidCount: Int,
    val unpaidMessage: String,
    val unpaidCode: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnpaidInfo> = UnpaidInfoCreator()
    }

    class UnpaidInfoCreator : Parcelable.Creator<UnpaidInfo> {
        /**
         * The !! throws if either string was parceled as null, so both strings must be non-null
         * when written.
         */
        override fun createFromParcel(source: Parcel): UnpaidInfo =
            UnpaidInfo(
                unpaidCount = source.readInt(),
                unpaidMessage = source.readString()!!,
                unpaidCode = source.readString()!!
            )

        override fun newArray(size: Int): Array<UnpaidInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unpaidCount)
        dest.writeString(unpaidMessage)
        dest.writeString(unpaidCode)
    }
}
