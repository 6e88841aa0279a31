/*
 * Shows a warning dialog whose custom view holds a checkbox, and on confirm hands the checkbox
 * state to the caller's callback as the isAutoDial flag. Any class implementing the interface
 * gains this as an extension on its fragments.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding5.RestrictionCallBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds

interface RestrictionCallDialog {

    fun Fragment.showRestrictionCallDialog(
        onClickEvent: (isAutoDial: Boolean) -> Unit
    ) {
        standardDialog {
            // Inflated once per dialog and captured by the click handler, so the value passed on
            // comes from this same checkbox.
            val binding = RestrictionCallBinding.inflate(layoutInflater)

            icon(ImageSource.IconStyle.WarningIcon)
            title(getString(LogisticsStringIds.logistics_waiting_restiction_call_number_popup_title))
            message(getString(LogisticsStringIds.logistics_waiting_restiction_call_number_popup_message))
            customView(binding.root)
            positiveButton {
                text(StringIds.base_confirm)

                onClick {
                    // Reports the checkbox state once the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        onClickEvent(binding.checkbox.isChecked)
                    }
                }
            }
        }.show()
    }
}
