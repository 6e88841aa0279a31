/*
 * Sealed model for map clusters, each with a center, pin image URL, brand code and optional device
 * type, so a when over it has exactly the Bike and Kickboard cases.
 */
package com.brisavik.newbike.domain.model

sealed class Cluster(
    open val centerLocation: Location,
    open val pinImageUrl: String,
    open val deviceType: Device.Type?,
    open val brandCode: String
) {
    data class Bike(
        val regionId: Int?,
        override val centerLocation: Location,
        override val pinImageUrl: String,
        override val deviceType: Device.Type?,
        override val brandCode: String
    ) : Cluster(centerLocation, pinImageUrl, deviceType, brandCode) {
        // 구역 클러스터 여부
        val isRegionCluster: Boolean
            get() = regionId != null && deviceType == null
    }

    /**
     * Kickboard makes deviceType non-null and has no regionId, so it has no region-cluster case.
     */
    data class Kickboard(
        override val centerLocation: Location,
        override val pinImageUrl: String,
        override val deviceType: Device.Type,
        override val brandCode: String
    ) : Cluster(centerLocation, pinImageUrl, deviceType, brandCode)
}
