package com.kakao.navi.presentation.screen.main

import android.view.View
import android.widget.TextView
import app.ui.util.formatMoney
import app.ui.util.toDurationStringForHoursMin
import com.kakao.taxi.R

/**
 * Lays out the route's time and toll: the toll stands beside the time, or on its own line ([feeForOverflow]) when
 * the time's line has no room left for it.
 */
class TimeLayoutListener(
    private val time: TextView,
    private val fee: TextView,
    private val feeForOverflow: TextView,
) : View.OnLayoutChangeListener {

    /** [seconds] of driving and a toll of [toll] won (none: no toll shown). */
    fun applyNewRouteInfo(seconds: Int, toll: Int) {
        time.text = seconds.toDurationStringForHoursMin(time.context)
        val tollText = if (toll > 0) time.context.getString(R.string.navi_toll_format, toll.formatMoney()) else ""
        fee.text = tollText
        feeForOverflow.text = tollText
        fee.visibility = if (toll > 0) View.VISIBLE else View.GONE
        feeForOverflow.visibility = View.GONE
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (fee.text.isNullOrEmpty()) return
        val parent = time.parent as? View ?: return
        val overflows = time.paint.measureText(time.text.toString()) + fee.paint.measureText(fee.text.toString()) > parent.width
        fee.visibility = if (overflows) View.GONE else View.VISIBLE
        feeForOverflow.visibility = if (overflows) View.VISIBLE else View.GONE
    }
}
