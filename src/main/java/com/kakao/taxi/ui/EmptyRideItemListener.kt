/*
 * No-op ride item callback that ignores every value, including null.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiMultiRouteRideItem

internal object EmptyRideItemListener : (TaxiMultiRouteRideItem?) -> Unit {
    override fun invoke(rideItem: TaxiMultiRouteRideItem?) {}
}
