/*
 * Groups the device, cluster and parking zone lists into one value.
 */
package com.brisavik.newbike.domain.model

data class LocationMarkers(val devices: List<Device>, val clusters: List<Cluster>, val parkingZones: List<ParkingZone>)
