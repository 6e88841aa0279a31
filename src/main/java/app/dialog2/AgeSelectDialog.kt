/*
 * Shows a cancelable age-range dialog whose custom view holds two buttons. Each button runs its
 * own callback and then dismisses the dialog. The optional dismiss listener is attached after the
 * dialog is built and before it is shown.
 */
package app.dialog2

import android.app.Activity
import app.databinding.AgeSelectBinding
import app.dialog.standardDialog
import app.resources6.StringIds
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely

fun Activity.showAgeSelectDialog(
    onClickUnder25: () -> Unit = {},
    onClickUpper26: () -> Unit = {},
    onDismiss: (() -> Unit)? = null
) {
    val dialog = standardDialog {
        title(StringIds.rentcar_driver_age)
        message(StringIds.rentcar_set_driver_age_title)
        val binding = AgeSelectBinding.inflate(layoutInflater)
        customView(binding.root)
        cancelable(true)

        binding.btnUnder25.setThrottledOnClickListener {
            onClickUnder25()
            // The callback runs before the dismiss, so it runs while the dialog is still open.
            this@standardDialog.dialog.dismiss()
        }
        binding.btnUpper26.setThrottledOnClickListener {
            onClickUpper26()
            this@standardDialog.dialog.dismiss()
        }
    }
    // A button click also triggers this listener, because each button dismisses the dialog.
    if (onDismiss != null) dialog.setOnDismissListener { onDismiss() }
    dialog.showSafely()
}
