/*
 * Turns a FavoritePlace into display text: a one-line label with a bold nickname, and a separate
 * address line.
 */
package favorite

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import app.favorite2.FavoritePlace

fun FavoritePlace.formatDisplayText(preference: FavoriteDisplayPreference): CharSequence =
    SpannableStringBuilder().apply {
        // 별칭 & 주소
        if (!nickname.isNullOrBlank()) {
            val span = StyleSpan(Typeface.BOLD)
            val start = length
            append(nickname)
            // INCLUSIVE_EXCLUSIVE ends the bold span at the nickname, so the " : " appended next
            // stays regular.
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" : ")
        }
        // Name takes priority over address; e.g. nickname "Home", blank name and address "Seoul"
        // give "Home : Seoul".
        if (name.isNotBlank()) {
            append(name).append(" ")
        } else if (!address.isNullOrBlank()) {
            append(address).append(" ")
        }
        if (preference.showAddressDetail) {
            addressDetail?.let {
                append(it)
            }
        }
    }.let {
        // trim removes the trailing space left when no detail follows, and the spans are kept.
        SpannedString(it).trim()
    }

fun FavoritePlace.formatAddress(): CharSequence =
    SpannableStringBuilder().apply {
        // Gives empty text when the address is blank or equals the name, so the name is not
        // repeated.
        if (!address.isNullOrBlank() && name != address) {
            append(address)
        }
    }.let {
        SpannedString(it)
    }
