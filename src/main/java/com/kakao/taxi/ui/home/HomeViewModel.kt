package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.ViewModel
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.home.PoiDetailState.CoordinateSelection
import com.kakao.taxi.ui.home.PoiDetailState.CoordinateSource
import com.kakao.taxi.ui.home.PoiDetailState.Initial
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

class HomeViewModel : ViewModel() {

    suspend fun saveSearchHistory(state: PlaceItem, target: SearchTarget) {
        val searchHistoryRepository = TaxiPlugin.searchHistoryRepository
        val searchHistory = when (state) {
            is ZoomLocationItem -> state.data.toSearchHistoryData(target)

            is Initial -> state.data.toSearchHistoryData(target)
            // 기존 기록은 target 과 저장 시각만 갱신한다.
            is CoordinateSource -> state.data.copy(target = target, timestamp = System.currentTimeMillis())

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
                if (value is ZoomLocationItem) {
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
                    CoordinateSelection(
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
            val largePoi = (searchResult as? ZoomLocationItem)?.data?.largePOI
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
