package com.kakao.t.presentation.home

import android.net.Uri
import com.airbnb.mvrx.Async
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import java.util.concurrent.CancellationException
import app.location.model.BelveRoLocation
import location.toIntegratedSearchLocation
import timber.log.Timber

internal class HomeViewModel {
    // Turns a search deep link into origin/destination and posts the resulting search link
    inner class SearchDeepLinkLoader(private val url: String) {
        suspend fun load() {
            try {
                val parsedUri = Uri.parse(url)
                val originName = parsedUri.getQueryParameter("origin_name")
                val originAddr = parsedUri.getQueryParameter("origin_adr")
                val originLat = parsedUri.getQueryParameter("origin_lat")?.toDouble()
                val originLng = parsedUri.getQueryParameter("origin_lng")?.toDouble()
                val destName = parsedUri.getQueryParameter("dest_name")
                val destAddr = parsedUri.getQueryParameter("dest_adr")
                val destLat = parsedUri.getQueryParameter("dest_lat")?.toDouble()
                val destLng = parsedUri.getQueryParameter("dest_lng")?.toDouble()

                // Destination coordinates are required. If either is missing, only the bare search
                // page link is posted.
                if (destLat == null || destLng == null) {
                    fixedBelveRoScheme.postValue(
                        Uri.Builder()
                            .scheme("exampleapp")
                            .authority("launch")
                            .appendQueryParameter("page", "search")
                            .build()
                            .toString()
                    )
                    return
                }

                // Both origin coordinates must be present, or the current location is used
                // instead.
                val originLocation = if (originLat != null && originLng != null) {
                    Location(originLat, originLng)
                } else {
                    getCurrentLocation()
                }

                // A non-blank name or a non-blank address is enough to skip the coordinate lookup.
                // The other one is passed as-is, even when null or blank.
                val origin = if (!originName.isNullOrBlank() || !originAddr.isNullOrBlank()) {
                    BelveRoLocation(
                        lat = originLocation.lat,
                        lng = originLocation.lng,
                        name = originName,
                        address = originAddr
                    )
                } else {
                    // 출발지명, 출발지 주소 모두 비어있는 경우 좌표로 출발지 검색
                    searchByLocation(originLocation).toIntegratedSearchLocation()
                }

                val destination = if (!destName.isNullOrBlank() || !destAddr.isNullOrBlank()) {
                    BelveRoLocation(
                        lat = destLat,
                        lng = destLng,
                        name = destName,
                        address = destAddr
                    )
                } else {
                    // Same rule as for the origin: coordinates are looked up only when both name
                    // and address are blank.
                    searchByLocation(Location(destLat, destLng)).toIntegratedSearchLocation()
                }

                fixedBelveRoScheme.postValue(buildBelveRoUri(origin, destination))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    internal val eventBannerAsyncReducer: HomeState.(Async<List<EventBanner>>) -> HomeState =
        { async -> copy(eventBannersAsync = async) }

    /**
     * Writes bizEventBannersAsync, unlike the reducer above, which writes eventBannersAsync.
     */
    internal val eventBannerListAsyncReducer: HomeState.(Async<List<EventBanner>>) -> HomeState =
        { async -> copy(bizEventBannersAsync = async) }

    internal val noticeAsyncStateReducer: HomeState.(Async<List<Notice>>) -> HomeState =
        { async -> copy(topNoticesAsync = async) }

    /**
     * Returns the list given at construction without loading anything.
     */
    internal class EventBannerListReturner(private val eventBanners: List<EventBanner>) {
        suspend operator fun invoke(): List<EventBanner> {
            return eventBanners
        }
    }

    internal class EventBannerListResolver(private val eventBanners: List<EventBanner>) {
        suspend operator fun invoke(): List<EventBanner> {
            return eventBanners
        }
    }

    internal val couponCountStateReducer: HomeState.(Async<Long>) -> HomeState =
        { copy(couponCountAsync = it) }

    internal class NoticeListReturner(private val notices: List<Notice>) {
        suspend operator fun invoke(): List<Notice> {
            return notices
        }
    }

    internal val couponCountAccessor = HomeState::couponCountAsync

    internal class NoticeListResolver(private val notices: List<Notice>) {
        suspend operator fun invoke(): List<Notice> {
            return notices
        }
    }

    internal val affordanceBannersAsyncReducer: HomeState.(Async<List<AffordanceBanner>>) -> HomeState =
        { copy(affordanceBannersAsync = it) }

    /**
     * Writes bizNoticesAsync, while noticeAsyncStateReducer writes topNoticesAsync.
     */
    internal val noticeFieldAsyncReducer: HomeState.(Async<List<Notice>>) -> HomeState =
        { async -> copy(bizNoticesAsync = async) }
}
