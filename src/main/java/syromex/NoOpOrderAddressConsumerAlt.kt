/*
 * Ignores the given order address, including null, and returns Unit without side effects.
 */
package syromex

import com.kakao.logistics.domain.model.order.OrderAddress

@Suppress("NOTHING_TO_INLINE")
internal object NoOpOrderAddressConsumerAlt : (OrderAddress?) -> Unit {
    override inline operator fun invoke(address: OrderAddress?) = Unit
}
