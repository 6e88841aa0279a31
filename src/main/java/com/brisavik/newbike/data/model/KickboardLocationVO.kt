/*
 * Pairs an availability flag with device and cluster lists, either of which may be null.
 */
package com.brisavik.newbike.data.model

data class KickboardLocationVO(
    val available: Boolean,
    val devices: List<DeviceVO>?,
    val clusters: List<KickboardLocationClusterVO>?
)
