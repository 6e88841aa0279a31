package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import favorite.place.FavoritePlaceService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import logging.Logger.LogTree
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HomeViewModel : KoinComponent {

    private val favoritePlaceService: FavoritePlaceService by inject()

    private suspend fun collectSearchOrigin(place: PlaceItem, logTree: LogTree) {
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

    private suspend fun collectSearchWaypoint(place: PlaceItem, logTree: LogTree) {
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
