/*
 * Builds, shows and returns a non-cancelable system alert dialog about Bluetooth permission
 * settings. Its positive button opens the app's permission screen from the host fragment, and its
 * negative button runs the caller's callback.
 */
package app.sharing.ui

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.kakao.taxi.R
import app.dialog.systemAlertDialog
import app.identity.IntentFactory
import app.resources6.StringIds
import app.ui.util.showSafely

fun Fragment.showBluetoothPermissionSettingsDialog(
    onClickCancel: () -> Unit = {},
): Dialog {
    val dialog = systemAlertDialog {
        title(StringIds.sharing_bluetooth_permission_setting_title)
        message(StringIds.sharing_bluetooth_permission_setting_message)
        positiveButton {
            text(R.string.base_open_setting)
            onClick {
                // The qualified this names the extension's Fragment receiver rather than a
                // receiver of the enclosing builder lambdas.
                val hostFragment = this@showBluetoothPermissionSettingsDialog
                hostFragment.startActivity(IntentFactory.appPermission(hostFragment.requireContext()))
            }
        }
        negativeButton {
            text(R.string.base_close)
            onClick {
                onClickCancel()
            }
        }
        cancelable(false)
    }
    dialog.showSafely()

    return dialog
}
