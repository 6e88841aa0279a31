/*
 * Maps an electro report detail response onto the domain model, field by field.
 */
package app.report.mapping

import app.lorbeto.DateUtils
import app.electro2.ElectroReportDetailResp
import app.report.ElectroReportDetail

fun ElectroReportDetailResp.toDomain(): ElectroReportDetail {
    return ElectroReportDetail(
        reportId = this.reportId,
        stationId = this.meta_station_id,
        stationName = this.station_name,
        state = this.status,
        createdAt = DateUtils.dateFormat(this.created_at),
        operation = this.busi_name
    )
}
