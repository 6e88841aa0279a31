/*
 * Holds a page of GalleNoVO entries and nullable next-page cursor values.
 */
package com.brisavik.newbike.data.model

data class GalleNoListVO(
    val next_page_dt: String?,
    val next_page_id: String?,
    val data: List<GalleNoVO>
)
