/*
 * Converts an electro station review response into a review content model, filling gaps with
 * defaults.
 */
package app.review2

import app.electro4.ElectroStationReviewResp
import app.resource.DateUtils
import java.util.Date

fun ElectroStationReviewResp.toDomain(): CompositePoiElectroInfo.ReviewContent {
    val id = id
    val userNickname = user_nickname
    val carName = car_name.takeIf { it?.isNotEmpty() == true }
    val createdAt =
        runCatching { with(DateUtils) { created_at.toDateFormatNotUTC() } }.getOrNull() ?: Date(System.currentTimeMillis())
    val content = content
    val reviewImages =
        review_attach_files
            ?.filter { it.url?.isNotEmpty() == true }
            ?.map { it.url!! } ?: listOf()
    val tags = additional_answer?.map { CompositePoiElectroInfo.Tag(it) } ?: emptyList()
    return CompositePoiElectroInfo.ReviewContent(
        id = id,
        name = userNickname,
        carName = carName,
        time = createdAt,
        content = content,
        images = reviewImages,
        reviewTags = tags,
    )
}
