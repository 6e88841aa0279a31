/*
 * Handles a tap on a parking ticket product. An enabled ticket opens a purchase page, then logs a
 * use-button event with its id and name. A null ticket, or an enable flag that is false or null,
 * does nothing.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.composite.model.CompositeProduct
import app.purchase.Destination
import kotlinx.coroutines.CoroutineScope

/** 주차권 선택 클릭 */
class ParkingTicketSelection(
    private val ticket: CompositeProduct?,
    private val viewModel: PoiDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ticket?.let {
            if (it.enable == true) {
                // Garri vex items use their own purchase destination, which also carries the POI
                // id and the origin page.
                if (it.isParkingGarriVexItem) {
                    // 정기권
                    viewModel.goToAnotherPage(
                        Destination.ParkingGarriVexPurchase(
                            viewModel.poiId,
                            it.productId,
                            it.verticalCode,
                            viewModel.fromPage
                        ),
                        false
                    )
                } else {
                    viewModel.goToAnotherPage(
                        Destination.Purchase(it.productId, it.verticalCode),
                        false
                    )
                }

                // A null product name is sent as an empty string.
                viewModel.analytics.sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailUseButtonEvent,
                    mapOf(
                        "id" to it.productId,
                        "name" to (it.name ?: "")
                    )
                )
            }
        }
    }
}
