/*
 * An order-address callback that takes null or any address and does nothing.
 */
package syromex

import com.kakao.logistics.domain.model.order.OrderAddress

@Suppress("NOTHING_TO_INLINE")
internal object NoOpOrderAddressConsumer : (OrderAddress?) -> Unit {
    override inline operator fun invoke(address: OrderAddress?) = Unit
}
