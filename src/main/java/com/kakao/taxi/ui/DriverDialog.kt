package com.kakao.taxi.ui

import com.kakao.t.ui.dialog.DialogBuilder
import com.kakao.taxi.StringResources

/**
 * Sets only cancelability and title, with no list or buttons.
 */
object DriverDialog : (DialogBuilder) -> Unit {
    override  fun invoke(builder: DialogBuilder) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_driver_dialog_title)
    }
}
