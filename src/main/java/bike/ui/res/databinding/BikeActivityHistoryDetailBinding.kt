/*
 * Holds the views of the ride history detail layout. The private constructor looks each view up by
 * id as its fields initialize, in declaration order, and inflate() is the only way to get an
 * instance. The views cover the trip, the fare lines, the payment and a penalty section.
 */
package bike.ui.res.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_history_detail.
 */
class BikeActivityHistoryDetailBinding private constructor(val root: View) {
    /**
     * Each lookup is cast with as: a missing id fails with a null cast exception and a view of
     * another type fails with ClassCastException, both while the binding is built.
     */
    val toolbar: Toolbar = root.findViewById<View>(R.id.toolbar) as Toolbar
    val receiptContent: ScrollView = root.findViewById<View>(R.id.receipt_content) as ScrollView
    val textHistoryDetailDate: TextView = root.findViewById<View>(R.id.text_history_detail_date) as TextView
    val textHistoryDetailFrom: TextView = root.findViewById<View>(R.id.text_history_detail_from) as TextView
    val textHistoryDetailTo: TextView = root.findViewById<View>(R.id.text_history_detail_to) as TextView
    val textHistoryDetailDuration: TextView = root.findViewById<View>(R.id.text_history_detail_duration) as TextView
    val textHistoryDetailDistance: TextView = root.findViewById<View>(R.id.text_history_detail_distance) as TextView
    /**
     * Fare lines come as separate label and value views: base fare, increment, discount and point.
     */
    val textHistoryDetailFareBaseLabel: TextView = root.findViewById<View>(R.id.text_history_detail_fare_base_label) as TextView
    val textHistoryDetailFareBase: TextView = root.findViewById<View>(R.id.text_history_detail_fare_base) as TextView
    val textHistoryDetailFareIncrementLabel: TextView = root.findViewById<View>(R.id.text_history_detail_fare_increment_label) as TextView
    val textHistoryDetailFareIncrement: TextView = root.findViewById<View>(R.id.text_history_detail_fare_increment) as TextView
    val textHistoryDetailDiscountLabel: TextView = root.findViewById<View>(R.id.text_history_detail_discount_label) as TextView
    val textHistoryDetailDiscount: TextView = root.findViewById<View>(R.id.text_history_detail_discount) as TextView
    val textHistoryDetailPointLabel: TextView = root.findViewById<View>(R.id.text_history_detail_point_label) as TextView
    val textHistoryDetailPoint: TextView = root.findViewById<View>(R.id.text_history_detail_point) as TextView
    val textHistoryDetailFareFinal: TextView = root.findViewById<View>(R.id.text_history_detail_fare_final) as TextView
    val textHistoryDetailPayMethod: TextView = root.findViewById<View>(R.id.text_history_detail_pay_method) as TextView
    val textHistoryDetailPayDatetime: TextView = root.findViewById<View>(R.id.text_history_detail_pay_datetime) as TextView
    /**
     * Cast only to View, so any view class under this id is accepted.
     */
    val groupHistoryDetailPenalty: View = root.findViewById<View>(R.id.group_history_detail_penalty) as View
    /**
     * The penalty amount, final amount, payment method and time follow the same one-view-per-value
     * pattern as the fare fields.
     */
    val textHistoryDetailPenaltyAmount: TextView = root.findViewById<View>(R.id.text_history_detail_penalty_amount) as TextView
    val textHistoryDetailPenaltyFinal: TextView = root.findViewById<View>(R.id.text_history_detail_penalty_final) as TextView
    val textHistoryDetailPenaltyPayMethod: TextView = root.findViewById<View>(R.id.text_history_detail_penalty_pay_method) as TextView
    val textHistoryDetailPenaltyPayDatetime: TextView = root.findViewById<View>(R.id.text_history_detail_penalty_pay_datetime) as TextView
    /**
     * The share and save views must be Buttons or the cast fails.
     */
    val buttonHistoryDetailShare: Button = root.findViewById<View>(R.id.button_history_detail_share) as Button
    val buttonHistoryDetailSave: Button = root.findViewById<View>(R.id.button_history_detail_save) as Button

    companion object {
        /**
         * Inflated with no parent and not attached, so the caller places the root itself.
         */
        fun inflate(inflater: LayoutInflater): BikeActivityHistoryDetailBinding =
            BikeActivityHistoryDetailBinding(inflater.inflate(R.layout.bike_old_activity_history_detail, null, false))
    }
}
