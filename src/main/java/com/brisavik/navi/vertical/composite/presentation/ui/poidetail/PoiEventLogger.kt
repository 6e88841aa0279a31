/*
 * When invoked, reads the current screen state and acts only on a successful POI detail. It passes
 * the place's name, id and type name to the callback, then sends a share analytics event tagged
 * with the verticals that are present.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State
import app.composite.model.CompositeState

/**
 * 장소 정보를 [onPoiSelected]에 전달하고 보유한 vertical 목록과 함께 이벤트를 전송하는 콜백.
 *
 * 화면 상태가 [PoiDetailState.Success]가 아닌 경우 아무 작업도 수행하지 않는다.
 */
internal class PoiEventLogger(
    private val onPoiSelected: (placeName: String, placeId: String, placeType: String) -> Unit,
    private val sender: ScreenEventSender,
    private val state: State<PoiDetailState>,
) : () -> Unit {
    override fun invoke() {
        // Any non-Success state returns here, so neither the callback nor the event fires.
        val success = state.value as? PoiDetailState.Success ?: return
        val poi = success.poiSummary
        onPoiSelected(
            poi.name,
            poi.placeId,
            poi.placeType.name
        )

        // The order is fixed as valet, electro, parking, product. For example, with only electro
        // and products loaded, toString gives "[electro, product]", and with none present it gives
        // "[]".
        val verticals = buildList {
            if (success.valetInfo != null) add("valet")
            if (success.electroInfo != null) add("electro")
            if (success.parkingInfo != null) add("parking")
            if (success.products is CompositeState.Success) add("product")
        }

        sender.sendEventMeta(
            compositeScreenEvent = ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailShareEvent,
            eventMeta = mapOf(
                "id" to poi.placeId,
                "name" to poi.name,
            ),
            customProps = mapOf("vertical" to verticals.toString()),
        )
    }
}
