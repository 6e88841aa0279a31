/*
 * Wraps a single non-null region_id string as an immutable value.
 */
package com.brisavik.newbike.data.model

data class RegionPointVO(
    val region_id: String
)
