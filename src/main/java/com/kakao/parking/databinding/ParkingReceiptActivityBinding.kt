/*
 * Inflates the receipt screen and exposes every row and value view of it, including the TableRow
 * of each optional line next to its value text, so a value and its row are separate references.
 * Nothing is filled, shown or hidden here; the layout's own defaults hold until the holder sets
 * them.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_receipt_activity: the toolbar, the lot's name, the entry/duration/exit (or used at)
 * rows, the paid price and card, the detail button with its price table (parking price, ticket,
 * coupon and point rows), the discount block, the rating row and the home button.
 */
class ParkingReceiptActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvParkingLotName: TextView,
    val trEnter: TableRow,
    val tvEnter: TextView,
    val trDurationTime: TableRow,
    val tvDurationTime: TextView,
    val trExit: TableRow,
    val tvExit: TextView,
    val trUsed: TableRow,
    val tvUsed: TextView,
    val tvPaidPrice: TextView,
    val tvCard: TextView,
    val tvDetailBtn: TextView,
    val tlDetail: TableLayout,
    val tvParkingPrice: TextView,
    val trTicketPrice: TableRow,
    val tvTicketPrice: TextView,
    val trCoupon: TableRow,
    val tvCouponPrice: TextView,
    val trPoint: TableRow,
    val tvPointPrice: TextView,
    val clDiscount: LinearLayout,
    val tvDiscountTitle: TextView,
    val tvDiscountPrice: TextView,
    val tvDiscountList: TextView,
    val rlRating: RelativeLayout,
    val btHome: Button,
) : ViewBinding {

    /**
     * Returns the detached inflated view; nothing shows until the caller sets it as content or
     * adds it to a parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingReceiptActivityBinding {
            // There is no parent or attach option. The root is inflated detached, so the layout_
            // attributes on the layout's root element are not applied, and the root takes its
            // layout params from wherever it is later added.
            val root = inflater.inflate(R.layout.parking_receipt_activity, null, false)
            // Each lookup infers its view type from the matching constructor parameter, so the 27
            // lookups must stay in constructor order. Swapping two TextView ids would still
            // compile and bind the wrong views, while a mismatched type throws ClassCastException
            // and a missing id throws NullPointerException at inflation.
            return ParkingReceiptActivityBinding(
                root,
                root.findViewById(R.id.pickReceiptToolbar)!!,
                root.findViewById(R.id.pickReceiptParkingLotName)!!,
                root.findViewById(R.id.pickReceiptEnterRow)!!,
                root.findViewById(R.id.pickReceiptEnter)!!,
                root.findViewById(R.id.pickReceiptDurationTimeRow)!!,
                root.findViewById(R.id.pickReceiptDurationTime)!!,
                root.findViewById(R.id.pickReceiptExitRow)!!,
                root.findViewById(R.id.pickReceiptExit)!!,
                root.findViewById(R.id.pickReceiptUsedRow)!!,
                root.findViewById(R.id.pickReceiptUsed)!!,
                root.findViewById(R.id.pickReceiptPaidPrice)!!,
                root.findViewById(R.id.pickReceiptCard)!!,
                root.findViewById(R.id.pickReceiptDetailButton)!!,
                root.findViewById(R.id.pickReceiptDetailTable)!!,
                root.findViewById(R.id.pickReceiptParkingPrice)!!,
                root.findViewById(R.id.pickReceiptTicketPriceRow)!!,
                root.findViewById(R.id.pickReceiptTicketPrice)!!,
                root.findViewById(R.id.pickReceiptCouponRow)!!,
                root.findViewById(R.id.pickReceiptCouponPrice)!!,
                root.findViewById(R.id.pickReceiptPointRow)!!,
                root.findViewById(R.id.pickReceiptPointPrice)!!,
                root.findViewById(R.id.pickReceiptDiscount)!!,
                root.findViewById(R.id.pickReceiptDiscountTitle)!!,
                root.findViewById(R.id.pickReceiptDiscountPrice)!!,
                root.findViewById(R.id.pickReceiptDiscountList)!!,
                root.findViewById(R.id.pickReceiptRating)!!,
                root.findViewById(R.id.pickReceiptHome)!!,
            )
        }
    }
}
