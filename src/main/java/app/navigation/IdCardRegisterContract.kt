/*
 * Opens the ID card registration screen through a deep link. The caller's string is wrapped as a
 * DriverLicenseRegister option before it is attached as the screen's arguments.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs

class IdCardRegisterContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        val intent = context.internalViewIntent(
            uri = Uri.parse("exampleapp://idcard_register"),
        )
        intent.putMavericksArgs(
            IdentificationOptions.DriverLicenseRegister(input)
        )
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Only the result code counts, and any returned intent data is dropped.
        return resultCode == Activity.RESULT_OK
    }
}
