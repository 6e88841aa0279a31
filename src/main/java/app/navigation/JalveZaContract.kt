/*
 * Launches the biz_challenge screen with no input and, on RESULT_OK, returns its "data" string
 * extra; any other result code, a missing intent or a missing extra gives null.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent

class JalveZaContract : ActivityResultContract<Unit, String?>(){
    override fun createIntent(context: Context, input: Unit): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://biz_challenge"))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getStringExtra("data")
        } else {
            null
        }
    }

}
