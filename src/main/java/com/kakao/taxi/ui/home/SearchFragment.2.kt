package com.kakao.taxi.ui.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics2.TiaraEvent
import app.biz.convert.BizService
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.ui.base.BaseFragment
import app.taxi.binding.TaxiSearchBinding
import app.di24.KoinProvider
import app.sharing.ui.get
import app.dialog.ImageSource
import dialog.standardDialog
import favorite.RecommendPlace
import h.h_2
import keyboard.hideIme
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.animation2.TaxiMarkerFactory
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.call.session.LocalUserPrefs
import resources.R
import tiara.addNewTiaraEventWithSessionId
import app.taxi.payment.ExitTransitionStarter
import util.showSafely

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {
    private var binding: TaxiSearchBinding? = null

    private lateinit var resultContainer: SearchResultContainerFragment
    private lateinit var mapView: HomeMapController
    private var compassRotation = 0f
    private var adjustMarkerLayer: HomeMapController.HomeMapLayer? = null
    private val mutex = Mutex()
    private var markers2 = mutableListOf<HomeMapController.MapObject>()

    companion object

    private fun createButtonBarListener() = object :
        PlaceSearchButtonBar.OnItemClickListener {
            override fun onHomeClick(home: FavoritePlace?) {
                onPlaceClick(home, PlaceType.HOME)
            }

            override fun onMapClick() {
                lifecycleScope.launch(block = MapButtonEventCoroutine(this@SearchFragment))
            }

            override fun onCurrentLocationClick() {
                // This runs only while the fragment is resumed. A click made while paused waits
                // until it resumes.
                lifecycleScope.launchWhenResumed(CurrentLocationCoroutine(this@SearchFragment))
                // analytics
                val screen = getScreenTag()
                val section = "${screen}_검색_${getWhere3().getTargetLabel()}_숏컷"
                val meta = mapOf("type" to "current")
                val event = TiaraEvent.Click(section, meta = meta, currentPage = screen)
                addNewTiaraEventWithSessionId(event)
            }

            override fun onWorkClick(work: FavoritePlace?) {
                onPlaceClick(work, PlaceType.OFFICE)
            }

            fun onPlaceClick(place: FavoritePlace?, type: PlaceType) {
                selectFavorite(place, createTargetCallback(getWhere3()), type)
                // analytics
                val screen = getScreenTag()
                val section = "${screen}_검색_${getWhere3().getTargetLabel()}_숏컷"
                // The analytics label comes from the place's own presetType, not the type
                // argument. A null place or any other preset returns here, after the selection has
                // already been made, so no click event is logged.
                val meta = when(place?.presetType) {
                    PlaceType.HOME -> "home"
                    PlaceType.OFFICE -> "work"
                    else -> return
                }
                val event = TiaraEvent.Click(section, meta = mapOf("type" to meta), currentPage = screen)
                addNewTiaraEventWithSessionId(event)
            }
        }

    private fun onCameraChanged(cameraState: HomeMapController.CameraState) {
        compassRotation = cameraState.rotation
        // The compass shows only while the map is rotated or tilted. Flat, north-up camera states
        // hide it.
        val showCompass = cameraState.rotation != 0f || cameraState.tilt != 0f
        mapView.setCompassPositionAboveView(getBinding().centerCurrentLocation)
        mapView.setShowCompass(showCompass)

        // In the adjust state with the destination target, the compass is still updated, but the
        // pickup guide is not redrawn.
        if (getBinding().root.currentState == R.id.adjust && getWhere3() == SearchTarget.Destination) return
        // 픽업예정지 Guide가 있는 경우 마커로 업데이트
        if (searchResult?.guide is Guide.ExpectedPickup) {
            // Markers are redrawn in order: first the guide route, then marker visibility, so
            // visibility applies to the markers just drawn.
            lifecycleScope.launch {
                drawGuideRoute(searchResult)
                updateMarkerVisibility()
            }
        }
    }

    private  fun createResultContainerListener(b: View) = object :
        SearchResultContainerFragment.ResultListener {
        override fun onClickRouteHistoryItem(data: RouteHistoryData) {
            super.onClickRouteHistoryItem(data)
        }

        override fun onClickRecommendItem(
            position: Int,
            item: RecommendPlace
        ) {
        }

        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {

        }

        override fun onFavoriteChange() {
            lifecycleScope.launchWhenResumed(FavoriteChangeCoroutine(this@SearchFragment))
        }

        override fun onHistoryChange() {
            lifecycleScope.launchWhenResumed(HistoryChangeCoroutine(this@SearchFragment))
        }

        override fun onClickFavoriteItem(item: FavoritePlace) {
            createTargetCallback(getWhere3())(PlaceItem.FavoritePlaceItem(item))
        }

        override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
            createTargetCallback(getWhere3())(PlaceItem.HistoryDataItem(item))
            // analytics
            val screen = getScreenTag()
            val section = "${screen}_검색_${getWhere3().getTargetLabel()}_이력"
            // The one-based position is logged, so the first history row (position 0) is sent as
            // "1".
            val meta = mapOf("id" to (position + 1).toString())
            val event = TiaraEvent.Click(section, meta = meta, currentPage = screen)
            addNewTiaraEventWithSessionId(event)
        }

        override fun onClickSearchItem(item: SearchResult) {
            // analytics
            val screen = getScreenTag()
            val section = "${screen}_검색_${getWhere3().getTargetLabel()}_검색"
            val event = TiaraEvent.Click(section, currentPage = screen)
            addNewTiaraEventWithSessionId(event)
            createTargetCallback(getWhere3())(PlaceItem.ResultItem(item))
        }

        override fun onClickFavoriteMap(item: FavoritePlace) {
            lifecycleScope.launch(block = SearchTargetCoroutine(this@SearchFragment, item))
        }

        override fun onClickHistoryMap(item: SearchHistoryData) {
            lifecycleScope.launch(block = SearchHistoryEventCoroutine(this@SearchFragment, item))
        }

        override fun onClickSearchMap(item: SearchResult) {
            lifecycleScope.launch(block = SearchResultCoroutine(this@SearchFragment, item))
        }

        override fun onClickSuggestionText(text: String) {
            setInputText(text, getWhere3())
        }

        override fun onClickSuggestionPlace(item: SearchResult.Place) {
            // The keyboard is hidden before the suggestion is applied as the selected place.
            b.hideIme()
            // analytics
            val screen = getScreenTag()
            val section = "${screen}_검색_${getWhere3().getTargetLabel()}_장소순간검색"
            val event = TiaraEvent.Click(section, currentPage = screen)
            addNewTiaraEventWithSessionId(event)
            createTargetCallback(getWhere3())(PlaceItem.ResultItem(item, PlaceItem.PlaceSource.SEARCH_SUGGEST))
        }

        override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
            // analytics
            val screen = getScreenTag()
            val section = "${screen}_검색_최근설정기록"
            val event = TiaraEvent.Click(section, currentPage = screen)
            addNewTiaraEventWithSessionId(event)
            super.onClickHistoryEdit(fragment)
        }
    }

    fun handleFrequentLocation(h: Location) {
        if(!LocalUserPrefs.isfrequentLocationInfoPopup) {
            showSafely(standardDialog {
                // The dialog cannot be dismissed, so the user has to go through the positive
                // button to continue with the location.
                cancelable(false)
                icon(ImageSource.Icon.InfoIcon)
                title(R.string.taxi_frequently_location_title)
                message(R.string.taxi_frequently_location_description)
                positiveButton(OriginDialogBuilder(this@SearchFragment, h))
                // The flag is set while the dialog is built, not when the user confirms. The popup
                // is shown at most once, even if the dialog is never answered.
                LocalUserPrefs.isfrequentLocationInfoPopup = true
            })
        } else {
            // Once the popup has been seen, the location goes straight to the origin target and is
            // tagged as coming from the frequent-location source.
            createTargetCallback(SearchTarget.Origin)(PlaceItem.ZoomLocationItem(h, source = PlaceItem.PlaceSource.FREQUENTLY))
            bizTooltipShown = true
        }
    }

    // Adds a marker for the frequently used location, creating the marker layer on first use.
    private suspend fun addFrequentLocationMarker(frequentLocation: Location?) {
        // The layer is reset before the null check, so passing null still clears the previous
        // frequent-location markers.
        resetMarkerLayer()
        val location = frequentLocation ?: return
        // The mutex keeps two overlapping calls from both seeing a null layer and each adding one
        // to the map.
        mutex.withLock {
            if (adjustMarkerLayer == null) {
                // The layer is tied to the view lifecycle, so it does not outlive the fragment's
                // view.
                adjustMarkerLayer = mapView.addLayer(viewLifecycleOwner)
            }
            adjustMarkerLayer?.run {
                // markers2 keeps every marker added here. This call does not clear it.
                markers2.add(addMarker(
                    location,
                    TaxiMarkerFactory(requireActivity()).frequentMarkerImage,
                    listener = LocationObserver(this@SearchFragment)))
            }
        }
    }

    private lateinit var actionChannel: h_2<Unit>

    fun getBinding(): TaxiSearchBinding =
        requireNotNull(binding)

    var searchResult: SearchResult? = null
    /**
     * The BizService is looked up through Koin on the first read of lazyProvider, then reused.
     */
    private val checkFrequentDistanceLazy = lazy {
        get<BizService>()
    }

    val lazyProvider get() = checkFrequentDistanceLazy.value


    private var destinationItems: List<HomeMapController.MapObject> = emptyList()
    var bizTooltipShown = false


}
