package com.kakao.taxi.ui

import androidx.lifecycle.Observer
import com.kakao.taxi.model.TaxiMultiRouteRideItem

/**
 * Observing keeps the LiveData active even though values are not acted on.
 */
class RideItemObserver<T> : Observer<TaxiMultiRouteRideItem> {
    override fun onChanged(response: TaxiMultiRouteRideItem) {
        // Ride item changes need no handling here.
    }
}
