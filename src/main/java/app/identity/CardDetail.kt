package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the PayPal connect screen on its register link, which starts the PayPal account link at
 * once. The result is true when the screen ends with RESULT_OK.
 */
class CardDetail : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        context.internalViewIntent(Uri.parse("kakaot://register_paypal"))

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
