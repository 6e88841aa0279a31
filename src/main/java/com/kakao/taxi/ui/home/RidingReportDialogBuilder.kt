/*
 * Sets up a cancelable warning dialog for the riding report. Its positive button cancels the
 * stored call and its negative button returns to the list.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.TaxiCall
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref
import app.resources3.StringResourceIds

internal class RidingReportDialogBuilder(
    private val messageRef: Ref.ObjectRef<String>,
    private val fragment: AfterDispatchingFragment,
    private val call: TaxiCall
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.cancelable(true)
        scope.title(StringResourceIds.taxi_riding_report_title)
        scope.icon(ImageSource.IconStyle.WarningIcon)
        // The holder's text is read when the dialog is built, so it must be set before then.
        scope.message(messageRef.element)
        scope.positiveButton(CancelCallButtonBuilder(fragment, call))
        scope.negativeButton(BackToListButtonBuilder)
    }
}
