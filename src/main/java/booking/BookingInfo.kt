/*
 * Bundles an optional BasicInfo with a list of CustomInfo. It parcels them by delegating to each
 * element's own parcel code, writing a presence flag before the BasicInfo and a length before the
 * list.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

// 부킹 종합 정보
data class BookingInfo(
    val basic: BasicInfo?,
    val customs: List<CustomInfo>,
) : Parcelable {

    /**
     * A leading 0 means basic was null, and any other int means a BasicInfo follows. After that
     * come a count N and then N CustomInfo entries, so the parcel reads, for example, 1, <basic>,
     * 2, <c1>, <c2>.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }
            ?.let { BasicInfo.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { CustomInfo.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        basic.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(customs.size)
        for(custom: CustomInfo in customs) {
            custom.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class BookingInfoCreator() : Parcelable.Creator<BookingInfo> {
        override fun createFromParcel(parcel: Parcel): BookingInfo {
            return BookingInfo(parcel)
        }

        override fun newArray(size: Int): Array<BookingInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BookingInfoCreator()
    }
}
