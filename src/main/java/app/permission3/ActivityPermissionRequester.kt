/*
 * Adapts the AndroidX multiple-permission request contract to PermissionHandler.
 * registerForActivityResult stores a launcher whose callback sorts the outcome into Blocked,
 * Denied or Granted. requestPermissions launches that stored launcher, so registration must come
 * first, or error() throws IllegalStateException. checkPermission reads the current grant state
 * directly and does not use the launcher.
 */
package app.permission3

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.permission2.PermissionHandler
import androidx.activity.result.ActivityResultLauncher

class ActivityPermissionRequester(private val context: Context) : PermissionHandler {

    /**
     * Null until registerForActivityResult runs, and replaced by each later registration.
     */
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    /**
     * An empty array returns true, because all over no elements holds.
     */
    override fun checkPermission(array: Array<String>): Boolean =
        array.all {
            ContextCompat.checkSelfPermission(context, it) ==
                PackageManager.PERMISSION_GRANTED
        }

    override fun registerForActivityResult(
        activity: AppCompatActivity,
        callback: (PermissionHandler.PermissionResult) -> Unit
    ) {
        launcher = activity.registerForActivityResult(
            RequestMultiplePermissions()
        ) { results ->
            // "다시 묻지 않기" 항목 우선 검출
            val result = results.entries
                .mapNotNull { (key, granted) -> findPermanentlyDenied(activity, key to granted) }
                .let { blocked ->
                    if (blocked.isNotEmpty()) return@let PermissionHandler.PermissionResult.Blocked(blocked)
                    // Returning null sends control past the elvis into the run block, so Blocked
                    // takes priority over Denied.
                    null
                } ?: run {
                val denied = results.filter { !it.value }.keys.toList()
                // Denied lists every refused permission; an empty results map yields Denied.
                if (denied.isNotEmpty() || results.isEmpty()) PermissionHandler.PermissionResult.Denied(denied)
                else PermissionHandler.PermissionResult.Granted
            }
            callback(result)
        }
    }

    override fun requestPermissions(array: Array<String>) {
        (launcher ?: error("registerForActivityResult not called")).launch(array)
    }

    private fun findPermanentlyDenied(
        activity: AppCompatActivity,
        entry: Pair<String, Boolean>
    ): String? {
        val (permission, granted) = entry
        // A refusal with no rationale to show is read as permanently denied; for example,
        // {CAMERA=false} with the rationale check returning false yields Blocked([CAMERA]).
        return if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            permission
        else null
    }
}
