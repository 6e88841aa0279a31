package app.feature.bike.util.format

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Trip
import java.util.Locale

/** Texts and values the older bike riding screen shows. */
object RidingFormatter {

    /**
     * A riding time in seconds as "HH:MM" (hours, then minutes), the form the riding screen cuts
     * into its hour and minute fields. A missing time is 00:00.
     */
    fun toDurationString(seconds: Int?): String {
        val total = (seconds ?: 0).coerceAtLeast(0)
        return String.format(Locale.ENGLISH, "%02d:%02d", total / 3600, (total % 3600) / 60)
    }

    fun toCoord(location: Trip.Location): Coord = Coord(location.latitude, location.longitude)

    /** A dialog message whose parts between ** marks are shown in bold (the marks are dropped). */
    fun applyDialogMessage(message: String, context: Context): CharSequence {
        val builder = SpannableStringBuilder()
        message.split("**").forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            if (index % 2 == 1) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
