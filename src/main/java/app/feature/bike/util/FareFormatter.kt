package app.feature.bike.util

import android.content.Context
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toKoreanWonString
import com.kakao.bike.model.api.Fare
import com.kakao.taxi.R

/** The fare lines the older bike screens show for a device. */
object FareFormatter {

    /**
     * The base fare with its minutes, the additional fare with its minutes, and, when the rider
     * pays for insurance ([insuranceAmount] above 0), the insurance amount; one line each.
     */
    fun getFareInformationString(fare: Fare, context: Context, insuranceAmount: Int): String {
        val lines = mutableListOf(
            "${context.getString(R.string.bike_fare_base)} ${minutes(fare.base_sec, context)} ${fare.base_fare.toKoreanWonString(context)}",
            "${context.getString(R.string.bike_fare_addition)} ${minutes(fare.increment_sec, context)} ${fare.increment_fare.toKoreanWonString(context)}"
        )
        if (insuranceAmount > 0) {
            lines += "${context.getString(R.string.bike_riding_insurance_info)} ${insuranceAmount.toKoreanWonString(context)}"
        }
        return lines.joinToString("\n")
    }

    private fun minutes(seconds: Int, context: Context): CharSequence =
        format(StringIds.base_format_minute, context, "minute" to seconds / 60)
}
