/*
 * Opens the confirm-location screen with its arguments attached through putMavericksArgs, and
 * turns the screen's reply into a ConfirmLocationResult or null. The result is read from the extra
 * named by RESULT_DATA_CONFIRM_LOCATION, so the launched activity has to store it under that same
 * key.
 */
package confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.util.putMavericksArgs
import com.kakao.rentcar.rental.presentation.searchlocation.confirm.ConfirmLocationActivity
import com.kakao.rentcar.rental.presentation.searchlocation.confirm.ConfirmLocationResult

class ConfirmLocationContract : ActivityResultContract<ConfirmLocationArgs, ConfirmLocationResult?>() {
    override fun createIntent(context: Context, input: ConfirmLocationArgs): Intent {
        return Intent(context, ConfirmLocationActivity::class.java)
                .putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ConfirmLocationResult? {
        return if (resultCode == Activity.RESULT_OK) {
            // On API 33 and later the typed getParcelableExtra overload is used; older versions
            // fall back to the deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(RESULT_DATA_CONFIRM_LOCATION, ConfirmLocationResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(RESULT_DATA_CONFIRM_LOCATION)
            }
        } else {
            // Any result code other than RESULT_OK, such as a cancel, gives null; a missing intent
            // or extra also gives null.
            null
        }
    }

    companion object {
        const val RESULT_DATA_CONFIRM_LOCATION = "result_data_confirm_location"
    }
}
