package presentation.pass.purchase

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the purchase-complete screen that offers to refund a trip retroactively with the
 * pass just bought: the pass (id and name), the trip and the amount a refund gives back.
 */
data class CompleteWithRefundableArgs(
    val passId: String,
    val passName: String,
    val tripId: String,
    val refundAmount: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passId)
        out.writeString(passName)
        out.writeString(tripId)
        out.writeLong(refundAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteWithRefundableArgs> =
            object : Parcelable.Creator<CompleteWithRefundableArgs> {
                // Reads in the order writeToParcel writes.
                override fun createFromParcel(parcel: Parcel) = CompleteWithRefundableArgs(
                    passId = parcel.readString()!!,
                    passName = parcel.readString()!!,
                    tripId = parcel.readString()!!,
                    refundAmount = parcel.readLong(),
                )

                override fun newArray(size: Int) = arrayOfNulls<CompleteWithRefundableArgs>(size)
            }
    }
}
