/*
 * Stateless display fleet callback that ignores its argument and returns Unit.
 */
package order.quicksection

import com.kakao.logistics.domain.model.item.DisplayFleet

private object DisplayFleetNoOpAction : (DisplayFleet) -> Unit {
    override fun invoke(displayFleet: DisplayFleet) = Unit
}
