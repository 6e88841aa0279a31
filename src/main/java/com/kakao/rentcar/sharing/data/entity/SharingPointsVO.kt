/*
 * Bundles three nullable lists: stations with coordinates, address and car count, bare coordinate
 * clusters, and text banners.
 */
package com.kakao.rentcar.sharing.data.entity

data class SharingPointsVO(
    val stations: List<StationVO>?,
    val clusters: List<ClusterVO>?,
    val banners: List<BannerVO>?
) {
    data class StationVO(
        val id: String,
        val lat: Double,
        val lng: Double,
        val name: String,
        val address: String,
        val car_count: Int
    )
    /**
     * Holds only a position, with no id or count.
     */
    data class ClusterVO(
        val lat: Double,
        val lng: Double
    )
    data class BannerVO(
        val text: String
    )
}
