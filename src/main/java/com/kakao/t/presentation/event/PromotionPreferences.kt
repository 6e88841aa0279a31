package com.kakao.t.presentation.event

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the promotion events (by their url) that the user asked not to be shown again, in the
 * SharedPreferences [PREFS_NAME] under [KEY_PREVENTED_EVENTS].
 */
class PromotionPreferences(private val prefs: SharedPreferences) {

    constructor(context: Context) : this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))

    fun setPreventPromotionEvent(url: String) {
        val prevented = prefs.getStringSet(KEY_PREVENTED_EVENTS, emptySet()).orEmpty() + url
        prefs.edit().putStringSet(KEY_PREVENTED_EVENTS, prevented).apply()
    }

    companion object {
        const val PREFS_NAME = "promotion"
        const val KEY_PREVENTED_EVENTS = "prevented_promotion_events"
    }
}
