/*
 * Launches FavoritePlaceEditActivity with an EditArg passed as Mavericks arguments, and reports
 * back only whether that activity finished with RESULT_OK.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.favorite2.PlaceType
import kotlinx.parcelize.Parcelize
import app.util.putMavericksArgs

class FavoritePlaceEditContract : ActivityResultContract<FavoritePlaceEditContract.EditArg, Boolean>() {
    override fun createIntent(context: Context, input: EditArg): Intent {
        return Intent(context, FavoritePlaceEditActivity::class.java).putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other result code, including a cancel, yields false, and the returned intent's
        // extras are ignored.
        return resultCode == Activity.RESULT_OK
    }

    @Parcelize
    data class EditArg(val id: Long, val presetType: PlaceType?) : Parcelable
}
