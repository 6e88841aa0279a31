/*
 * Activity result contract that opens SafeReturnSettingActivity, passing the robot-taxi flag as
 * Mavericks args. It reads only the result code back: RESULT_OK maps to Success.
 */
package com.kakao.taxi.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

class ReportContracts: ActivityResultContract<ReportContracts.SafeReturnArgs, ReportContracts.SafeReturnResult>() {
     sealed interface SafeReturnResult {
        data object Fail : SafeReturnResult
        data object Success : SafeReturnResult
    }

    override fun createIntent(context: Context, args: SafeReturnArgs): Intent {
        return Intent(context, SafeReturnSettingActivity::class.java).putMavericksArgs(args)
    }

    /**
     * Any other result code becomes Fail, and the returned intent is never read, so a user backing
     * out also counts as Fail.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SafeReturnResult {
        return when (resultCode) {
            RESULT_OK -> SafeReturnResult.Success
            else -> SafeReturnResult.Fail
        }
    }

    @Parcelize
    data class SafeReturnArgs(
        val isRobotTaxi : Boolean,
    ) : Parcelable
}
