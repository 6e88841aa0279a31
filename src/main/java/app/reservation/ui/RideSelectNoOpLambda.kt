/*
 * Singleton ride selection handler that ignores both the item and the flag.
 */
package app.reservation.ui

import com.kakao.taxi.model.RideItem

private object RideSelectNoOpLambda : Function2<RideItem, Boolean, Unit> {
    override fun invoke(item: RideItem, selected: Boolean) = Unit
}
