/*
 * Launches identity verification with an intent built by IntentFactory. It returns the
 * VerificationResult parceled under the "data" extra, or null when the result code is not
 * RESULT_OK or no result is present.
 */
package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IdentityVerificationContract : ActivityResultContract<IdentityVerificationArgs, VerificationResult?>() {
    override fun createIntent(
        context: Context,
        input: IdentityVerificationArgs
    ): Intent {
        return IntentFactory.identityVerification(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): VerificationResult? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getParcelableExtra("data")
    }
}
