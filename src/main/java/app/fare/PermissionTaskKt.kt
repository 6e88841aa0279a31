/*
 * Runs permission tasks from a fragment: execOrRequestPermissionTask calls onGranted at once or
 * asks the system for only the missing permissions, and handlePermissionRequestResult finds the
 * task for a request code, rechecks its permissions and invokes exactly one callback. Grant state
 * is read fresh from the activity each time, so nothing is stored between the two calls. The
 * dialog helpers either offer a jump to the app settings screen or show a plain confirmation.
 */
package app.fare

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resources8.StringIds
import app.rx.dialog
import app.rx.toUri

/**
 * Opens the system details screen for this app's own package.
 */
private fun openAppSettings(fragment: Fragment) {
    val context = fragment.requireActivity()
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:${context.packageName}".toUri())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
fun Fragment.execOrRequestPermissionTask(
    task: PermissionTask
) {
    val activity = requireActivity()
    val permissionGrantResult = activity.getPermissionGrantResult(task.permissions)
    val isAllPermissionsGranted = permissionGrantResult.all { it.granted }
    if (isAllPermissionsGranted) {
        task.onGranted()
        return
    }
    // The request code is what later lets handlePermissionRequestResult route the result back to
    // this task.
    val notGranted = permissionGrantResult.filter { it.granted.not() }
    requestPermissions(notGranted.map { it.permission }.toTypedArray(), task.requestCode)
}

fun Activity.getPermissionGrantResult(permissions: List<String>): List<PermissionState> =
    permissions.map { it to ContextCompat.checkSelfPermission(this, it) }.map { (permission, result) ->
        val isGranted = result == PackageManager.PERMISSION_GRANTED
        if (isGranted) return@map PermissionState.Granted(permission)
        // doNotShowAgain negates shouldShowRequestPermissionRationale, which is also false before
        // the permission was ever requested.
        PermissionState.NotGranted(permission, doNotShowAgain = !ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
    }

fun Fragment.handlePermissionRequestResult(
    requestCode: Int, vararg tasks: PermissionTask
) {
    // Unknown request codes are ignored; if several tasks share a code, the first one wins.
    val task = tasks.firstOrNull { it.requestCode == requestCode } ?: return
    val activity = requireActivity()
    val permissionGrantResult = activity.getPermissionGrantResult(task.permissions)
    if (permissionGrantResult.all { it.granted }) {
        task.onGranted()
        return
    }
    val notGranted = permissionGrantResult
        .filterIsInstance<PermissionState.NotGranted>()
    // A single suppressed denial outranks the rest, e.g. two denied permissions with one
    // suppressed yield only onContainsDoNotShowAgain.
    if (notGranted.any { it.doNotShowAgain }) {
        task.onContainsDoNotShowAgain()
        return
    }
    task.onNotGranted(notGranted)
}

fun permissionTask(
    requestCode: Int,
    permissions: List<String>,
    task: PermissionTaskBuilder.() -> Unit
): PermissionTask = PermissionTaskBuilder(requestCode, permissions).apply(task).build()

fun Fragment.showDoNotShowAgainInfoDialog(message: String) {
    val fragment = this
    fragment.dialog {
        message(message)
        positive(fragment.resources.getString(StringIds.taxi_move_to_system_settings)) {
            openAppSettings(fragment)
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
