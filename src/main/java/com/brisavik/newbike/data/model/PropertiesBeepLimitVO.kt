/*
 * Immutable holder of beep limit values: count, minutes and maximum distance.
 */
package com.brisavik.newbike.data.model

data class PropertiesBeepLimitVO(
    val count: Int,
    val minutes: Int,
    val max_distance: Int,
)
