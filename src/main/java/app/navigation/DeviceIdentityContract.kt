/*
 * Opens the device identity screen through a deep link with the given arguments attached. The
 * outcome is only whether that screen finished with RESULT_OK, and any data in the returned intent
 * is ignored.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs

class DeviceIdentityContract : ActivityResultContract<DeviceIdentificationArgs, Boolean>() {
    override fun createIntent(context: Context, input: DeviceIdentificationArgs): Intent {
        val intent = context.internalViewIntent(
            uri = Uri.parse("exampleapp://device_identity"),
        )
        return intent.putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
