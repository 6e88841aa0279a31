/*
 * Carries the order-detail screen's inputs across a Parcel. writeToParcel writes the fields by
 * hand in a fixed sequence, and ArgsCreator reads them back in that same sequence to rebuild the
 * object.
 */
package orderdetail

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.deeplink5.DeepLink
import com.kakao.logistics.domain.model.order.Order

data class OrderDetailArgs(
    val order: Order?,
    val orderId: String,
    val isReadOnly: Boolean,
    val deepLink: DeepLink?,
    val productCode: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailArgs> = ArgsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // A leading int tells the reader whether an order follows: 0 means null, and 1 means
            // the order's own parcel data comes next and must be read with the Order creator.
            if (order == null) writeInt(0)
            else {
                writeInt(1)
                order.writeToParcel(this, flags)
            }
            writeString(orderId)
            writeInt(if (isReadOnly) 1 else 0)
            writeParcelable(deepLink, flags)
            writeString(productCode)
        }
    }

    class ArgsCreator : Parcelable.Creator<OrderDetailArgs> {
        /**
         * Reads mirror writeToParcel exactly: the order flag and body, orderId, isReadOnly (any
         * nonzero int counts as true), deepLink, then productCode. Reordering either side
         * misaligns every later field.
         */
        override fun createFromParcel(parcel: Parcel): OrderDetailArgs = OrderDetailArgs(
            if (parcel.readInt() == 0) null else parcelableCreator<Order>().createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readParcelable(OrderDetailArgs::class.java.classLoader),
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<OrderDetailArgs?> = arrayOfNulls(size)
    }
}
