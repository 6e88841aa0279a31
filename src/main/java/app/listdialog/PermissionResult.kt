/*
 * Pairs the activity that received permission results with a result code for each permission.
 */
package app.listdialog

import android.app.Activity

data class PermissionResult(
    val activity: Activity,
    val results: Map<String, Int>
)
