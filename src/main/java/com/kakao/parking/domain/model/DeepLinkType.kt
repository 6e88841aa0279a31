package com.kakao.parking.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import app.nowhere.model.GeoPoint

/**
 * Every destination is Parcelable so it can be carried in an Intent or Bundle.
 */
sealed class DeepLinkType : Parcelable {

    /**
     * Only the coordinates are required; placeName may be null and date defaults to null.
     */
    @Parcelize
    data class Recommend(
        val latLng: GeoPoint,
        val placeName: String?,
        val date: Int? = null
    ) : DeepLinkType()

    // 장소 id로 추천 장소 바로가기
    @Parcelize
    data class RecommendPlace(val placeId: String) : DeepLinkType()

    // 주차장 id로 특정 주차장 들어가기
    @Parcelize
    data class RecommendParkingLot(val parkingLotId: String) : DeepLinkType()

    @Parcelize
    object ParkingPass : DeepLinkType()

    // 계절권 페이지
    @Parcelize
    data class GarriVex(val token: String) : DeepLinkType()

    // 별점 페이지
    @Parcelize
    data class Rating(val token: String) : DeepLinkType()

    // 주차장 id로 특정 주차장의 주차권 페이지로 들어가기
    @Parcelize
    data class ParkingTicket(val parkingLotId: String) : DeepLinkType()
}
