/*
 * Wraps SearchLocationActivity as an activity-result contract. createIntent stores the args in the
 * intent through putMavericksArgs, and parseResult reads back the chosen Station, or null.
 */
package app.location2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.util.putMavericksArgs
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.fentevia.search.location.SearchLocationActivity

class SearchLocationContract : ActivityResultContract<SearchLocationArgs, Station?>() {
    companion object {
        /**
         * The result intent must hold the selected Station under this key, or parseResult returns
         * null.
         */
        const val RESULT_DATA_SELECTED_STATION: String = "result_data_selected_station"
    }

    override fun createIntent(context: Context, input: SearchLocationArgs): Intent {
        return Intent(context, SearchLocationActivity::class.java).putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Station? {
        // Any code other than RESULT_OK, such as a cancel, yields null without reading the intent.
        if (resultCode != Activity.RESULT_OK) return null

        // The typed getParcelableExtra overload exists from Android 13; older versions need the
        // untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(RESULT_DATA_SELECTED_STATION, Station::class.java)
        } else {
            intent?.getParcelableExtra(RESULT_DATA_SELECTED_STATION)
        }
    }


}
