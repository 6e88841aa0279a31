package app.rx

import android.view.View

/** Shows [view] (VISIBLE). */
fun visible(view: View) {
    view.visibility = View.VISIBLE
}

/** Shows [view] when [isVisible], otherwise hides it with GONE. */
fun visible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** Hides [view] with GONE. */
fun gone(view: View) {
    view.visibility = View.GONE
}
