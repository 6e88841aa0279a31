/*
 * Reports a tap on a map cluster to analytics with its brand code, device type, list index and
 * distance from the user.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Cluster
import com.brisavik.newbike.domain.model.Device
import app.usecase5.getDistanceMeter

internal class ClusterClickHandler(
    private val cluster: Cluster,
    private val index: Int,
) : (HomeMapState) -> Unit? {
    override fun invoke(currentState: HomeMapState): Unit? {
        val currentLocation = currentState.currentLocation
        // Returns null, and sends no event, when the state holds no current location.
        return currentLocation?.let {
            // Bike clusters use a fixed brand code and fall back to type EB when their device type
            // is null.
            val (brandCode, deviceType) = when (cluster) {
                is Cluster.Kickboard -> Pair(cluster.brandCode, cluster.deviceType)
                is Cluster.Bike -> Pair("KAKAO", cluster.deviceType ?: Device.Type.EB)
            }
            EventTracker.homeClusterClick(
                brandCode,
                deviceType.name,
                index,
                cluster.centerLocation.getDistanceMeter(currentLocation.location),
            )
        }
    }
}
