/*
 * Activity result contract that opens SafeReturnSearchEditActivity with an optional home favorite
 * place as Mavericks args. It gives true only when the activity ends with RESULT_OK.
 */
package com.kakao.taxi.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.favorite2.FavoritePlace
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

class SafeReturnScreen: ActivityResultContract<SafeReturnScreen.SafeReturnSearchArg, Boolean>() {
    @Parcelize
    data class SafeReturnSearchArg(val homeFavoritePlace: FavoritePlace?) : Parcelable

    override fun createIntent(context: Context, input: SafeReturnSearchArg): Intent {
        return Intent(context, SafeReturnSearchEditActivity::class.java).putMavericksArgs(input)
    }

    /**
     * Any other code, including a cancel, gives false, and the result intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == RESULT_OK
    }

}
