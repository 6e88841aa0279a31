package app.report.mapping

import app.lorbeto.DateUtils
import app.electro2.ElectroReportDetailResp
import app.report.ElectroReportDetail

/**
 * Maps the response to the domain model; created_at becomes repairDate through
 * DateUtils.dateFormat.
 */
fun ElectroReportDetailResp.toDomain(): ElectroReportDetail {
    return ElectroReportDetail(
        reportId = this.reportId,
        metaStationId = this.meta_station_id,
        stationName = this.station_name,
        status = this.status,
        repairDate = DateUtils.dateFormat(this.created_at),
        busiName = this.busi_name
    )
}
