package app.ui4

import android.view.View

/**
 * Ignores long clicks arriving within [thresholdTimeMillis] of the last accepted one,
 * reporting them as consumed. The timestamp is shared by all instances.
 */
class DebounceLongClickListener @JvmOverloads constructor(
    private val thresholdTimeMillis: Long = 1000L,
    private val onLongClickListener: View.OnLongClickListener
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - beforeTime <= thresholdTimeMillis)
            // Returning true marks the dropped long click as consumed, so no ordinary click
            // follows it.
            return true
        else
            beforeTime = currentTimeMillis

        return onLongClickListener.onLongClick(v)
    }

    companion object {
        /**
         * This shadows the top-level beforeTime, so long clicks and DebounceClickListener clicks
         * never debounce each other.
         */
        var beforeTime: Long = 0L
    }
}
