package tooltip

import app.prefs2.PrefsStore
import com.kakao.taxi.TaxiPlugin

/**
 * Remembers that the riding screen's guide tooltip was closed, so it stays hidden on later rides.
 */
object TooltipCloseStore {
    private val prefs = PrefsStore.getInstance(TaxiPlugin.applicationContext, "taxi.riding_guide_tooltip")

    /** False until the tooltip has been closed once. */
    val toolTipCloseState: Boolean
        get() = prefs.getBoolean(KEY_TOOLTIP_CLOSED, false)

    fun setTooltipCloseState(closed: Boolean) {
        prefs.putBoolean(KEY_TOOLTIP_CLOSED, closed)
    }

    private const val KEY_TOOLTIP_CLOSED = "tooltip_closed"
}
