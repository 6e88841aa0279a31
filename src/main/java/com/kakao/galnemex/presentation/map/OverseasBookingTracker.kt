/*
 * Builds Tiara analytics events for the overseas booking home, search and fare screens. Top-level
 * members only construct an AnalyticsEvent.TiaraEvent and leave logging to the caller, and getter
 * properties create a new event on each read. The two nested objects instead log at once through
 * analyticsAdapter.logTiara, adding the last network country ISO from networkCountryLocalCache or
 * one-based positions as custom properties. Every target other than SearchTarget.Origin is
 * reported as the destination side.
 */
package com.kakao.galnemex.presentation.map

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking.model2.StyledLocation
import app.core.DependencyProvider
import com.kakao.t.library.core.model.SearchTarget

object OverseasBookingTracker: DependencyProvider() {
    val homeToInfo: AnalyticsEvent.TiaraEvent get() = AnalyticsEvent.TiaraEvent(
        "해외예약_홈_이용방법"
    )

    fun homeClickSearchTarget(searchTarget: SearchTarget) = AnalyticsEvent.TiaraEvent(
        "해외예약_홈_검색클릭",
        mapOf(
            "type" to (if(searchTarget == SearchTarget.Origin) "depart" else "destination")
        )
    )

    /**
     * Positions 0 through 3 map to fixed labels and any other index, negatives included, gives
     * "nothing"; for example index 2 reports "second".
     */
    fun homeClickShortCut(index: Int) = AnalyticsEvent.TiaraEvent(
        "해외예약_홈_숏컷클릭",
        mapOf(
            "type" to when(index) {
                0 -> "airport"
                1 -> "first"
                2 -> "second"
                3 -> "third"
                else -> "nothing"
            }
        )
    )

    val searchPage: AnalyticsEvent.TiaraEvent get() = AnalyticsEvent.TiaraEvent(
        "해외예약_검색"
    )

    /**
     * The side is put into the event name itself, so origin and destination searches are counted
     * as separate events instead of by a property.
     */
    fun searchLiveMap(searchTarget: SearchTarget) = AnalyticsEvent.TiaraEvent(
        "해외예약_검색_${if(searchTarget == SearchTarget.Origin) "출발" else "도착"}_라이브지도"
    )

    /**
     * Only index 0 is labelled "airport"; every other index shares the same type value, so those
     * positions can't be told apart.
     */
    fun searchClickShortCut(searchTarget: SearchTarget, index: Int) = AnalyticsEvent.TiaraEvent(
        "해외예약_검색_${if(searchTarget == SearchTarget.Origin) "출발" else "도착"}_숏컷",
        mapOf("type" to (if(index == 0) "airport" else "")),
    )

    /**
     * The id is one-based, so history entry at index 0 is sent as "1".
     */
    fun searchClickHistory(searchTarget: SearchTarget, index: Int) = AnalyticsEvent.TiaraEvent(
        "해외예약_검색_${if(searchTarget == SearchTarget.Origin) "출발" else "도착"}_이력",
        mapOf("id" to (index + 1).toString())
    )

    fun searchClickResult(searchTarget: SearchTarget) = AnalyticsEvent.TiaraEvent(
        "해외예약_검색_${if(searchTarget == SearchTarget.Origin) "출발" else "도착"}_검색결과",
    )

    val searchDepartCurrentPosition: AnalyticsEvent.TiaraEvent get() = AnalyticsEvent.TiaraEvent(
        "해외예약_검색_출발_현위치자동"
    )

    object SearchRecommendationTracker {
        // Sends how many recommendations were shown, not which ones, so an empty list reports id
        // "0".
        fun exposeRecommendation(recommendationList: List<StyledLocation>) {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "해외예약_검색_도착_추천장소노출",
                    customProps = mapOf(
                        "name" to networkCountryLocalCache.lastNetworkCountryIso,
                        "id" to recommendationList.size.toString()
                    )
                )
            )
        }

        // Differs from onRecommendationClick only in its event name; both send the place name as
        // the POI parameter and the position plus one as id.
        fun onRecommendationButtonClick(recommendation: StyledLocation, index: Int) {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "해외예약_검색_도착_추천장소도착클릭",
                    parameters = mapOf("POI" to recommendation.name),
                    customProps = mapOf("id" to (index + 1).toString())
                )
            )
        }

        fun onRecommendationClick(recommendation: StyledLocation, index: Int) {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "해외예약_검색_도착_추천장소POI영역클릭",
                    parameters = mapOf("POI" to recommendation.name),
                    customProps = mapOf("id" to (index + 1).toString())
                )
            )
        }
    }

    object HomeRecommendBannerTracker {
        /**
         * Banner exposure and click carry only the country ISO, with no banner or position detail.
         */
        fun exposeRecommendPlaceBanner() {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "해외예약_홈_추천장소배너노출",
                    customProps = mapOf(
                        "name" to networkCountryLocalCache.lastNetworkCountryIso
                    )
                )
            )
        }

        fun onRecommendPlaceBannerClick() {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "해외예약_홈_추천장소배너클릭",
                    customProps = mapOf(
                        "name" to networkCountryLocalCache.lastNetworkCountryIso
                    )
                )
            )
        }
    }

    /**
     * Like the other getter properties, a new event object is built on every read.
     */
    val farePage: AnalyticsEvent.TiaraEvent get() = AnalyticsEvent.TiaraEvent(
        "해외예약_요금상세"
    )
}
