package host

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/**
 * A screen laid over the order map: applies the window insets to its root view.
 */
interface MapWindowInsetHost {

    /**
     * Normal window mode: the view keeps clear of the status and navigation bars (their heights
     * become its top and bottom padding).
     */
    fun applyNormalWindowInset(fragment: Fragment, view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
