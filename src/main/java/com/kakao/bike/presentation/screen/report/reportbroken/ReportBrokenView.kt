package com.kakao.bike.presentation.screen.report.reportbroken

import com.kakao.bike.model.api.DevicePart
import com.kakao.bike.presentation.base.LoadingView

/**
 * What ReportBrokenPresenter asks of the broken-bike report screen.
 */
interface ReportBrokenView : LoadingView {
    fun reportFinish()

    fun setDeviceCodeFromTrip(deviceCode: String)

    fun setDeviceParts(deviceParts: List<DevicePart>)
}
