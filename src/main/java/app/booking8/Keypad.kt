/*
 * Carries a session key, a public key and two string lists, and flattens them into an Android
 * Parcel and back through the CREATOR field, so a Keypad can be passed wherever a Parcelable is
 * needed.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class Keypad(
    val sessionKey: String,
    val publicKey: String,
    val keys: List<String>,
    val labels: List<String>
) : Parcelable {
    override fun describeContents(): Int { return 0 }
    /**
     * Fields are written in constructor order, and createFromParcel reads them back in the same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.sessionKey)
        out.writeString(this.publicKey)
        out.writeStringList(this.keys)
        out.writeStringList(this.labels)
    }

    class KeypadCreator : Parcelable.Creator<Keypad> {
        /**
         * The non-null assertions throw if the parcel yields null where a value is expected.
         */
        override fun createFromParcel(parcel: Parcel): Keypad {
            return Keypad(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }
        override fun newArray(size: Int): Array<Keypad?> { return arrayOfNulls(size) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Keypad> = KeypadCreator()
    }
}
