/*
 * Groups stations, clusters and optional banners with two emptiness flags.
 */
package com.kakao.rentcar.sharing.domain.entity

data class SharingPoints(
    val stations: List<SharingPoint.Station>,
    val clusters: List<SharingPoint.Cluster>,
    val banners: List<Banner>?,
) {
    val isEmptyStation: Boolean = stations.isEmpty() && clusters.isEmpty()
    /**
     * Stays false when there are no stations, even if clusters exist.
     */
    val isEmptyCars: Boolean = stations.isNotEmpty() && stations.all { it.carCount == 0 }
}
