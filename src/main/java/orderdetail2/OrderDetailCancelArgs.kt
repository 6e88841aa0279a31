/*
 * Parcelable holder for an order id, a reserved-status flag and two tiara-prefixed strings, so it
 * can travel inside a Bundle.
 */
package orderdetail2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDetailCancelArgs(
    val orderId: String,
    val isReservedStatus: Boolean,
    val tiaraOrderName: String,
    val tiaraOrderStatus: String,
) : Parcelable
