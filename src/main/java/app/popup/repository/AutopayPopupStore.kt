/*
 * Stores one timestamp as text under a single preferences key and reads it back as a
 * ZonedDateTime. Writing and reading use the same pattern, so a written value can be read back. A
 * read that throws counts as no stored value.
 */
package app.popup.repository

import android.content.Context
import app.prefs2.PrefsStore
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class AutopayPopupStore(private val context: Context) {

    private val prefs by lazy { PrefsStore.getInstance(context, "splyt") }

    companion object

    private fun readShowAutopayPopupDatetime(): String? {
         // Any exception from the preferences read becomes null, so callers cannot tell it apart
         // from a key that was never written.
         return try {
            prefs.getString("show_autopay_popup_datetime", null)
        } catch (e: Exception) {
            null
        }
    }

    private fun writeShowAutopayPopupDatetime(value: String) {
        prefs.putString("show_autopay_popup_datetime", value)
    }

    fun setShowAutopayPopup(dateTime: ZonedDateTime) {
        // 'Z' writes the offset as, say, +0900 for nine hours ahead, and the fraction is cut to
        // milliseconds, so finer precision and the zone ID are lost.
        writeShowAutopayPopupDatetime(dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")))
    }

    fun shownAutopayPopupDatetime(): ZonedDateTime? {
        return readShowAutopayPopupDatetime()?.let {
            // The parsed result carries only the stored offset, not a region zone, and a string
            // that does not match the pattern throws here.
            ZonedDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
        }
    }
}
