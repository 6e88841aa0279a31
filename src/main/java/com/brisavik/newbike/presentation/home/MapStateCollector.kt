/*
 * Watches the map state until the bike markers have loaded successfully and the map is loaded,
 * then logs one count per brand and device type. A key such as "X-A" holds a brand code and a
 * device model. For brand "X" with models A and B, three A devices and two clusters, the values
 * are "X-A"="5" and "X-B"="2". Once logged, it cancels its own subscription.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Cluster
import kotlinx.coroutines.Job

// Reports the bike count per brand and device type once, after the markers have loaded.
internal suspend fun HomeFragment.MapStateCollector() {
    var job: Job? = null
    // The job is kept so that the callback can cancel its own subscription after the first report.
    job = homeMapViewModel.onEach(
        HomeMapState::bikeMarkersAsync,
        HomeMapState::kakaoMapLoaded,
        HomeMapState::originDeviceMarkers,
    ) { locationMarkersAsync, mapLoaded, markersByBrand ->
        if (locationMarkersAsync is Success && mapLoaded) {
            val brandsBikeCount = mutableMapOf<String, String>()
            val brands = withState(homeViewModel) { it.selectableBrandListAsync() }

            // With no brands loaded yet, nothing is logged and the job stays active, so a later
            // state change can still produce the report.
            if (!brands.isNullOrEmpty()) {
                // For the "KAKAO" brand, only clusters whose device type matches are counted
                // alongside its devices.
                brands.firstOrNull { brand -> brand.code == "KAKAO" }?.deviceModels?.forEach { deviceType ->
                    markersByBrand["KAKAO"]?.let { markers ->
                        val inoperableBikeCount = markers.clusters.filter { (it as Cluster.Bike).deviceType == deviceType }.size
                        val freeFloatingBikeCount = markers.devices.filter { device -> device.deviceType == deviceType }.size

                        brandsBikeCount["KAKAO-$deviceType"] = (freeFloatingBikeCount + inoperableBikeCount).toString()
                    }
                }

                brands.filter { brand -> brand.code != "KAKAO" }.forEach { brand ->
                    brand.deviceModels.forEach { deviceType ->
                        markersByBrand[brand.code]?.let { markers ->
                            val freeFloatingBikeCount = markers.devices.filter { device -> device.deviceType == deviceType }.size

                            // For every other brand, the total number of clusters is added to each
                            // device type's count, not just the matching ones.
                            brandsBikeCount["${brand.code}-$deviceType"] = (freeFloatingBikeCount + markers.clusters.size).toString()
                        }
                    }
                }

                EventTracker.homeBikeCount(brandsBikeCount)
                job?.cancel()
                job = null
            }
        }
    }
}
