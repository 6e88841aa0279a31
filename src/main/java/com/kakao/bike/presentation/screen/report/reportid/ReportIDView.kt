package com.kakao.bike.presentation.screen.report.reportid

/**
 * What ReportIDPresenter asks of the bike-id scan screen.
 */
interface ReportIDView {
    fun finishWithReportID(reportIDNumber: String, isQrcode: Boolean)

    fun gotoReportIDNumber()

    fun showErrorInvalidCode()
}
