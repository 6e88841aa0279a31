/*
 * Holds a list of trips, each carrying a string id and status.
 */
package com.brisavik.newbike.data.model

data class InUseVO(
    val in_use_trips : List<Trip>,
) {
    data class Trip(
        val id: String,
        val status: String,
    )
}
