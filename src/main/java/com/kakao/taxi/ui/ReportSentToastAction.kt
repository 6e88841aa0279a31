/*
 * Runs after a report is sent. It shows a custom toast with the completion message, then dismisses
 * the report dialog if the ref holds one.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import app.util2.dpToPx
import app.resources3.ViewIds
import app.resources3.LayoutRes as LayoutResources
import kotlin.jvm.internal.Ref
import app.resources3.StringResourceIds as StringResources
internal class ReportSentToastAction(
    private val activity: RidingActivity,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
) : () -> Unit {
    override fun invoke() {
        val toastView = activity.layoutInflater.inflate(LayoutResources.taxi_layout_home_toast, null)
        val content = toastView.findViewById<TextView>(ViewIds.toast_text)
        // If the inflated layout has no toast_text view, the toast still shows, but without this
        // message.
        content?.setText(StringResources.taxi_riding_report_incorrect_infos_send_completed)
        val toast = Toast(activity)
        toast.setView(toastView)
        // Spans the screen width at the bottom, raised by 56dp converted to pixels for the device
        // density.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, activity.dpToPx(56))
        toast.setDuration(0)
        toast.show()
        dialogRef.element?.dismiss()
    }
}
