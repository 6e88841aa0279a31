/*
 * Gson fills this class from a station's review summary: the total count, optional problem-report
 * text, nullable lists of reviews and of multiple-choice tallies.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

data class ElectroStationReviewSummaryResp(
    @SerializedName("total_review_count") val total_review_count: Int,
    @SerializedName("problem_report") val problem_report: String?,
    @SerializedName("list") val list: List<ElectroStationReviewResp>?,
    @SerializedName("multiple_choice") val multiple_choice: List<ElectroStationReviewChoiceResp>?
) {
    /**
     * Each choice tally holds a code, a name and an integer count.
     */
    data class ElectroStationReviewChoiceResp(
        @SerializedName("code") val code: String,
        @SerializedName("name") val name: String,
        @SerializedName("count") val count: Int
    )
}
