/*
 * Models a commission report response: a nested detail with status, content and timestamps, plus
 * an optional reason.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CommissionReport(
    @SerializedName("commission_report")
    val commissionReportDetail: CommissionReportDetail,
    @SerializedName("reason")
    val reason: String?
) {
    /**
     * Every detail field is nullable, so callers must handle keys missing from the JSON.
     */
    data class CommissionReportDetail(
        @SerializedName("status")
        val status: Status?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("created_at")
        val createdAt: Date?,
        @SerializedName("updated_at")
        val updatedAt: Date?
    )

    /**
     * Gson matches the lowercase JSON strings to these constants and gives null for any string it
     * does not know.
     */
    enum class Status {
        @SerializedName("unassigned")
        UNASSIGNED,

        @SerializedName("assigned")
        ASSIGNED,

        @SerializedName("accepted")
        ACCEPTED,

        @SerializedName("rejected")
        REJECTED
    }
}
