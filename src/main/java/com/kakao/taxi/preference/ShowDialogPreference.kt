package com.kakao.taxi.preference

import app.prefs2.PrefsStore
import com.kakao.taxi.TaxiPlugin

/**
 * Whether the waiting screen's cancel confirmation is shown again ("do not show again" unticked).
 */
object ShowDialogPreference {
    private val prefs = PrefsStore.getInstance(TaxiPlugin.applicationContext, "taxi.waiting_cancel_dialog")

    fun isShowDialog(): Boolean = prefs.getBoolean(KEY_SHOW_DIALOG, true)

    fun setShowDialog(showDialog: Boolean) {
        prefs.putBoolean(KEY_SHOW_DIALOG, showDialog)
    }

    private const val KEY_SHOW_DIALOG = "show_cancel_dialog"
}
