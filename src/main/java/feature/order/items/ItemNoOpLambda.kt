/*
 * No-op item callback that accepts an Item and does nothing.
 */
package feature.order.items

import com.kakao.logistics.domain.model.item.Item

private object ItemNoOpLambda : (Item) -> Unit {
    override fun invoke(item: Item) = Unit
}
