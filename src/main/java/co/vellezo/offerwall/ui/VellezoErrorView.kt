/*
 * Base for error views: subclasses wire retry clicks to RetryListener, and hide() sets the view
 * GONE.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

abstract class VellezoErrorView(context: Context) : FrameLayout(context) {
    abstract fun setOnRetryListener(onRetryListener: RetryListener)
    fun hide() {
        visibility = View.GONE
    }

    interface RetryListener {
        fun onRetry()
    }
}
