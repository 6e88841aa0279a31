package app.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for one runtime permission. A refusal comes back as NOT_GRANTED_UNKNOWN: the result callback
 * tells a "don't ask again" refusal from a resolvable one.
 */
class MapController(private val permission: String) : ActivityResultContract<Unit, PermissionState>() {
    private val request = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: Unit): Intent = request.createIntent(context, permission)

    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<PermissionState>? =
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(PermissionState.GRANTED)
        } else {
            null
        }

    override fun parseResult(resultCode: Int, intent: Intent?): PermissionState =
        if (request.parseResult(resultCode, intent)) PermissionState.GRANTED else PermissionState.NOT_GRANTED_UNKNOWN
}
