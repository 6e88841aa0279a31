/*
 * One station report; state, creation time and operation may be null.
 */
package app.report

import java.util.Date

data class ElectroReportDetail(
    val reportId: Int,
    val stationId: Int,
    val stationName: String,
    val state: String?,
    val createdAt: Date?,
    val operation: String?
)
