package keyboard

import android.view.View
import ui.dialog.hideIme

/**
 * Keyboard helpers for the older search screens, which call them as KeyboardUtils.hideIme(view):
 * closes the soft keyboard of the window that holds the given view.
 */
object KeyboardUtils {

    fun hideIme(view: View) = view.hideIme()
}
