/*
 * Holds one dialog flag that reads as true until false is written; its key string matches
 * ReassuringMessagePrefs, but it sits in a differently named store.
 */
package app.call.session

import app.prefs2.PrefsStore
import com.kakao.taxi.TaxiPlugin

/**
 * 이용제한 번호 전화 안내 prefs
 */
object RestrictionCallPrefs {
    private val prefs = PrefsStore.getInstance(TaxiPlugin.applicationContext, "taxi.restriction_call_number")
    var isShowDialog: Boolean
        get() = prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN_DIALOG, true)
        set(showDialogAgain) = prefs.putBoolean(KEY_DO_NOT_SHOW_AGAIN_DIALOG, showDialogAgain)

    private const val KEY_DO_NOT_SHOW_AGAIN_DIALOG = "do_not_show_again_dialog"
}
