package app.ui4

import android.view.View

/**
 * Ignores clicks arriving within [thresholdTimeMillis] of the last accepted one.
 * The timestamp is shared by all instances.
 */
class DebounceClickListener @JvmOverloads constructor(
    private val onClickListener: View.OnClickListener,
    private val thresholdTimeMillis: Long = 1000L
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()

        // A click exactly thresholdTimeMillis after the last accepted one is still dropped, and
        // dropped clicks never move the timestamp.
        if (currentTimeMillis - beforeTime <= thresholdTimeMillis)
            return
        else
            beforeTime = currentTimeMillis

        onClickListener.onClick(view)
    }

    companion object {}
}
