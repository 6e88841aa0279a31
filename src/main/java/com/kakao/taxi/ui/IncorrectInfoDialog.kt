/*
 * Builds the cancelable dialog for reporting incorrect ride information. Its list and send button
 * are set up by helpers that receive this object.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
import kotlin.jvm.internal.Ref

/**
 * The labels, checked flags and ref are public so the list and send helpers can reach the same
 * state.
 */
class IncorrectInfoDialog(val activity: RidingActivity,
                          val sequences: Array<CharSequence>,
                          val checked: BooleanArray,
                          val ref: Ref.ObjectRef<Any?>) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_incorrect_infos_dialog_title)
        builder.list(ReportAdapterConfigurer(this))
        builder.positiveButton(SendButtonHandler(this))
    }

}
