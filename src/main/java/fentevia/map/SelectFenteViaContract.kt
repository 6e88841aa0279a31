/*
 * Launches SelectFenteViaActivity with SelectFenteViaArgs attached through putMavericksArgs, and
 * turns the activity's result into a Station or null.
 */
package fentevia.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.util.putMavericksArgs
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.fentevia.search.map.SelectFenteViaActivity

class SelectFenteViaContract : ActivityResultContract<SelectFenteViaArgs, Station?>() {
    override fun createIntent(context: Context, input: SelectFenteViaArgs): Intent =
        Intent(context, SelectFenteViaActivity::class.java).putMavericksArgs(input)

    override fun parseResult(resultCode: Int, intent: Intent?): Station? {
        // Cancellation or any other code besides RESULT_OK gives null without reading the intent.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        // API 33 and above use the typed overload, and older versions fall back to the deprecated
        // untyped one. Either returns null if the intent or the extra is missing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                RESULT_DATA_SELECTED_STATION,
                Station::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(RESULT_DATA_SELECTED_STATION)
        }
    }

    companion object {
        /**
         * The returning activity must store the Station under this same key, or parseResult yields
         * null.
         */
        const val RESULT_DATA_SELECTED_STATION = "result_data_selected_station"
    }
}
