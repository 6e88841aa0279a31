/*
 * Offers two permission-info dialogs on a Fragment. The first shows the message with a cancel
 * button and a button that opens this app's details page in the system settings. The second shows
 * the message with a single confirm button.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.resources8.StringIds
import app.rx.dialog

// Opens this app's details page in the system settings.
private fun openAppSettings(fragment: Fragment) {
    val activity: Context = fragment.requireActivity()
    // The package: URI built from the activity's package name points the settings screen at this
    // app rather than at a settings list.
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + activity.packageName),
    ).let { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    activity.startActivity(intent)
}

fun Fragment.showDoNotShowAgainInfoDialog(message: String) {
    dialog {
        message(message)
        positive(resources.getString(StringIds.taxi_move_to_system_settings)) {
            // The labelled this passes the enclosing Fragment rather than the dialog builder's
            // receiver.
            openAppSettings(this@showDoNotShowAgainInfoDialog)
        }

        negative(StringIds.base_cancel)
    }
}

fun Fragment.showNotGrantedInfoDialog(message: String) {
    dialog {
        message(message)
        positive(StringIds.base_confirm)
    }
}
