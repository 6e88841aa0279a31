package app.biz2

import android.os.Parcel
import android.os.Parcelable

data class BizItem(
    val verticalCode: String,
    val verticalItemId: Int,
    val demand_type: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Order must match createFromParcel; BizGroup2 writes these inline with no length, so extra or
     * missing fields corrupt it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(verticalCode)
        dest.writeInt(verticalItemId)
        dest.writeString(demand_type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BizItem> {
            override fun createFromParcel(parcel: Parcel) = BizItem(
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readString() as String
            )

            override fun newArray(size: Int) = arrayOfNulls<BizItem>(size)
        }
    }
}
