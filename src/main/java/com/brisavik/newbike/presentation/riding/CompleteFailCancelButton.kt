/*
 * Configures the trip-completion-failure dialog's cancel button, labeled with the shared cancel
 * string and wired to CompleteFailCancelClick for analytics.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 주행 완료 실패 dialog — NEUTRAL_BUTTON (취소)
 */
internal object CompleteFailCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_cancel)
        builder.onClick(CompleteFailCancelClick)
    }
}
