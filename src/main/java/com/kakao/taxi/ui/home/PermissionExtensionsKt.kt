/*
 * Runtime-permission helpers for fragments: a PermissionTask built through permissionTask runs its
 * granted callback at once when every permission is already held, otherwise only the missing
 * permissions are requested. The fragment must pass the request result to
 * handlePermissionRequestResult with the same tasks, which re-reads the current state and picks
 * the granted, don't-ask-again or not-granted callback. Two dialogs explain a denial, one offering
 * a jump to the app's system settings.
 */
package com.kakao.taxi.ui.home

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

fun Fragment.execOrRequestPermissionTask(task: PermissionTask) {
    val currentPermissionState = requireActivity().getPermissionGrantResult(task.permissions)
    // An empty permission list counts as granted, so the task runs without any request.
    if (currentPermissionState.isEmpty() || currentPermissionState.all { it.granted }) {
        task.onGranted()
    } else {
        // The task's request code is what handlePermissionRequestResult later matches to find this
        // task again.
        requestPermissions(
            currentPermissionState.filter { !it.granted }.map { it.permission }.toTypedArray(),
            task.requestCode
        )
    }
}

/**
 * Keeps the input order; each permission yields one state.
 */
fun Activity.getPermissionGrantResult(permissions: List<String>): List<PermissionState> {
    return permissions.map { it to ContextCompat.checkSelfPermission(this, it) }
        .map {
            if (it.second == PackageManager.PERMISSION_GRANTED) {
                PermissionState.Granted(it.first)
            } else {
                // A denied permission without rationale means "don't ask again" was chosen
                PermissionState.NotGranted(
                    it.first,
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, it.first)
                )
            }
        }
}

fun Fragment.handlePermissionRequestResult(requestCode: Int, vararg tasks: PermissionTask) {
    // Results whose request code matches no task are ignored.
    val task = tasks.firstOrNull { it.requestCode == requestCode } ?: return
    val currentPermissionState = requireActivity().getPermissionGrantResult(task.permissions)
    if (currentPermissionState.isEmpty() || currentPermissionState.all { it.granted }) {
        task.onGranted()
    } else if (currentPermissionState.any { !it.granted && (it as PermissionState.NotGranted).doNotShowAgain }) {
        task.onContainsDoNotShowAgain()
    } else {
        // Only the denied entries are passed on.
        task.onNotGranted(currentPermissionState.filterIsInstance<PermissionState.NotGranted>())
    }
}

fun permissionTask(requestCode: Int, permissions: List<String>, task: PermissionRequestBuilder.() -> Unit): PermissionTask {
    return PermissionRequestBuilder(requestCode, permissions)
        .apply(task)
        .build()
}

fun Fragment.showDoNotShowAgainInfoDialog(message: String) {
    dialog {
        message(message)
        positive(getString(StringIds.taxi_move_to_system_settings)) {
            openAppSettings()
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

private fun Fragment.openAppSettings() {
    val activity = requireActivity()
    activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:${activity.packageName}".toUri())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
