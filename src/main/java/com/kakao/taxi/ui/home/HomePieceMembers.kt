package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import app.taxi.payment.TaxiCallViewModel
import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.RideItem

/*
 * Members that the home pieces (LoadCoroutine, ApplyLocationLambda, ClearMapOverlaysCoroutine,
 * AgreementsSaver, CombinationRideItemCollector) call on the built home screens.
 */

/** Once the map is loaded, the overlays left from an earlier visit are cleared. */
internal suspend fun SearchFragment.onMapLoaded() {
    clearMapOverlays()
}

/** Logs the location chosen on the search screen. */
internal fun SearchFragment.logLocationSelected(location: Location) {
    val screen = screenTag
    val event = AnalyticsEvent.NewTiaraEvent(
        actionName = "${screen}_검색_위치선택",
        eventMetas = mapOf("lat" to location.lat.toString(), "lng" to location.lng.toString()),
        customPageName = screen,
    )
    addNewTiaraEventWithSessionId(event)
}

/** A layer left from a destroyed view is dropped, so the next use creates one for the live view. */
internal fun SearchFragment.refreshMapLayer() {
    if (view == null) {
        mapLayer = null
    }
}

/** The overlays this screen drew on its map layer (the traffic event and regulation lines). */
internal val SearchFragment.favoriteOverlays: List<MapController.MapObject>
    get() = trafficEventObjects + trafficRegulationObjects

/** The business call settings are kept on the shared call view model. */
internal val OptionDetailFragment.bizViewModel: TaxiCallViewModel
    get() = viewModel

/** Shows the ride item picked (again) for this detail: its name, image and fare. */
internal fun OptionDetailFragment.onSelectedRideItemChanged(item: RideItem) {
    viewBinding.nameSelectedItem.text = item.displayAttribute?.name ?: item.rideItemType
    viewBinding.iconSelectedItem.setImageResource(item.getTaxiImage())
    viewBinding.priceSelectItem.text = "%,d".format(item.getAmount())
}

/**
 * A text row laid out as a LinearLayoutCompat (the sub tip, the caution description): its text is
 * shown in the row's first TextView, which is
 * added when the row has none.
 */
internal var androidx.appcompat.widget.LinearLayoutCompat.rowText: CharSequence?
    get() = (getChildAt(0) as? android.widget.TextView)?.text
    set(value) {
        val textView = getChildAt(0) as? android.widget.TextView
            ?: android.widget.TextView(context).also { addView(it) }
        textView.text = value
    }

/** Shows the current option detail state again (after the deep-link reservation values were dropped). */
internal fun OptionDetailFragment.reloadReservationState() {
    stateHolder.state.value?.let { stateHolder.setState(it) }
}

/** Back from the call select screen: the ride item picked there is shown on the detail again. */
internal fun OptionDetailFragment.handleReturnFromCallSelect(item: RideItem) {
    onSelectedRideItemChanged(item)
}

/** The combination slots of the panel; empty slots (null) are not shown. */
internal var app.selection.CombinationAdapter.combinationRideItemList: List<RideItem?>
    get() = rideItems
    set(value) {
        setCombinationRideItemList(value.filterNotNull())
    }

/** Whether the item is a reservation item, read as a property (the option detail pieces do). */
internal val RideItem.isReservationItem: Boolean
    get() = isReservationItem()

/** Fits the pins again when the last fit found none to frame. */
internal suspend fun HomeMapController2.refitPinsIfIncompleted() {
    if (!pinsFitted) {
        refitPins(null)
    }
}
