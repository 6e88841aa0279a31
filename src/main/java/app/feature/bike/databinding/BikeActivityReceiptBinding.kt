/*
 * Binds the views of the older bike receipt layout. These are the trip summary texts, a banner
 * with background and foreground images, the normal and penalty payment lines, and a detail area
 * in which each price line is a group view paired with its text. Only inflate creates an instance,
 * and it looks each child up once under the inflated root.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_receipt, the older bike trip receipt screen.
 */
class BikeActivityReceiptBinding private constructor(
    val root: View,
    val toolbarReceipt: Toolbar,
    val viewReceiptBanner: View,
    val imageReceiptBannerBackground: ImageView,
    val imageReceiptBannerForeground: ImageView,
    val textReceiptStartLocation: TextView,
    val textReceiptEndLocation: TextView,
    val textReceiptDistance: TextView,
    val textReceiptDuration: TextView,
    val textReceiptPaymentMethod: TextView,
    val textReceiptTotalPrice: TextView,
    val textReceiptPenaltyPaymentMethod: TextView,
    val textReceiptPenaltyTotalPrice: TextView,
    val textReceiptDetailShow: TextView,
    val layoutReceiptDetail: View,
    val groupReceiptBasePrice: View,
    val textReceiptBasePrice: TextView,
    val groupReceiptTimePrice: View,
    val textReceiptTimePrice: TextView,
    val groupReceiptAreaPrice: View,
    val textReceiptAreaPrice: TextView,
    val groupReceiptPointPrice: View,
    val textReceiptPointPrice: TextView,
    val groupReceiptDiscount: View,
    val textReceiptDiscount: TextView,
    val viewReceiptAlteLio: View,
    val textReceiptAlteLio: TextView,
    val viewReceiptShare: View,
    val viewReceiptComplain: View,
    val textReceiptComplain: TextView,
    val buttonReceiptHome: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityReceiptBinding {
            // Inflated with no parent and not attached, so the root's layout parameters are not
            // resolved against a parent and the caller must attach the view itself.
            val root = inflater.inflate(R.layout.bike_old_activity_receipt, null, false)
            // Arguments are matched to the constructor by position. Most are TextViews, so a
            // swapped pair compiles and binds the wrong text. A view added to the layout needs a
            // parameter and an argument at the same place in both lists.
            return BikeActivityReceiptBinding(
                root,
                root.findViewById<View>(R.id.toolbar_receipt) as Toolbar,
                root.findViewById<View>(R.id.view_receipt_banner) as View,
                root.findViewById<View>(R.id.image_receipt_banner_background) as ImageView,
                root.findViewById<View>(R.id.image_receipt_banner_foreground) as ImageView,
                root.findViewById<View>(R.id.text_receipt_start_location) as TextView,
                root.findViewById<View>(R.id.text_receipt_end_location) as TextView,
                root.findViewById<View>(R.id.text_receipt_distance) as TextView,
                root.findViewById<View>(R.id.text_receipt_duration) as TextView,
                root.findViewById<View>(R.id.text_receipt_payment_method) as TextView,
                root.findViewById<View>(R.id.text_receipt_total_price) as TextView,
                root.findViewById<View>(R.id.text_receipt_penalty_payment_method) as TextView,
                root.findViewById<View>(R.id.text_receipt_penalty_total_price) as TextView,
                root.findViewById<View>(R.id.text_receipt_detail_show) as TextView,
                root.findViewById<View>(R.id.layout_receipt_detail) as View,
                root.findViewById<View>(R.id.group_receipt_base_price) as View,
                root.findViewById<View>(R.id.text_receipt_base_price) as TextView,
                root.findViewById<View>(R.id.group_receipt_time_price) as View,
                root.findViewById<View>(R.id.text_receipt_time_price) as TextView,
                root.findViewById<View>(R.id.group_receipt_area_price) as View,
                root.findViewById<View>(R.id.text_receipt_area_price) as TextView,
                root.findViewById<View>(R.id.group_receipt_point_price) as View,
                root.findViewById<View>(R.id.text_receipt_point_price) as TextView,
                root.findViewById<View>(R.id.group_receipt_discount) as View,
                root.findViewById<View>(R.id.text_receipt_discount) as TextView,
                root.findViewById<View>(R.id.view_receipt_alte_lio) as View,
                root.findViewById<View>(R.id.text_receipt_alte_lio) as TextView,
                root.findViewById<View>(R.id.view_receipt_share) as View,
                root.findViewById<View>(R.id.view_receipt_complain) as View,
                root.findViewById<View>(R.id.text_receipt_complain) as TextView,
                root.findViewById<View>(R.id.button_receipt_home) as Button
            )
        }
    }
}
