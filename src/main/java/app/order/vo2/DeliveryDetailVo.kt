/*
 * Immutable data holder grouping one delivery order's details: a read-only flag, progress,
 * addresses, order info, pay amount, string pairs and an optional signature.
 */
package app.order.vo2

import app.address.DeliveryOrderProgress
import app.address.OrderDetailOrderInfo

data class DeliveryDetailVo(
    val isReadOnly : Boolean,
    val deliveryOrderProgress : DeliveryOrderProgress,
    val addressInfoVo : AddressInfoVo,
    val orderInfo : List<OrderDetailOrderInfo>,
    val payAmount : Int,
    val paymentInfo : List<Pair<String,String>>,
    val staticExtraInfoVo : List<Pair<String,String>>,
    val signature : Signature?,
) {
    /**
     * Both fields may be null, and the parent's signature itself may be null.
     */
    data class Signature(
        val imageUrl : String?,
        val receiver : String?,
    )
}
