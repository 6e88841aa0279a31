/*
 * Launches the location search activity with SearchLocationArgs attached and turns its reply into
 * a LocationCheckResult, or null when the result code is not RESULT_OK or no result comes back.
 */
package rental.searchlocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.util.putMavericksArgs
import com.kakao.rentcar.rental.presentation.searchlocation.LocationCheckResult
import com.kakao.rentcar.rental.presentation.searchlocation.SearchLocationActivity

class SearchLocationContract : ActivityResultContract<SearchLocationArgs, LocationCheckResult?>() {
    companion object {
        /**
         * Extra key the result intent must use for the LocationCheckResult.
         */
        const val RESULT_DATA_SEARCH_LOCATION = "result_data_search_location"
    }
    override fun createIntent(context: Context, input: SearchLocationArgs): Intent =
        Intent(context, SearchLocationActivity::class.java).putMavericksArgs(input)

    override fun parseResult(resultCode: Int, intent: Intent?): LocationCheckResult? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        // On API 33 and later the class-typed getParcelableExtra overload is used, since the
        // untyped one is deprecated there; either way a null intent or absent extra yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(RESULT_DATA_SEARCH_LOCATION, LocationCheckResult::class.java)
        } else {
            intent?.getParcelableExtra(RESULT_DATA_SEARCH_LOCATION)
        }
    }
}
