/*
 * Extension functions on ScreenEventSender that turn place-detail interactions into analytics
 * calls, each passing an event and a meta map to sendEventMeta. Events tied to the place read its
 * id and name from the state through poiMeta, which gives an empty map until the state is Success
 * and sends "" when the summary has no cid. The other events send the tapped item's own fields, or
 * only the event.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroMenuReview
import app.analytics3.ClickElectroPhoto
import app.analytics3.ClickElectroScrollToLast
import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent.PoiDetailEvent
import app.analytics3.SwipeElectroPhoto
import app.parking11.CompositePoiParkingInfo
import app.place2.CompositePoiSummary
import poi.tab.PoiTab

// The place detail route's screen events, each sent as the matching POI detail event with the
// place's id and name.

private fun PoiDetailState.poiMeta(): Map<String, Any> =
    (this as? PoiDetailState.Success)?.poiSummary
        ?.let { mapOf("id" to (it.cid ?: ""), "name" to it.name) }
        ?: emptyMap()

/**
 * Before the summary is loaded, this and the next three events go out with empty meta rather than
 * with placeholder values.
 */
fun ScreenEventSender.sendScrollEnd(state: PoiDetailState) = sendEventMeta(ClickElectroScrollToLast, state.poiMeta())

fun ScreenEventSender.sendClickBack(state: PoiDetailState) = sendEventMeta(PoiDetailEvent.PoiDetailHomeBackEvent, state.poiMeta())

fun ScreenEventSender.sendClickRoute(state: PoiDetailState) = sendEventMeta(PoiDetailEvent.PoiDetailWalkGuideEvent, state.poiMeta())

fun ScreenEventSender.sendClickShare(state: PoiDetailState) = sendEventMeta(PoiDetailEvent.PoiDetailShareEvent, state.poiMeta())

/**
 * Badge and parking-pass taps share one event and differ only by meta: kind carries the vertical
 * code's enum name, name the pass's place name.
 */
fun ScreenEventSender.sendClickVerticalPassBadge(verticalPass: CompositePoiSummary.VerticalPass) =
    sendEventMeta(PoiDetailEvent.PoiDetailParkingPassGuideEvent, mapOf("kind" to verticalPass.verticalCode.name))

fun ScreenEventSender.sendClickParkingPass(parkingPass: CompositePoiParkingInfo.ParkingPass) =
    sendEventMeta(PoiDetailEvent.PoiDetailParkingPassGuideEvent, mapOf("name" to parkingPass.poiName))

fun ScreenEventSender.sendClickTab(tab: PoiTab) = sendEventMeta(PoiDetailEvent.PoiDetailTabEvent, mapOf("name" to tab.name))

/**
 * This and the next three send only the event, with no place meta.
 */
fun ScreenEventSender.sendClickFreeParkingTitle() = sendEventMeta(PoiDetailEvent.PoiDetailFreeParkingGuideEvent)

fun ScreenEventSender.sendClickFreeParkingMore() = sendEventMeta(PoiDetailEvent.PoiDetailFreeParkingMoreEvent)

fun ScreenEventSender.sendDragFreeParkingList() = sendEventMeta(PoiDetailEvent.PoiDetailParkingZoneDragEvent)

fun ScreenEventSender.sendClickElectroTPointTitle() = sendEventMeta(PoiDetailEvent.PoiDetailEvChargeFeeGuideEvent)

/**
 * Map plus keeps the right side on duplicate keys, so the station replaces the place; place {id:
 * "p1", name: "A"} with station 7, "B" sends {id: 7, name: "B"}.
 */
fun ScreenEventSender.sendScrollToElectroReview(stationId: Int, stationName: String, state: PoiDetailState) =
    sendEventMeta(ClickElectroMenuReview, state.poiMeta() + mapOf("id" to stationId, "name" to stationName))

/**
 * Click and swipe send the same index and url keys; only the event differs.
 */
fun ScreenEventSender.sendClickPhoto(index: Int, url: String) = sendEventMeta(ClickElectroPhoto, mapOf("index" to index, "url" to url))

fun ScreenEventSender.sendSwipePhoto(index: Int, url: String) = sendEventMeta(SwipeElectroPhoto, mapOf("index" to index, "url" to url))
