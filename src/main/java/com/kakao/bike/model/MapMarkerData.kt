/*
 * Wraps either a device or a cluster as one map marker, with equality and hashing keyed by device
 * id or cluster center.
 */
package com.kakao.bike.model

import com.kakao.bike.model.api.Cluster
import com.kakao.bike.model.api.Device

/**
 * 지도에 BIKE 를 표시하기 위한 객체
 */
class MapMarkerData(val device: Device? = null, val cluster: Cluster? = null) {
    /**
     * 같은 기기이거나 같은 위치의 클러스터이면 같은 마커로 본다
     * */
    override fun equals(other: Any?): Boolean {
        if (other is MapMarkerData) {
            // Matches by device id only when this marker has no cluster; two markers with null
            // device and null cluster also compare equal.
            val isSameDevice =
                cluster == null && device?.id == other.device?.id
            val isSameCluster =
                device == null && cluster?.center_location == other.cluster?.center_location
            return isSameDevice || isSameCluster
        } else {
            return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Uses the same keys as equals: device id first, then cluster center, else 0.
        return device?.id?.hashCode() ?: cluster?.center_location?.hashCode() ?: 0
    }
}
