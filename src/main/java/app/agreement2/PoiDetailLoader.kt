/*
 * Loads a place's detail, then adds the user's favorite entry and, for electric charging stations,
 * bookmark and review summary data. Once the base detail arrives, the three extra lookups run
 * concurrently in one coroutine scope. Each lookup turns its own failure into null, so only a
 * failed base fetch becomes a Result2.Error.
 */
package app.agreement2

import android.content.Context
import app.composite.CompositeFacade
import app.electro.model.ElectroBookmarkStation
import app.electro.model.ElectroStationReviewSummary
import app.electro.model.toDomain
import app.operatingtime.PoiDetail
import app.composite.repository.CompositeRepository
import app.electro.repository.ElectroRepository
import app.result.Result2
import app.retry2.RetryHelper
import app.runtime.AppRuntime
import app.vertical.VerticalFavorite
import app.vertical.VerticalPlaceInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// 플레이스 상세를 불러와 즐겨찾기와 전기차 충전소 정보를 채우는 클래스.
class PoiDetailLoader(
    private val context: Context,
    private val compositeRepository: CompositeRepository,
    private val electroRepository: ElectroRepository,
) : RetryHelper() {

    /**
     * Read once at construction; when it is false, both station lookups return null, so the
     * electro bookmark and summary stay empty.
     */
    private val naviApp = AppRuntime.delegate.app.isNaviApp

    /**
     * Builds the place info from the detail's name, coordinates, addresses and cid; any exception
     * from the facade yields null rather than failing the whole load.
     */
    private suspend fun getFavorite(poiDetail: PoiDetail): VerticalFavorite? {
        return runCatching {
            CompositeFacade.delegate.getFavorite(
                placeInfo = VerticalPlaceInfo(
                    name = poiDetail.poiName,
                    x = poiDetail.x,
                    y = poiDetail.y,
                    addr = poiDetail.address,
                    road_addr = poiDetail.roadAdress,
                    poiId = poiDetail.cid,
                ),
            )
        }.getOrNull()
    }

    /**
     * Skips the network call when the detail has no station id; otherwise scans the bookmarked
     * stations for a matching meta id, giving null if none matches.
     */
    private suspend fun getElectroStation(poiDetail: PoiDetail): ElectroBookmarkStation? {
        val stationId = poiDetail.verticalInfo?.electro?.stationId ?: return null
        if (!naviApp) return null

        return runCatching {
            electroRepository.getBookmarkElectroStations()
                .firstOrNull { it.metaStation.id == stationId }
                ?.toDomain()
        }.getOrNull()
    }

    /**
     * Uses the same guards as the bookmark lookup; a failing summary request becomes null.
     */
    private suspend fun getElectroStationReviewSummary(poiDetail: PoiDetail): ElectroStationReviewSummary? {
        val stationId = poiDetail.verticalInfo?.electro?.stationId ?: return null
        if (!naviApp) return null

        return runCatching {
            electroRepository
                .getElectroStationReviewSummary(stationId)
                .toDomain()
        }.getOrNull()
    }

    suspend operator fun invoke(
        poiId: String,
        poiType: String,
    ): Result2<PoiDetail> = coroutineScope {
        var lastError: Throwable? = null
        // 한 번 시도하고, 실패하면 200ms 쉰 뒤 마지막 오류를 돌려준다.
        repeat(1) {
            try {
                val poiDetail = compositeRepository.getCompositePoiDetail(context, poiType, poiId)

                // All three are started before any await, so the lookups overlap instead of
                // running one after another.
                val favoriteDeferred = async { getFavorite(poiDetail) }
                val electroStationDeferred = async { getElectroStation(poiDetail) }
                val reviewSummaryDeferred = async { getElectroStationReviewSummary(poiDetail) }

                val verticalInfo = poiDetail.verticalInfo
                return@coroutineScope Result2.Success(
                    poiDetail.copy(
                        favorite = favoriteDeferred.await(),
                        verticalInfo = verticalInfo?.electro?.let {
                            // The bookmark and summary are awaited and written in only when an
                            // electro block exists; otherwise verticalInfo is kept with electro
                            // null.
                            verticalInfo.copy(
                                electro = it.copy(
                                    bookmark = electroStationDeferred.await(),
                                    reviewSummary = reviewSummaryDeferred.await(),
                                ),
                            )
                        } ?: verticalInfo?.copy(electro = null),
                    ),
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller is neither delayed nor turned into an
                // error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Cannot be null here, because the only way out of the loop without returning is the
        // catch, which sets lastError.
        Result2.Error(lastError!!)
    }

}
