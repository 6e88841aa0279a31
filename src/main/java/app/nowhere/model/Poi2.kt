/*
 * Carries a place's code, name and address and makes it Parcelable by writing the three strings in
 * that fixed order, which PoiCreator reads back in the same order.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

/**
 * poi 정보
 */

data class Poi2(
    val code: String, // poi의 ID
    val name: String, // poi 이름
    val address: String // poi 주소
) : Parcelable {
    class PoiCreator : Parcelable.Creator<Poi2> {
        override fun createFromParcel(parcel: Parcel): Poi2 {
            // Reads code, name and address in write order; each !! throws NullPointerException if
            // a null string comes out of the parcel.
            return Poi2(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Poi2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NowHerePoi(code=$code, name=$name, address=$address)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poi2> = PoiCreator()
    }
}
