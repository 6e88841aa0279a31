/*
 * Stateless item callback that ignores the item it receives.
 */
package order.quicksection

import com.kakao.logistics.domain.model.item.Item

private object ItemNoOpAction : (Item) -> Unit {
    override fun invoke(item: Item) = Unit
}
