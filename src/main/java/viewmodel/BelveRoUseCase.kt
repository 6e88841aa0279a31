/*
 * Fetches a route search result from PlaceApi for an origin and destination, then attaches a
 * support banner looked up near the destination. The search runs first and the banner lookup
 * second. A failing or non-displayable banner becomes null instead of failing the whole search.
 */
package viewmodel

import api2.PlaceApi
import app.location.model.BelveRoLocation
import app.navigation3.MainTab
import app.nowhere.banner.NowHereBannerService
import app.nowhere3.NowHereSupportBanner
import app.ride.BelveRoResult
import java.time.ZonedDateTime

class BelveRoUseCase(
    private val belveRoRepository: PlaceApi,
    private val nowHereSupportRepository: NowHereBannerService,
) {

    /**
     * runCatching turns any exception from the banner service into null, and takeIf drops a banner
     * whose canShowBanner() returns false.
     */
    private suspend fun loadNowHereBanner(
        destination: BelveRoLocation,
    ): NowHereSupportBanner? =
        runCatching {
            nowHereSupportRepository.getNowHereBanner(
                type = MainTab.INTEGRATED_SEARCH,
                latitude = destination.lat,
                longitude = destination.lng,
            ).takeIf { it.canShowBanner() }
        }.getOrNull()

    suspend operator fun invoke(
        origin: BelveRoLocation,
        destination: BelveRoLocation,
        destinationPoiId: String? = null,
        userId: String,
        userGroup: String? = null,
        wheelCountByMonth: Int? = null,
        reservedAt: ZonedDateTime? = null,
    ): BelveRoResult {
        // Errors from the search call reach the caller; copy replaces only the banner field of the
        // returned result.
        return belveRoRepository.getSearchResult(
            origin = origin.latLngStr,
            originName = origin.title,
            destination = destination.latLngStr,
            destinationName = destination.title,
            destinationPoiId = destinationPoiId,
            userId = userId,
            userGroup = userGroup,
            wheelCountByMonth = wheelCountByMonth,
            reservedAt = reservedAt
        ).copy(nowHereSupportBanner = loadNowHereBanner(destination))
    }
}
