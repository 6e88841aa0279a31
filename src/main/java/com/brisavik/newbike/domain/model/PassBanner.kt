/*
 * Banner holding an image address and a landing address that may be null.
 */
package com.brisavik.newbike.domain.model

data class PassBanner(
    val id: String,
    val imageUrl: String,
    val landingUrl: String?
)
