package com.kakao.bike.presentation.screen.report.reportid

/**
 * Presenter of the bike-id scan screen of the report screens: a scanned QR code or a typed number
 * gives the bike's device id (two Latin letters and four digits) that goes back to the report.
 */
class ReportIDPresenter {

    private var view: ReportIDView? = null

    fun onAttach(view: ReportIDView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun onReportIDNumberClicked() {
        view?.gotoReportIDNumber()
    }

    /**
     * A QR code holds the device id either alone or as the last path segment or query value of a
     * link; a code holding no device id is reported as invalid.
     */
    fun onQrDetected(code: String) {
        val deviceId = CODE_PATTERN.findAll(code.trim()).lastOrNull()?.value
        if (deviceId == null) {
            view?.showErrorInvalidCode()
        } else {
            onDeviceIDSubmit(deviceId, true)
        }
    }

    fun onDeviceIDSubmit(deviceId: String, isQrcode: Boolean) {
        view?.finishWithReportID(deviceId.uppercase(), isQrcode)
    }

    companion object {
        private val CODE_PATTERN = Regex("(?<![A-Za-z0-9])[A-Za-z]{2}[0-9]{4}(?![A-Za-z0-9])")
    }
}
