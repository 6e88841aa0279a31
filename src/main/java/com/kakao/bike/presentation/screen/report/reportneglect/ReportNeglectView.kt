package com.kakao.bike.presentation.screen.report.reportneglect

import com.kakao.bike.model.api.Coord
import com.kakao.bike.presentation.base.LoadingView

/**
 * What ReportNeglectPresenter asks of the neglected-bike report screen.
 */
interface ReportNeglectView : LoadingView {
    fun checkReportEnable()

    /** Shows the place of the report; [firstPrefix] marks it as the rider's current position. */
    fun setLocationText(text: String, firstPrefix: Boolean)

    fun reportFinish()

    /** Asks the rider to confirm a report made at the current position. */
    fun showDialogLocationConfirm()

    fun doReport()

    fun startLocationMapActivity(coord: Coord)
}
