/*
 * Keeps two booleans in their own preference store that say whether the reassuring message dialog
 * and tooltip should still appear; both read as true until false is written.
 */
package app.call.session

import app.prefs2.PrefsStore
import com.kakao.taxi.TaxiPlugin

object ReassuringMessagePrefs {
    private val prefs = PrefsStore.getInstance(TaxiPlugin.applicationContext, "taxi.reassuring_message")
    /**
     * The setter's value means "show again", so writing false hides the dialog despite the key's
     * name.
     */
    var isShowDialog: Boolean
        get() = prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN_DIALOG, true)
        set(showDialogAgain) = prefs.putBoolean(KEY_DO_NOT_SHOW_AGAIN_DIALOG, showDialogAgain)

    var isShowTooltip: Boolean
        get() = prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN_TOOLTIP, true)
        set(showTooltipAgain) = prefs.putBoolean(KEY_DO_NOT_SHOW_AGAIN_TOOLTIP, showTooltipAgain)

    private const val KEY_DO_NOT_SHOW_AGAIN_DIALOG = "do_not_show_again_dialog"
    private const val KEY_DO_NOT_SHOW_AGAIN_TOOLTIP = "do_not_show_again_tooltip"
}
