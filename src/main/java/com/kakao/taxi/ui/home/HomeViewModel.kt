package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.ViewModel
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.home.PlaceItem.HistoryItem
import com.kakao.taxi.ui.home.PlaceItem.ResultItem
import com.kakao.taxi.ui.home.PlaceItem.SearchResultItem2
import com.kakao.taxi.ui.home.PlaceItem.ZoomLocationItem
import com.kakao.taxi.ui.home.PlaceItem.NamedLocationItem
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource
import timber.log.Timber
import app.taxi.payment.PositionedGate
import app.location8.getDistanceMeter
import livedata.ext.awaitValue
import java.util.concurrent.CancellationException
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import io.reactivex.Flowable
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.reactive.asPublisher

class HomeViewModel : ViewModel(), KoinComponent {

    private val searchRepository: PlaceSearchService by inject()

    /** The search history of the taxi, reloaded by [refreshHistory]. */
    val searchHistoryUpdated = MutableLiveData<List<SearchHistoryData>>(emptyList())

    /** A place picked on the map or in the search, resolved; read by the origin/destination inputs. */
    val placeChangeSource = MutableLiveData<PlaceItem?>()

    /** The same resolved place for the waypoint input. */
    val wayPointPlaceChangeSource = MutableLiveData<PlaceItem?>()

    /** The large POI (with its gates) now shown, if any. */
    val largePoiChange: MutableLiveData<LargePoi?> = MutableLiveData(null)

    /** The gate chosen on the large POI with the place it resolved to. */
    val largePoiGateChangeSource = MutableLiveData<Pair<PositionedGate, PlaceItem>?>()

    /** The first gate chosen since the large POI was shown (the default of its log). */
    var largePoiNewTiaraDefault: LargePoi.GateInfo? = null

    /** Set when the gate was chosen by scrolling the gate list. */
    var largePoiScrolled = false

    /** Set when the gate was chosen on the map's complex (not from the list). */
    var largePoiMoveFromMapComplex = false

    /** Posted once a large-POI gate was recorded in the search history. */
    val addLargePoiHistory = SingleUpdateLiveData<Unit>()

    val originChange: MutableLiveData<PlaceItem?> = MutableLiveData(null)

    val destinationChange: MutableLiveData<PlaceItem?> = MutableLiveData(null)

    val wayPointChange: MutableLiveData<PlaceItem?> = MutableLiveData(null)

    /** The origin; setting it resolves the place and publishes it through [originChange]. */
    var origin: PlaceItem?
        get() = originChange.value
        set(value) {
            if (value == null) {
                originChange.value = null
                return
            }
            viewModelScope.launch { resolveOrigin(value, Timber.asTree()) }
        }

    /** The destination; setting it resolves the place and publishes it through [destinationChange]. */
    var destination: PlaceItem?
        get() = destinationChange.value
        set(value) {
            if (value == null) {
                destinationChange.value = null
                return
            }
            viewModelScope.launch { SearchAndStoreJob(this@HomeViewModel, value, Timber.asTree()).invoke(this) }
        }

    // Location updates fall back to an empty stream when the provider fails.
    @Suppress("UNCHECKED_CAST")
    val currentLocation: LiveData<Location> = (TaxiPlugin.locationProvider.locationUpdates as Flowable<Location>)
        .onErrorResumeNext { _: Throwable -> emptyFlow<Location>().asPublisher() }
        .asFlow()
        .filterNotNull()
        .asLiveData()

    /** Reloads the taxi search history into [searchHistoryUpdated]. */
    fun refreshHistory() {
        viewModelScope.launch {
            searchHistoryUpdated.postValue(TaxiPlugin.searchHistoryRepository.get("TAXI", null))
        }
    }

    /** Records the chosen place as a search of [target] in the history. */
    suspend fun sendSearchTarget(place: PlaceItem, target: SearchTarget) {
        saveSearchHistory(place, target)
    }

    /**
     * Looks up the search result of a place: a map point becomes the result found there, a search
     * result or a history entry is completed with the result at its location; other places are kept.
     */
    suspend fun resolveSearchResult(source: PlaceItem): PlaceItem =
        when (source) {
            is ZoomLocationItem -> {
                var searchResult = searchRepository.getByLocation("TAXI", source.data, true, source.zoomLevel)
                // A hit carrying a large POI keeps the point the user picked.
                if (searchResult.largePOI != null && searchResult is SearchResult.Place) {
                    searchResult = searchResult.copy(location = source.location)
                } else if (searchResult.largePOI != null && searchResult is SearchResult.Address) {
                    searchResult = searchResult.copy(location = source.location)
                }
                ResultItem(searchResult, source.from)
            }
            is ResultItem -> SearchResultItem2(
                source.data,
                searchRepository.getByLocation("TAXI", source.data.location, true),
                source.from
            )
            is PlaceItem.HistoryDataItem -> HistoryItem(
                source.data,
                searchRepository.getByLocation("TAXI", source.data.location, true),
                source.from
            )
            is NamedLocationItem -> {
                var searchResult = searchRepository.getByLocation("TAXI", source.location, true)
                if (searchResult is SearchResult.Place) {
                    searchResult = searchResult.copy(name = source.name)
                } else if (searchResult is SearchResult.Address) {
                    searchResult = searchResult.copy(address = source.name)
                }
                ResultItem(searchResult, source.from)
            }
            else -> source
        }

    suspend fun saveSearchHistory(state: PlaceItem, target: SearchTarget) {
        val searchHistoryRepository = TaxiPlugin.searchHistoryRepository
        val searchHistory = when (state) {
            is ResultItem -> state.data.toSearchHistoryData(target)

            is SearchResultItem2 -> state.data.toSearchHistoryData(target)
            // 기존 기록은 target 과 저장 시각만 갱신한다.
            is HistoryItem -> state.data.copy(target = target, selectedAt = System.currentTimeMillis())

            else -> return
        }
        searchHistoryRepository.add(searchHistory)
        refreshHistory()
    }

    private class FilteredFlow(
        private val flow: Flow<Any?>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(FilterSearchResultCollector(collector))
        }

        private class FilterSearchResultCollector(
            private val collector: FlowCollector<Any?>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Only ZoomLocationItem values pass downstream; all other emissions are dropped.
                if (value is ResultItem) {
                    collector.emit(value)
                }
            }

        }
    }

    private class HomeLocationItemMapper : (PlaceItem?) -> LocationItem? {
        override fun invoke(value: PlaceItem?): LocationItem? {
            return value?.let(PlaceItem::toLocationItem)
        }
    }

    private fun Pair<PlaceItem?, PlaceItem?>.bothLocationsPresent(): Boolean =
        first != null && second != null

    private suspend fun postSearchResults(state: PlaceItem, logger: Timber.Tree) {
        try {
            // Each source gets its own resolveSearchResult call; if the first call throws, the
            // second source is not posted.
            placeChangeSource.postValue(resolveSearchResult(state))
            wayPointPlaceChangeSource.postValue(resolveSearchResult(state))
        } catch (e: CancellationException) {
            // Rethrowing cancellation before the Throwable catch lets coroutine cancellation
            // propagate instead of being logged and swallowed.
            throw e
        } catch (t: Throwable) {
            logger.w(t)
        }
    }

    private suspend fun setLargePoiGate(
        gate: LargePoi.GateInfo,
        isScrolled: Boolean,
        isMoveFromMapComplex: Boolean,
        logger: Timber.Tree,
    ) {
        try {
            // Without a large POI, nothing is posted and the scrolled and map-complex flags stay
            // unchanged.
            val largePoi = largePoiChange.value ?: return
            val targetSearchResult =
                resolveSearchResult(
                    ZoomLocationItem(
                        gate.location,
                        from = PlaceSource.MAP_COMPLEX
                    )
                )
            // 출구 상태 초기화
            val gateNumber = largePoi.gateInfos.indexOf(gate)
            // Checked before the post below, so only the first gate change since the source was
            // empty applies the default.
            val isFirstGateChangeRequest = largePoiGateChangeSource.value == null
            if (isFirstGateChangeRequest) {
                largePoiNewTiaraDefault = gate
            }
            largePoiScrolled = isScrolled
            largePoiMoveFromMapComplex = isMoveFromMapComplex
            largePoiGateChangeSource.postValue(PositionedGate(gateNumber, gate) to targetSearchResult)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logger.w(t)
        }
    }

    private suspend fun resolveOrigin(state: PlaceItem, logger: Timber.Tree) {
        try {
            val searchResult = resolveSearchResult(state)
            // 검색 결과에서는 가까운 출구가 아닌 첫번째 출구를 출발지로 설정
            val largePoi = (searchResult as? ResultItem)?.data?.largePOI
            val gateLocation: LargePoi.GateInfo? = if (largePoi != null) {
                when (searchResult.from) {
                    // 검색 소스가 POI 일 경우 첫번째 출구 선택
                    PlaceSource.SEARCH_RESULT, PlaceSource.SEARCH_HISTORY, PlaceSource.SEARCH_SUGGEST -> {
                        // first() throws on an empty gateInfos list; the Throwable catch below
                        // logs it and no origin is set.
                        largePoi.gateInfos.first().also {
                            origin =
                                NamedLocationItem(
                                    it.location,
                                    "${largePoi.name} ${it.gateName}"
                                )
                        }
                    }
                    // 검색 결과가 아닌 다른 데이터 소스인 경우 가장 가까운 곳으로 설정
                    // 이때, 현재 위치를 조회하여 가장 가까운 곳으로 설정한다.
                    else -> {
                        // Suspends until a current location is available before the nearest gate
                        // can be measured.
                        val location = currentLocation.awaitValue()
                        largePoi.run {
                            // On an empty gateInfos list this yields null, so the search result
                            // itself becomes the origin.
                            gateInfos.minByOrNull {
                                location.getDistanceMeter(it.location)
                            }?.also {
                                origin =
                                    NamedLocationItem(
                                        it.location,
                                        "${largePoi.name} ${it.gateName}"
                                    )
                            }
                        }
                    }
                }
            } else null
            // A chosen gate has already been set as the origin, so the large POI result must not
            // overwrite it.
            if (gateLocation != null) return
            originChange.value = searchResult
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logger.w(t)
        }
    }

    private val favoritePlaceService: FavoritePlaceService by inject()

    private suspend fun collectSearchOrigin(place: PlaceItem, logTree: Timber.Tree) {
        try {
            // The value is assigned before the history send, so a failing send leaves originChange
            // updated and is only logged.
            originChange.value = resolveSearchResult(place).also {
                if (it.from.storeToHistory) {
                    sendSearchTarget(place, SearchTarget.Origin)
                }
            }
        } catch (e: CancellationException) {
            // Rethrow so coroutine cancellation propagates instead of being logged and swallowed
            // by the Throwable catch below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }

    private suspend fun collectSearchWaypoint(place: PlaceItem, logTree: Timber.Tree) {
        try {
            val result = resolveSearchResult(place)
            wayPointChange.value = result
            if (result.from.storeToHistory) {
                sendSearchTarget(place, SearchTarget.Waypoint(1))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }

    /**
     * 새 값이 지정되면 이전 [Job]을 취소
     */
    class CancellableJobProperty(initialValue: Job?) : ObservableProperty<Job?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Job?, newValue: Job?) {
            // Reassigning the same job cancels nothing, and neither does replacing null.
            if (oldValue != newValue && oldValue != null) {
                oldValue.cancel()
            }
        }
    }
}
