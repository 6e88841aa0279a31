/*
 * Flow collector that makes the fragment's paymentBtnShowAll button visible on every ShowAllEvent,
 * without reading the event.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class PaymentButtonShowCollector(
    private val fragment: OptionDetailFragment
) : FlowCollector<MapController.ShowAllEvent> {
    override suspend fun emit(value: MapController.ShowAllEvent) {
        fragment.viewBinding.paymentBtnShowAll.visibility = View.VISIBLE
    }
}
