package co.vellezo.offerwall.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Same contract as VellezoErrorView, but a separate type with its own RetryListener.
 */
abstract class VellezoNetworkErrorView(context: Context) : FrameLayout(context) {
    abstract fun setOnRetryListener(onRetryListener: RetryListener)
    fun hide() {
        visibility = View.GONE
    }

    interface RetryListener {
        fun onRetry()
    }
}
