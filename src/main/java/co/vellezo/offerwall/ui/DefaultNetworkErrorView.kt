/*
 * A network error view that inflates its layout and forwards retry clicks to a RetryListener. When
 * the SDK instance and its app module exist, it swaps the retry button's image for the module's
 * drawable.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import offerwall.AdisonLayouts
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds

class DefaultNetworkErrorView(context: Context) : VellezoNetworkErrorView(context) {
    override fun setOnRetryListener(onRetryListener: VellezoNetworkErrorView.RetryListener) {
       // Unlike DefaultErrorView, a missing btn_retry throws here rather than being skipped.
       this.findViewById<ImageButton>(ResIds.btn_retry)!!.let {
           it.setOnClickListener { onRetryListener.onRetry() }
       }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(AdisonLayouts.vellezo_view_network_error,null)
        val shared = OfferwallSdk2.shared
        if (shared != null) {
            val uiModule = shared.pubAppModule
            uiModule?.let {
                view.findViewById<ImageButton>(ResIds.btn_retry)!!.setImageResource(uiModule.networkErrorViewDrawableResId)
            }
        }
        addView(view)
    }
}
