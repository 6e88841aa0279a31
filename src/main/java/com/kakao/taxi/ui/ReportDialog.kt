/*
 * Builds a cancelable report dialog whose positive button stops riding and whose negative button
 * continues riding.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import kotlin.jvm.internal.Ref
import app.resources3.StringResourceIds as StringResources
internal class ReportDialog(
    private val messageRef: Ref.ObjectRef<String>,
    private val activity: RidingActivity
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_title)
        builder.icon(ImageSource.IconStyle.InfoIcon)
        // The shared reference is read once when the dialog is built, so later changes to it do
        // not reach this message.
        builder.message(messageRef.element)
        builder.positiveButton(StopRidingPositiveButton(activity))
        builder.negativeButton(ContinueRidingButton)
    }
}
