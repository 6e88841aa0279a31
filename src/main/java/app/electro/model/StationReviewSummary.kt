/*
 * Holds a station's review summary together with its individual review entries.
 */
package app.electro.model

import app.review2.CompositePoiElectroInfo

data class ElectroStationReviewSummary(
    val reviewSummary: CompositePoiElectroInfo.ReviewSummary,
    val reviewContents: List<CompositePoiElectroInfo.ReviewContent>,
)
