package orderitem

/**
 * Item rows of the order item dialog, one list for each kind of item the dialog shows
 * (safe delivery, large quick, small quick). Every list starts empty.
 */
data class OrderItemList(
    val smallItemList: List<Any> = emptyList(),
    val largeItemList: List<Any> = emptyList(),
    val safeDeliveryItemList: List<Any> = emptyList(),
)
