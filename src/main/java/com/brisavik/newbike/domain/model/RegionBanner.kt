/*
 * Holds a region banner's id and image, with optional colour and link.
 */
package com.brisavik.newbike.domain.model

data class RegionBanner(
    val id: String,
    val image: String,
    val backgroundColor: String?,
    val link: String?
)
