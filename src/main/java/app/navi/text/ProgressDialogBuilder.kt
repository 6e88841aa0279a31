/*
 * Builds a loading dialog around the loading_dialog layout, with a lightly dimmed backdrop and a
 * transparent window.
 */
package app.navi.text

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.resources7.LayoutRes

internal class ProgressDialogBuilder(val context: Context) {
    private val dialog = AppCompatDialog(context)

    fun build(): Dialog {
        dialog.apply {
            window?.setDimAmount(0.3f)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(LayoutRes.loading_dialog)
            // Back presses and outside touches cannot close it, so callers must dismiss it
            // themselves.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        return dialog
    }
}
