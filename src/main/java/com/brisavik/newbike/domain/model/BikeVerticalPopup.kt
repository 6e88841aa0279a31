/*
 * Pairs a VerticalPopup with a display catalog name string.
 */
package com.brisavik.newbike.domain.model

import app.displaycategory.VerticalPopup

data class BikeVerticalPopup(
    val popup: VerticalPopup,
    val displayCatalogName: String
)
