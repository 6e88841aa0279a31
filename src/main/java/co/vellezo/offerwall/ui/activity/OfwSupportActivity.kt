/*
 * Help web view screen that shows and hides an ImageView loading indicator over its content and
 * starts or stops its frame animation. The work is posted with runOnUiThread, so the indicator can
 * be toggled from any thread.
 */
package co.vellezo.offerwall.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.offerwall.ResIds
import co.vellezo.offerwall.ui.HelpWebViewActivity

open class OfwSupportActivity : HelpWebViewActivity() {
    /**
     * The cast throws if the decor view's root is not a ViewGroup.
     */
    fun getRootView(): ViewGroup {
        return window.decorView.rootView as ViewGroup
    }

    override fun setLoadingIndicator(active: Boolean) {
        try {
            // When called on the UI thread the block runs at once, inside the try; from another
            // thread it is posted and runs later, outside this catch.
            runOnUiThread {
                rootView?.apply {
                    findViewById<ImageView?>(ResIds.loading_indicator)?.let {
                        it.visibility = if (active) View.VISIBLE else View.GONE
                        // Raises the indicator above its siblings, such as the web content.
                        it.bringToFront()

                        // Only an AnimationDrawable animates; any other drawable is simply shown
                        // or hidden.
                        it.drawable.let { drawable ->
                            if (drawable is AnimationDrawable) {
                                if (active) {
                                    drawable.start()
                                } else {
                                    drawable.stop()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
