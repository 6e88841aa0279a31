/*
 * Lets a caller start MiteRoActivity with MiteRoArgs through the activity result API and get back
 * the chosen Station, or null when no station was returned.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.change

import app.mitero.MiteRoArgs
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.kakao.rentcar.sharing.domain.entity.Station

class MiteRoContract : ActivityResultContract<MiteRoArgs, Station?>() {

    override fun createIntent(context: Context, input: MiteRoArgs): Intent {
        return MiteRoActivity.getIntent(context, input)
    }

    /**
     * Any code other than RESULT_OK, such as a cancel, gives null, and so does a missing intent or
     * a missing extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Station? {
        return when (resultCode) {
            RESULT_OK -> {
                // API 33 and above use the class-typed overload, and older versions use the
                // deprecated one.
                if (Build.VERSION.SDK_INT >= 33) {
                    intent?.getParcelableExtra(MiteRoActivity.RESULT_DATA_SELECTED_STATION, Station::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableExtra<Station>(MiteRoActivity.RESULT_DATA_SELECTED_STATION)
                }
            }
            else -> null
        }
    }
}
