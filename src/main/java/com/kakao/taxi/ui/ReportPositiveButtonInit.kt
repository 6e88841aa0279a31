/*
 * Initial spec for the report dialog's send button. It is labeled with the send string, starts
 * disabled until a later dialog update enables it, and on click submits the checked items through
 * ReportProblemClickListener.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref
import app.resources3.StringResourceIds as StringResources
internal class ReportPositiveButtonInit(
    private val activity: RidingActivity,
    private val sequences: Array<CharSequence>,
    private val checked: BooleanArray,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResources.taxi_riding_report_incorrect_infos_send)
        builder.enabled(false)
        builder.onClick(ReportProblemClickListener(activity, sequences, checked, dialogRef))
    }
}
