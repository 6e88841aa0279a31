/*
 * A pending permission request with a weakly held context; its listener gets the activity and a
 * result code for each permission.
 */
package app.listdialog

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

internal data class PermissionRequest(
    val context: WeakReference<Context>,
    val permissions: List<String>,
    val listener: (Activity, Map<String, Int>) -> Unit
)
