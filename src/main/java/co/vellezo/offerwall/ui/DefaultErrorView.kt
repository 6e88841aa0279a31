/*
 * An error view that inflates the error layout as its only child and forwards retry button clicks
 * to a RetryListener.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import offerwall.AdisonLayouts
import app.offerwall.ResIds

class DefaultErrorView(context: Context) : VellezoErrorView(context) {
    override fun setOnRetryListener(onRetryListener: VellezoErrorView.RetryListener) {
        // If the layout has no btn_retry, no listener is set.
        findViewById<ImageButton>(ResIds.btn_retry)?.let {
            it.setOnClickListener { onRetryListener.onRetry() }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(AdisonLayouts.vellezo_view_error,null)
        addView(view)
    }
}
