/*
 * Shows one past booking as a single summary text and forwards share and save taps to the detail
 * view model. The summary is rebuilt every time historyItem is set. The toolbar view model is only
 * held, and the payment container is left for the screen to fill.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import com.kakao.japantaxi.presentation.history.detail.HistoryDetailViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R
import java.text.DateFormat

/**
 * The binding of japantaxi_activity_history_detail: the booking's time, company and route, the
 * payment rows' container, and the close, share and save buttons of its view model.
 */
class HistoryDetailBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbarHistoryDetail: Toolbar = root.requireViewById(R.id.toolbar_history_detail)
    val paymentWrapper: LinearLayout = root.requireViewById(R.id.payment_wrapper)
    private val summary: TextView = root.requireViewById(R.id.tv_history_date)
    private val share: View = root.requireViewById(R.id.btn_history_share)
    private val save: View = root.requireViewById(R.id.btn_history_save)

    var toolbarViewModel: ToolbarViewModel? = null

    var historyDetailViewModel: HistoryDetailViewModel? = null
        set(value) {
            field = value
            // Unlike the other setters, null is not skipped: the listeners are always replaced,
            // and with a null view model the taps do nothing.
            share.setOnClickListener { value?.onShareClick() }
            save.setOnClickListener { value?.onSaveClick() }
        }

    var historyItem: BookingHistory? = null
        set(value) {
            field = value
            // A null item clears the text. Otherwise it shows four newline-joined lines: the
            // creation time in the default locale's date-time form, the company, then pickup and
            // drop-off. Each place uses its address, or the search keyword when the address is
            // null; a pickup with no address and keyword "Station" shows "Station".
            summary.text = value?.let {
                listOf(
                    DateFormat.getDateTimeInstance().format(it.bookingCreateAt),
                    it.companyName,
                    it.pickup.address ?: it.pickup.searchKeyword,
                    it.dropoff.address ?: it.dropoff.searchKeyword
                ).joinToString("\n")
            }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): HistoryDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_history_detail, root, attachToRoot)
    }
}
