/*
 * Inflates the lot detail screen's layout with no parent and looks up each of its views by id
 * once, so the screen can use them as fields instead of searching the view tree again. The
 * layout's ids (lotDetail…) differ from the field names. Each id is paired with its field only by
 * the order of the constructor arguments. A missing id stops creation with an exception, so a
 * binding that is built holds every view.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.kakao.taxi.R

/**
 * Binds parking_lot_detail_activity: the toolbar and its line, the photo pager with its counter,
 * the lot's name, address and route button, the rate, ticket and time sections the screen fills
 * row by row, the tags, the qualification discount and the non-partnership notice.
 */
class ParkingLotDetailActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val vToolbarLine: View,
    val svScrollView: NestedScrollView,
    val vpPhotos: ViewPager2,
    val tvPhotoPage: TextView,
    val tvParkingLotName: TextView,
    val tvAddress: TextView,
    val tvNavi: TextView,
    val tvNonPartnershipMessage: TextView,
    val btnDetailReportAndContact: TextView,
    val llParkingKakaotTicket: LinearLayout,
    val vParkingKakaotTicketBottomLine: View,
    val llParkingKakaotRate: LinearLayout,
    val lineParkingKakaotRate: View,
    val llParkingRate: LinearLayout,
    val llTimeTable: LinearLayout,
    val tvExitWarning: TextView,
    val llParkinglotTags: LinearLayout,
    val llQualDiscount: LinearLayout,
    val llQual: LinearLayout,
    val llQualDesc: LinearLayout,
    val vQualDiscountBottomLine: View,
) : ViewBinding {

    /**
     * Returns the view that inflate produced. findViewById also checks the view it is called on,
     * so each field is either this view or one of its descendants.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Takes only an inflater, with no parent or attach flag, so the caller decides where the
         * returned root goes.
         */
        fun inflate(inflater: LayoutInflater): ParkingLotDetailActivityBinding {
            // With a null parent the inflater has no container to build LayoutParams from, so
            // layout_ attributes on the layout's top view are not applied at this step.
            val root = inflater.inflate(R.layout.parking_lot_detail_activity, null, false)
            // The arguments are positional and must follow the constructor's parameter order. For
            // example, the fifth argument, lotDetailPhotos, becomes vpPhotos. Each !! throws
            // NullPointerException when an id is absent, and a view of another class fails the
            // cast to the parameter type.
            return ParkingLotDetailActivityBinding(
                root,
                root.findViewById<Toolbar>(R.id.lotDetailToolbar)!!,
                root.findViewById<View>(R.id.lotDetailToolbarLine)!!,
                root.findViewById<NestedScrollView>(R.id.lotDetailScroll)!!,
                root.findViewById<ViewPager2>(R.id.lotDetailPhotos)!!,
                root.findViewById<TextView>(R.id.lotDetailPhotoPage)!!,
                root.findViewById<TextView>(R.id.lotDetailName)!!,
                root.findViewById<TextView>(R.id.lotDetailAddress)!!,
                root.findViewById<TextView>(R.id.lotDetailNavi)!!,
                root.findViewById<TextView>(R.id.lotDetailNonPartnershipMessage)!!,
                root.findViewById<TextView>(R.id.lotDetailReportAndContact)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailKakaotTicket)!!,
                root.findViewById<View>(R.id.lotDetailKakaotTicketBottomLine)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailKakaotRate)!!,
                root.findViewById<View>(R.id.lotDetailKakaotRateLine)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailRate)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailTimeTable)!!,
                root.findViewById<TextView>(R.id.lotDetailExitWarning)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailTags)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailQualDiscount)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailQual)!!,
                root.findViewById<LinearLayout>(R.id.lotDetailQualDesc)!!,
                root.findViewById<View>(R.id.lotDetailQualDiscountBottomLine)!!,
            )
        }
    }
}
