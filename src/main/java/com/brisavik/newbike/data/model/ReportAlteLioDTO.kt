/*
 * Holds one required image URL string as an immutable value object.
 */
package com.brisavik.newbike.data.model

data class ReportAlteLioDTO (
    val image_url: String
)
