package syromex

import com.kakao.logistics.domain.model.order.OrderAddress

/**
 * Shared no-op consumer for an optional order address; any value, null included, is ignored.
 */
@Suppress("NOTHING_TO_INLINE")
internal object NoOpOrderAddressConsumerThird : (OrderAddress?) -> Unit {
    override inline operator fun invoke(address: OrderAddress?) = Unit
}
