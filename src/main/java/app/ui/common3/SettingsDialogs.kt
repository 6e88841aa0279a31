/*
 * Dialog helpers for permission messages: one offers to open this app's system details screen, and
 * the other only acknowledges the message.
 */
package app.ui.common3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.resources8.StringIds
import app.rx.dialog

private fun Fragment.openAppSettings() {
    requireActivity().run {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${packageName}")
            ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        )
    }
}

fun Fragment.showDoNotShowAgainInfoDialog(message: String) = dialog {
    message(message)
    // The positive button leaves the app for system settings, and cancel only dismisses.
    positive(resources.getString(StringIds.taxi_move_to_system_settings)) { openAppSettings() }
    negative(StringIds.base_cancel)
}

fun Fragment.showNotGrantedInfoDialog(message: String) = dialog {
    message(message)
    positive(StringIds.base_confirm)
}
