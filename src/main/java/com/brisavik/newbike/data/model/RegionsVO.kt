/*
 * Wraps one region_id, which, unlike the one in RegionPointVO, is nullable.
 */
package com.brisavik.newbike.data.model

data class RegionsVO (
    val region_id: String?
)
