/*
 * Maps an ElectroReviewResponse (an alias of ElectroReviewResp) to an ElectroReview with its
 * request id and URL.
 */
package app.mapper

import app.electro2.ElectroReviewResp as ElectroReviewResponse
import app.electro5.ElectroReview

fun ElectroReviewResponse.toDomainModel(): ElectroReview {

    return ElectroReview(
        reviewRequestId = this.reviewRequestId,
        url =  this.url
    )
}
