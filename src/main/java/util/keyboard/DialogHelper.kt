package util.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService

/** Keyboard helpers for dialogs. */
object DialogHelper {

    /** Hides the soft keyboard that [view]'s window shows. */
    fun hideKeyboard(view: View?) {
        view ?: return
        view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
