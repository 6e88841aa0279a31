package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PinContract : ActivityResultContract<PinAction, PrilaZaResult?>() {
    override fun createIntent(
        context: Context,
        input: PinAction
    ): Intent {
        return IntentFactory.pin(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PrilaZaResult? {
        // Only RESULT_OK is read. The PrilaZaResult comes from the "data" extra, and is null if
        // that extra is absent.
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getParcelableExtra("data")
    }
}
