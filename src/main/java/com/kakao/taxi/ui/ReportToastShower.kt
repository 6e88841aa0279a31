/*
 * Callback run from reportProblem: inflates a custom toast layout, shows the send-completed
 * message across the bottom of the screen, and then dismisses the report dialog. It reaches the
 * activity and the dialog through the chain of submit listener, send button handler and
 * incorrect-info dialog.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import app.util2.dpToPx
import app.resources3.ViewIds as IdResources
import app.resources3.LayoutRes as LayoutIds
import app.resources3.StringResourceIds as StringResources
internal class ReportToastShower(
    private val submitListener: ReportSubmitListener
) : () -> Unit {
    override fun invoke() {

        val incorrectInfoDialog = submitListener.sendButtonHandler.incorrectInfoDialog
        val activity = incorrectInfoDialog.activity
        val layout = activity
            .layoutInflater
            .inflate(
                    LayoutIds.taxi_layout_home_toast,
                    null
            )

        val textView = layout.findViewById<TextView>(IdResources.toast_text)
        // The safe call skips setting the text when the layout has no toast_text view; the toast
        // is still shown, with whatever text the layout holds.
        textView?.setText(StringResources.taxi_riding_report_incorrect_infos_send_completed)

        val toast = Toast(activity)
        toast.setView(layout)
        // Bottom plus fill-horizontal gravity stretches the toast across the width, and the y
        // offset from dpToPx(56) lifts it above the bottom edge.
        toast.setGravity(
                Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
                0,
                activity.dpToPx(56)
        )
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.show()

        (incorrectInfoDialog.ref.element as Dialog?)?.dismiss()
        }

}
