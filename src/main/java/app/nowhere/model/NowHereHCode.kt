/*
 * Carries an H-Code with its depth, name and address, and passes it through an Android Parcel in a
 * fixed field order. The companion works out a depth from a ten-digit code string and supplies the
 * creator that Android needs.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Data class containing H-Code information.
 */
data class NowHereHCode(
    val code: String,
    val depth: Int,
    val name: String,
    val address: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NowHereHCode> = HCodeCreator()

        /**
         * @throws IllegalArgumentException
         * @return H-Code depth from 1 to 3.
         */
        fun getDepthFromHCodeStr(hCodeStr: String): Int {
            require(hCodeStr.length == 10)
            require(TextUtils.isDigitsOnly(hCodeStr))

            return when {
                // A code ending in eight zeros gives 1, one ending in five zeros but not eight
                // gives 2, and anything else gives 3.
                hCodeStr.takeLast(8).toInt() == 0 -> 1
                hCodeStr.takeLast(5).toInt() == 0 -> 2
                else -> 3
            }
        }
    }

    class HCodeCreator : Parcelable.Creator<NowHereHCode> {
        override fun createFromParcel(parcel: Parcel): NowHereHCode {
            // Reads the fields in the order writeToParcel writes them: code, depth, name, address.
            return NowHereHCode(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NowHereHCode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(code)
            writeInt(depth)
            writeString(name)
            writeString(address)
        }
    }
}
