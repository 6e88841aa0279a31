/*
 * Plain holder of an alert's icon URL, two titles, landing URL and type.
 */
package com.brisavik.newbike.domain.model

data class HomeSheetAlert(
    val iconUrl: String,
    val mainTitle: String,
    val subTitle: String,
    val landingUrl: String,
    val type: String,
)
