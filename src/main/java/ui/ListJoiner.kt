package ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages of the parking screens, shown as a snack bar at the top of the screen (under
 * the toolbar's edge) instead of the bottom.
 */
object ListJoiner {

    @JvmStatic
    fun showSnackMessageAtTop(view: View, message: CharSequence) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        when (val params = snackbar.view.layoutParams) {
            is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP
            is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        snackbar.show()
    }
}
