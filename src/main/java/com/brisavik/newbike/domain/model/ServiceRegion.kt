/*
 * Service area held as nested location lists; only the paid out-bound list may be null.
 */
package com.brisavik.newbike.domain.model

data class ServiceRegion(
    val paidOutBound: List<List<Location>>?,
    val exterior: List<List<Location>>,
    val interior: List<List<Location>>
)
