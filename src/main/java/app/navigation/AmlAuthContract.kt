/*
 * Launches the aml_auth screen through internalViewIntent, passing the Boolean input as the
 * finish_early extra, and turns the reply into an AmlStatus. createResultIntent builds a reply
 * under the same extra key that parseResult reads.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent

class AmlAuthContract : ActivityResultContract<Boolean, AmlAuthContract.AmlStatus>() {
    override fun createIntent(context: Context, input: Boolean): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://aml_auth"))
            .putExtra(FINISH_EARLY, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AmlStatus {
        return if (resultCode == Activity.RESULT_OK) {
            // A missing intent, a missing extra or a value that is not an AmlStatus all fall back
            // to CANCEL, so callers never receive null.
            intent?.getSerializableExtra(EXTRA_KEY_RESULT_AML_STATUS_CODE) as? AmlStatus ?: AmlStatus.CANCEL
        } else {
            AmlStatus.CANCEL
        }
    }

    companion object {
        const val EXTRA_KEY_RESULT_AML_STATUS_CODE = "aml_status_code"
        const val FINISH_EARLY = "finish_early"

        fun createResultIntent(resultCode: AmlStatus): Intent {
            return Intent().putExtra(EXTRA_KEY_RESULT_AML_STATUS_CODE, resultCode)
        }
    }

    enum class AmlStatus {
        CDD, EDD, BYPASS, SUSPEND, REJECT, OTHER_ERROR, CANCEL
    }
}
