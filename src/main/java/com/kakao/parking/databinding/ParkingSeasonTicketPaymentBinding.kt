package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.kakao.taxi.R

/**
 * Binds parking_season_ticket_payment, the bill of a season ticket: the toolbar with its divider,
 * the unpaid bill (the guide message, the ticket, the payment row, the recommendation error, the
 * amount with its due date and the pay button) and the completed bill with its history link and
 * close button.
 */
class ParkingSeasonTicketPaymentBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.stpToolbar)!!
    val vToolbarLine: View = root.findViewById<View>(R.id.stpToolbarLine)!!
    val svScrollView: NestedScrollView = root.findViewById<NestedScrollView>(R.id.stpScrollView)!!

    val defaultLayout: View = root.findViewById<View>(R.id.stpDefaultLayout)!!
    val viewGarriVexPaymentGuide: Guide = Guide(root.findViewById<View>(R.id.stpGuide)!!)
    val viewGarriVexPaymentTicket: Ticket = Ticket(root.findViewById<View>(R.id.stpTicket)!!)
    val parkingPaymentSelectView: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.stpPaymentLayout)!!
    )
    val tvRecommendError: TextView = root.findViewById<TextView>(R.id.stpRecommendError)!!
    val bottomAmount: TextView = root.findViewById<TextView>(R.id.stpBottomAmount)!!
    val bottomExpiredAt: TextView = root.findViewById<TextView>(R.id.stpBottomExpiredAt)!!
    val bottomButton: Button = root.findViewById<Button>(R.id.stpBottomButton)!!

    val billCompletedLayout: View = root.findViewById<View>(R.id.stpBillCompletedLayout)!!
    val textBillCompletedParkingLotName: TextView = root.findViewById<TextView>(R.id.stpCompletedParkingLotName)!!
    val textBillCompletedCarNumber: TextView = root.findViewById<TextView>(R.id.stpCompletedCarNumber)!!
    val textBillCompletedUsagePeriod: TextView = root.findViewById<TextView>(R.id.stpCompletedUsagePeriod)!!
    val textBillCompletedWdayTitle: TextView = root.findViewById<TextView>(R.id.stpCompletedWdayTitle)!!
    val textBillCompletedWday: TextView = root.findViewById<TextView>(R.id.stpCompletedWday)!!
    val textBillCompletedAmount: TextView = root.findViewById<TextView>(R.id.stpCompletedAmount)!!
    val textBillCompletedHistory: TextView = root.findViewById<TextView>(R.id.stpCompletedHistory)!!
    val buttonBillCompleted: Button = root.findViewById<Button>(R.id.stpCompletedButton)!!

    /** The ticket's own message with its title; the title is hidden while there is no message. */
    class Guide(val root: View) {
        val tvAutoGuideTitle: TextView = root.findViewById<TextView>(R.id.stpAutoGuideTitle)!!
        val tvAutoGuide: TextView = root.findViewById<TextView>(R.id.stpAutoGuide)!!
    }

    /** The ticket billed: lot, car, period, weekday detail (WDAY tickets only) and the user. */
    class Ticket(val root: View) {
        val textParkingLotName: TextView = root.findViewById<TextView>(R.id.stpParkingLotName)!!
        val textCarNumberContent: TextView = root.findViewById<TextView>(R.id.stpCarNumber)!!
        val textUsagePeriodContent: TextView = root.findViewById<TextView>(R.id.stpUsagePeriod)!!
        val textWday: TextView = root.findViewById<TextView>(R.id.stpWday)!!
        val textWdayContent: TextView = root.findViewById<TextView>(R.id.stpWdayContent)!!
        val textUserNameContent: TextView = root.findViewById<TextView>(R.id.stpUserName)!!
        val textUserPhoneContent: TextView = root.findViewById<TextView>(R.id.stpUserPhone)!!
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ParkingSeasonTicketPaymentBinding {
            val root = inflater.inflate(R.layout.parking_season_ticket_payment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingSeasonTicketPaymentBinding(root)
        }
    }
}
