package com.kakao.taxi.ui

import dialog.DialogBuilder
import dialog.DialogIcons
import resources.StringResources

internal object PrepayInfoDialog : (DialogBuilder) -> Unit {
    /**
     * Informational only: a single neutral button that just dismisses.
     */
    override fun invoke(dialogBuilder: DialogBuilder): Unit = with(dialogBuilder) {
        icon(DialogIcons.DialogIconSet.PrepayInfoIcon)
        title(StringResources.taxi_riding_report_prepay_info_title)
        message(StringResources.taxi_riding_report_prepay_info_description)
        neutralButton(ConfirmButtonConfig)
    }
}
