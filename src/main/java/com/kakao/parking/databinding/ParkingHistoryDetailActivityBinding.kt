/*
 * Inflates the history detail layout and resolves its thirty-six child views once into constructor
 * properties, so the receipt can be filled and share and save wired without repeated lookups. Most
 * receipt rows are split into a separate label view and value view, so each half can be set or
 * changed on its own. The root is returned through getRoot, and receiptContent is the ScrollView
 * that holds the receipt rows. A single inflate call builds everything; there is no bind variant
 * for an existing view.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_history_detail_activity: the toolbar, the receipt (a scroll view drawn into the
 * shared or saved image) with its rows of pick, season ticket, lot, fares, discounts and payment,
 * and the share and save buttons.
 */
class ParkingHistoryDetailActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val receiptContent: ScrollView,
    val tvReceiptTime: TextView,
    val tvReservationNumber: TextView,
    val tvCarNumber: TextView,
    val tvParkingLotName: TextView,
    val tvAddressLabel: TextView,
    val tvAddress: TextView,
    val tvGarriVexNameLabel: TextView,
    val tvGarriVexName: TextView,
    val tvGarriVexWeekdayLabel: TextView,
    val tvGarriVexWeekday: TextView,
    val tvGarriVexStartAtLabel: TextView,
    val tvGarriVexStartAt: TextView,
    val tvGarriVexEndAtLabel: TextView,
    val tvGarriVexEndAt: TextView,
    val tvExitLabel: TextView,
    val tvExit: TextView,
    val tvDurationTimeLabel: TextView,
    val tvDurationTime: TextView,
    val tvTicketLabel: TextView,
    val tvTicket: TextView,
    val tvFareTitle: TextView,
    val tvFareBeforeDiscount: TextView,
    val tvCouponTitle: TextView,
    val tvCouponPrice: TextView,
    val tvPointTitle: TextView,
    val tvPointPrice: TextView,
    val tvDiscountTitle: TextView,
    val tvDiscountPrice: TextView,
    val tvDiscountList: TextView,
    val tvFare: TextView,
    val tvCard: TextView,
    val tvDatetime: TextView,
    val btnShare: Button,
    val btnSave: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The private constructor makes this the only way to get the binding. Each call inflates a
         * fresh hierarchy, so two bindings never share views.
         */
        fun inflate(inflater: LayoutInflater): ParkingHistoryDetailActivityBinding {
            // Passing null as parent means the root's layout attributes are not resolved against
            // any container, and false matches that, since there is nothing to attach to.
            val root = inflater.inflate(R.layout.parking_history_detail_activity, null, false)
            // Every argument is positional and typed only by the constructor parameter it lands
            // in, because findViewById infers its type there. Swapping two ids of different view
            // classes compiles but throws ClassCastException during construction. Swapping two
            // TextView ids, such as a label and its value, passes silently and shows text in the
            // wrong place. Any id absent from the layout throws NullPointerException through the
            // !! checks.
            return ParkingHistoryDetailActivityBinding(
                root,
                root.findViewById(R.id.historyDetailToolbar)!!,
                root.findViewById(R.id.historyDetailReceiptContent)!!,
                root.findViewById(R.id.historyDetailReceiptTime)!!,
                root.findViewById(R.id.historyDetailReservationNumber)!!,
                root.findViewById(R.id.historyDetailCarNumber)!!,
                root.findViewById(R.id.historyDetailParkingLotName)!!,
                root.findViewById(R.id.historyDetailAddressLabel)!!,
                root.findViewById(R.id.historyDetailAddress)!!,
                root.findViewById(R.id.historyDetailGarriVexNameLabel)!!,
                root.findViewById(R.id.historyDetailGarriVexName)!!,
                root.findViewById(R.id.historyDetailGarriVexWeekdayLabel)!!,
                root.findViewById(R.id.historyDetailGarriVexWeekday)!!,
                root.findViewById(R.id.historyDetailGarriVexStartAtLabel)!!,
                root.findViewById(R.id.historyDetailGarriVexStartAt)!!,
                root.findViewById(R.id.historyDetailGarriVexEndAtLabel)!!,
                root.findViewById(R.id.historyDetailGarriVexEndAt)!!,
                root.findViewById(R.id.historyDetailExitLabel)!!,
                root.findViewById(R.id.historyDetailExit)!!,
                root.findViewById(R.id.historyDetailDurationTimeLabel)!!,
                root.findViewById(R.id.historyDetailDurationTime)!!,
                root.findViewById(R.id.historyDetailTicketLabel)!!,
                root.findViewById(R.id.historyDetailTicket)!!,
                root.findViewById(R.id.historyDetailFareTitle)!!,
                root.findViewById(R.id.historyDetailFareBeforeDiscount)!!,
                root.findViewById(R.id.historyDetailCouponTitle)!!,
                root.findViewById(R.id.historyDetailCouponPrice)!!,
                root.findViewById(R.id.historyDetailPointTitle)!!,
                root.findViewById(R.id.historyDetailPointPrice)!!,
                root.findViewById(R.id.historyDetailDiscountTitle)!!,
                root.findViewById(R.id.historyDetailDiscountPrice)!!,
                root.findViewById(R.id.historyDetailDiscountList)!!,
                root.findViewById(R.id.historyDetailFare)!!,
                root.findViewById(R.id.historyDetailCard)!!,
                root.findViewById(R.id.historyDetailDatetime)!!,
                root.findViewById(R.id.historyDetailShare)!!,
                root.findViewById(R.id.historyDetailSave)!!,
            )
        }
    }
}
