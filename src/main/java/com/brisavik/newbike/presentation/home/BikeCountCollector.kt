/*
 * Counts map markers per selectable brand and device model from the home state and sends them to
 * analytics as one map keyed "brand-model" with string totals. KAKAO is handled first, then the
 * other brands; a brand absent from originDeviceMarkers adds no keys.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Cluster
import analytics3.EventTracker

internal object BikeCountCollector : (State) -> Unit {
    override fun invoke(state: State) {
        val counts = mutableMapOf<String, String>()
        val brands = state.selectableBrandList
        // No brands means no event is sent at all.
        if (brands.isEmpty()) return

        // Kakao clusters are counted per device type, other brands count all their clusters
        brands.firstOrNull { it.code == "KAKAO" }?.also { brand ->
            brand.deviceModels.forEach { model ->
                state.originDeviceMarkers["KAKAO"]?.also {
                    val clusterCount = it.clusters.count { cluster -> (cluster as Cluster.Bike).deviceType == model }
                    val deviceCount = it.devices.count { device -> device.deviceType == model }
                    counts["KAKAO-$model"] = (clusterCount + deviceCount).toString()
                }
            }
        }
        brands.filter { it.code != "KAKAO" }.forEach {
            it.deviceModels.forEach { model ->
                state.originDeviceMarkers[it.code]?.also { deviceMarker ->
                    val deviceCount = deviceMarker.devices.count { device -> device.deviceType == model }
                    // Example: brand X with models A and B, 3 clusters and 2 devices of type A,
                    // gives X-A = 5 and X-B = 3.
                    val clusterCount = deviceMarker.clusters.size
                    counts["${it.code}-$model"] = (clusterCount + deviceCount).toString()
                }
            }
        }

        EventTracker.homeBikeCount(counts)
    }
}
