/*
 * Parcelable description of a chosen location, with optional coordinates, a type, names, an
 * optional place id and a source. The secondary constructor maps a search-library Pointable onto
 * these fields and enums. The two derived flags classify the request by its source.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcelable
import com.kakao.t.library.locationsearch.model.Pointable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationRequest(
    val lat: Double?,
    val lng: Double?,
    val type: LocationType,
    val displayName: String,
    val name: String,
    val placeId: Int?,
    val source: LocationSource?,
    val recommendPosition: Int = 0,
    val favoriteCategory: FavoriteCategory? = null,
) : Parcelable {

    /**
     * Each value string equals its constant's name, and the Pointable constructor never yields
     * UNKNOWN or ROAD_LINE.
     */
    enum class LocationType(val value: String) {
        UNKNOWN("UNKNOWN"),
        PLACE("PLACE"),
        JIBUN("JIBUN"),
        ROAD("ROAD"),
        ROAD_LINE("ROAD_LINE"),
        REGION("REGION"),
        DIRECT_INPUT("DIRECT_INPUT")
    }

    /**
     * SHORTCUT, DEFAULT and RECOMMEND are never produced from a Pointable and must be passed to
     * the primary constructor.
     */
    enum class LocationSource(val value: String) {
        UNKNOWN("UNKNOWN"),        // Default value
        CURRENT("CURRENT"),        // 현재 위치
        SEARCH("SEARCH"),          // 검색
        HISTORY("HISTORY"),        // History
        MAP_POINT("MAP_POINT"),    // 지도 point
        EXTERNAL("EXTERNAL"),
        FAVORITE("FAVORITE"),      // 즐겨찾기
        SHORTCUT("SHORTCUT"),      // 즐겨찾기 바로가기
        DEFAULT("DEFAULT"),
        RECOMMEND("RECOMMEND")     // 추천 주소
    }

    enum class FavoriteCategory {
        Home
    }

    /**
     * Unlike LocationItem, a missing coordinate gives null lat and lng instead of throwing.
     * placeId is set only for Place pointables with an id, and recommendPosition and
     * favoriteCategory keep their defaults.
     */
    constructor(pointable: Pointable) : this(
        lat = pointable.coordinate?.latitude,
        lng = pointable.coordinate?.longitude,
        type = when (pointable) {
            is Pointable.Place -> LocationType.PLACE
            is Pointable.LandLotAddress -> LocationType.JIBUN
            is Pointable.RoadNameAddress -> LocationType.ROAD
            is Pointable.Region -> LocationType.REGION
            is Pointable.DirectInput -> LocationType.DIRECT_INPUT
            else -> throw NoWhenBranchMatchedException()
        },
        displayName = pointable.displayName,
        name = pointable.name,
        placeId = (pointable as? Pointable.Place)?.id?.toInt(),
        source = when (pointable.source) {
            // Any source not listed here falls back to UNKNOWN.
            Pointable.Source.CURRENT -> LocationSource.CURRENT
            Pointable.Source.SEARCH -> LocationSource.SEARCH
            Pointable.Source.HISTORY -> LocationSource.HISTORY
            Pointable.Source.MAP_POINT -> LocationSource.MAP_POINT
            Pointable.Source.EXTERNAL -> LocationSource.EXTERNAL
            Pointable.Source.FAVORITE -> LocationSource.FAVORITE
            else -> LocationSource.UNKNOWN
        }
    )

    /**
     * A null source makes this flag and isSetBySystem false.
     */
    val isRecommended: Boolean
        get() = source == LocationSource.SHORTCUT
                || source == LocationSource.DEFAULT
                || source == LocationSource.RECOMMEND

    /**
     * DEFAULT counts both here and in isRecommended, so a request can have both flags set.
     */
    val isSetBySystem: Boolean
        get() = source == LocationSource.DEFAULT
                || source == LocationSource.EXTERNAL
}
