/*
 * Click handler that ignores the clicked Item and does nothing.
 */
package feature.order.items

import com.kakao.logistics.domain.model.item.Item

internal object ItemClickNoOp : (Item) -> Unit {
    override fun invoke(item: Item) {
    }
}
