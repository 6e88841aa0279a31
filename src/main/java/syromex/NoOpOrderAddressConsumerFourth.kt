package syromex

import com.kakao.logistics.domain.model.order.OrderAddress

/**
 * Nullable order-address consumer whose invoke discards its argument, whether null or not, and
 * does nothing.
 */
@Suppress("NOTHING_TO_INLINE")
internal object NoOpOrderAddressConsumerFourth : (OrderAddress?) -> Unit {
    override inline operator fun invoke(address: OrderAddress?) = Unit
}
