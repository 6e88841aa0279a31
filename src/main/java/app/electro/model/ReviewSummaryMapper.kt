package app.electro.model

import app.electro4.ElectroStationReviewSummaryResp
import app.review2.CompositePoiElectroInfo
import app.review2.toDomain

fun ElectroStationReviewSummaryResp.toDomain(): ElectroStationReviewSummary {
    // Null tag or review lists become empty, and an empty problem report becomes null.
    val summary =
        CompositePoiElectroInfo.ReviewSummary(
            reviewCount = this.total_review_count,
            reviewTags =
                multiple_choice?.map {
                    // Counts over 99 are capped in the label: 150 gives "name **+99명**", while 42
                    // gives "name **42명**".
                    CompositePoiElectroInfo.Tag(
                        tag = if(it.count > 99) "${it.name} **+99명**" else "${it.name} **${it.count}명**",
                    )
                } ?: emptyList(),
            stationReport = problem_report.takeIf { !it.isNullOrEmpty() },
        )

    val reviewContents = this.list?.map { it.toDomain() } ?: emptyList()

    return ElectroStationReviewSummary(
        reviewSummary = summary,
        reviewContents = reviewContents,
    )
}
