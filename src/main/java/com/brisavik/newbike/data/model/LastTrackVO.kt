/*
 * Wraps a list of lat/lng points under a single data field.
 */
package com.brisavik.newbike.data.model

data class LastTrackVO(
    val data: List<LocationVO>
)
