package com.kakao.japantaxi.presentation.place

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.kakao.japantaxi.domain.model.Place

/**
 * How the place search shows a place: its name with the words searched in bold, and the address
 * under it.
 */
class PlaceHelper {

    fun name(place: Place, query: String): CharSequence {
        val name = SpannableString(place.name)
        val start = if (query.isBlank()) -1 else place.name.indexOf(query.trim(), ignoreCase = true)
        if (start >= 0) {
            name.setSpan(StyleSpan(Typeface.BOLD), start, start + query.trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return name
    }

    fun address(place: Place): String = place.address.orEmpty()
}
