/*
 * Registers permission requests for activities and fragments and turns each result into either the
 * granted callback or an explanatory dialog. The shared result callback first resolves an unknown
 * denial by asking the system whether a rationale may still be shown. It then shows a dialog that
 * links to the app settings screen for a blocked permission, or a plain confirmation dialog for
 * one that can still be requested. Both dialogs report their closing through the same dismissal
 * callback.
 */
package app.permission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.systemAlertDialog
import app.resources8.StringIds

fun Activity.createDoNotShowAgainInfoDialog(
    message: String,
    onDialogDismissed: () -> Unit = {}
): Dialog {
    // The positive button opens the settings screen, and the negative button only closes the
    // dialog.
    val dialog = systemAlertDialog {
        message(message)
        positiveButton {
            text(StringIds.taxi_move_to_system_settings)
            onClick { openAppSettings() }
        }
        negativeButton {
            text(StringIds.base_cancel)
        }
    }
    // The dismiss listener fires however the dialog closes, including after the settings button,
    // so callers get one signal per dialog.
    dialog.setOnDismissListener { onDialogDismissed() }
    return dialog
}

fun Activity.createNotGrantedInfoDialog(
    message: String,
    onDialogDismissed: () -> Unit = {}
): Dialog {
    // It has a single button with no click action, so closing it only triggers the dismissal
    // callback.
    val dialog = systemAlertDialog {
        message(message)
        positiveButton {
            text(StringIds.base_confirm)
        }
    }
    dialog.setOnDismissListener { onDialogDismissed() }
    return dialog
}

private fun Activity.openAppSettings() {
    // Targets this app's own details page by building the URI from its package name.
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName))
    startActivity(intent.addFlags(268435456))
}

private fun createResultCallback(
    permission: String,
    notGrantedMessage: (Context) -> String,
    onGranted: () -> Unit,
    onNotGrantedPopupDismissed: () -> Unit,
    activity: FragmentActivity
): ActivityResultCallback<PermissionState> = ActivityResultCallback { result ->
    // An unknown denial is resolved by asking the system whether the request may still be shown
    val state = if (result == PermissionState.NOT_GRANTED_UNKNOWN) {
        // Example: a denial with the rationale flag false becomes NOT_GRANTED_DO_NOT_SHOW_AGAIN
        // and leads to the settings dialog.
        if (activity.isDoNotShowAgainSetForPermission(permission)) {
            PermissionState.NOT_GRANTED_DO_NOT_SHOW_AGAIN
        } else {
            PermissionState.NOT_GRANTED_RESOLVABLE
        }
    } else {
        result
    }
    // NOT_GRANTED_UNKNOWN is remapped above, so the else branch does nothing.
    when (state) {
        PermissionState.GRANTED -> onGranted()
        PermissionState.NOT_GRANTED_DO_NOT_SHOW_AGAIN ->
            activity.createDoNotShowAgainInfoDialog(notGrantedMessage(activity), onNotGrantedPopupDismissed).show()
        PermissionState.NOT_GRANTED_RESOLVABLE ->
            activity.createNotGrantedInfoDialog(notGrantedMessage(activity), onNotGrantedPopupDismissed).show()
        else -> Unit
    }
}

/**
 * This is called here only after a denial, where a false rationale flag is taken to mean that
 * requests are blocked.
 */
fun Activity.isDoNotShowAgainSetForPermission(permission: String): Boolean {
    return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun AppCompatActivity.registerPermissionRequest(
    permission: String,
    notGrantedMessage: (Context) -> String,
    onNotGrantedPopupDismissed: () -> Unit = {},
    onGranted: () -> Unit
): ActivityResultLauncher<Unit> {
    // The activity passes itself directly, because it is already available when the launcher is
    // registered.
    return registerForActivityResult(
        MapController(permission),
        createResultCallback(permission, notGrantedMessage, onGranted, onNotGrantedPopupDismissed, this)
    )
}

fun Fragment.registerPermissionRequest(
    permission: String,
    notGrantedMessage: (Context) -> String,
    onNotGrantedPopupDismissed: () -> Unit = {},
    onGranted: () -> Unit
): ActivityResultLauncher<Unit> {
    val contract = MapController(permission)
    // requireActivity throws if the fragment is not attached yet, so it is resolved when the result arrives.
    return registerForActivityResult(
        contract,
        ActivityResultCallback<PermissionState> { result ->
            createResultCallback(permission, notGrantedMessage, onGranted, onNotGrantedPopupDismissed, requireActivity())
                .onActivityResult(result)
        }
    )
}
