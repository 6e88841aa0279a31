/*
 * Builds the in-progress fragment's view tree and splits it into two layers.
 * ParkingInProgressFragmentBinding holds the top-level views, while
 * ParkingInProgressDiscountBinding takes the discount LinearLayout and resolves its children
 * relative to it. inflate is the entry point: it creates the discount binding by calling bind on
 * the already-inflated section, and it inflates the payment picker into its FrameLayout container.
 * All three bindings therefore share one hierarchy. Each amount in the price breakdown has a
 * TextView and an ImageView for its loading state, and the exceed, discount, coupon and point
 * amounts also have a ...Group view.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.kakao.taxi.R

/**
 * Binds parking_in_progress_fragment: the pick in progress (lot, car, state, exit notes), its price
 * breakdown with a loading image per amount, the discount section ([discountLayout]) and the
 * payment method row ([paymentLayout], inflated into its container).
 */
class ParkingInProgressFragmentBinding private constructor(
    private val rootView: ConstraintLayout,
    val toolbar: Toolbar,
    val report: TextView,
    val onSiteNotice: MaterialButton,
    val verifyBanner: TextView,
    val parkingLotName: MaterialButton,
    val state: TextView,
    val exitDescription: TextView,
    val carNumber: TextView,
    val carLocationGroup: View,
    val carLocation: TextView,
    val pickNumber: TextView,
    val refresh: ImageView,
    val ticketName: TextView,
    val ticketPrice: TextView,
    val ticketPriceLoading: ImageView,
    val expirationTime: TextView,
    val exceedPriceGroup: View,
    val exceedPrice: TextView,
    val exceedPriceLoading: ImageView,
    val discountPriceGroup: View,
    val discountPriceLabel: TextView,
    val discountPrice: TextView,
    val discountPriceLoading: ImageView,
    val couponPriceGroup: View,
    val couponPriceName: TextView,
    val couponPrice: TextView,
    val couponPriceLoading: ImageView,
    val pointPriceGroup: View,
    val pointPrice: TextView,
    val pointPriceLoading: ImageView,
    val priceDivider: View,
    val finalPrice: TextView,
    val finalPriceLoading: ImageView,
    val finalPriceUpdatedAt: TextView,
    val nonSupportedCoupon: TextView,
    val pickCancel: TextView,
    val multiPick: Button,
    val discountLayout: ParkingInProgressDiscountBinding,
    val paymentLayout: ParkingPaymentSelectViewBinding,
) : ViewBinding {

    /**
     * The return type is narrowed to ConstraintLayout, a covariant override of ViewBinding's View,
     * so callers get the layout type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * The private constructor makes this the only way to get the outer binding. Each call inflates
     * a new tree.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingInProgressFragmentBinding {
            // The cast requires the layout's top element to be a ConstraintLayout, or inflate
            // throws ClassCastException. parent is passed with false so that root gets layout
            // params from it before the optional addView.
            val root = inflater.inflate(R.layout.parking_in_progress_fragment, parent, false) as ConstraintLayout
            // Attaching happens before the nested bindings are built. They look up views only
            // below root, so this order does not change what they find.
            if (attachToParent) parent?.addView(root)
            // Arguments are positional and must follow the constructor's parameter order. A view
            // of the wrong class throws ClassCastException here, while two swapped ids of the same
            // class pass unnoticed. The last two entries hand the section root to bind, and the
            // FrameLayout found under root to ParkingPaymentSelectViewBinding.inflate, together
            // with this call's inflater.
            return ParkingInProgressFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.inProgressToolbar)!!,
                root.findViewById<TextView>(R.id.inProgressReport)!!,
                root.findViewById<MaterialButton>(R.id.inProgressOnSiteNotice)!!,
                root.findViewById<TextView>(R.id.inProgressVerifyBanner)!!,
                root.findViewById<MaterialButton>(R.id.inProgressParkingLotName)!!,
                root.findViewById<TextView>(R.id.inProgressState)!!,
                root.findViewById<TextView>(R.id.inProgressExitDescription)!!,
                root.findViewById<TextView>(R.id.inProgressCarNumber)!!,
                root.findViewById<View>(R.id.inProgressCarLocationGroup)!!,
                root.findViewById<TextView>(R.id.inProgressCarLocation)!!,
                root.findViewById<TextView>(R.id.inProgressPickNumber)!!,
                root.findViewById<ImageView>(R.id.inProgressRefresh)!!,
                root.findViewById<TextView>(R.id.inProgressTicketName)!!,
                root.findViewById<TextView>(R.id.inProgressTicketPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressTicketPriceLoading)!!,
                root.findViewById<TextView>(R.id.inProgressExpirationTime)!!,
                root.findViewById<View>(R.id.inProgressExceedPriceGroup)!!,
                root.findViewById<TextView>(R.id.inProgressExceedPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressExceedPriceLoading)!!,
                root.findViewById<View>(R.id.inProgressDiscountPriceGroup)!!,
                root.findViewById<TextView>(R.id.inProgressDiscountPriceLabel)!!,
                root.findViewById<TextView>(R.id.inProgressDiscountPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressDiscountPriceLoading)!!,
                root.findViewById<View>(R.id.inProgressCouponPriceGroup)!!,
                root.findViewById<TextView>(R.id.inProgressCouponPriceName)!!,
                root.findViewById<TextView>(R.id.inProgressCouponPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressCouponPriceLoading)!!,
                root.findViewById<View>(R.id.inProgressPointPriceGroup)!!,
                root.findViewById<TextView>(R.id.inProgressPointPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressPointPriceLoading)!!,
                root.findViewById<View>(R.id.inProgressPriceDivider)!!,
                root.findViewById<TextView>(R.id.inProgressFinalPrice)!!,
                root.findViewById<ImageView>(R.id.inProgressFinalPriceLoading)!!,
                root.findViewById<TextView>(R.id.inProgressFinalPriceUpdatedAt)!!,
                root.findViewById<TextView>(R.id.inProgressNonSupportedCoupon)!!,
                root.findViewById<TextView>(R.id.inProgressPickCancel)!!,
                root.findViewById<Button>(R.id.inProgressMultiPick)!!,
                ParkingInProgressDiscountBinding.bind(root.findViewById<LinearLayout>(R.id.inProgressDiscountLayout)!!),
                ParkingPaymentSelectViewBinding.inflate(inflater, root.findViewById<FrameLayout>(R.id.inProgressPaymentLayout)!!),
            )
        }
    }
}

/**
 * The discount section of parking_in_progress_fragment: the visit discount (its info, barcode scan
 * and the discounts applied so far) and the qualification discount with its switch.
 */
class ParkingInProgressDiscountBinding private constructor(
    private val rootView: LinearLayout,
    val visitDiscountLayout: View,
    val visitInfo: ImageView,
    val barcodeScan: TextView,
    val barcodeDescription: TextView,
    val visitDiscountDivider: View,
    val visitDiscountList: TextView,
    val qualDiscountLayout: View,
    val qualInfo: ImageView,
    val qualSwitch: SwitchCompat,
) : ViewBinding {

    /**
     * Narrowed to LinearLayout, the type of the view that bind receives.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * bind does not inflate anything. It looks up the discount section's children beneath the
         * given root, which must already hold them, and throws NullPointerException through !! if
         * any id is missing. As with the outer binding, the arguments follow the constructor's
         * order, so a view of the wrong class fails here with ClassCastException.
         */
        fun bind(root: LinearLayout): ParkingInProgressDiscountBinding = ParkingInProgressDiscountBinding(
            root,
            root.findViewById<View>(R.id.inProgressVisitDiscountLayout)!!,
            root.findViewById<ImageView>(R.id.inProgressVisitInfo)!!,
            root.findViewById<TextView>(R.id.inProgressBarcodeScan)!!,
            root.findViewById<TextView>(R.id.inProgressBarcodeDescription)!!,
            root.findViewById<View>(R.id.inProgressVisitDiscountDivider)!!,
            root.findViewById<TextView>(R.id.inProgressVisitDiscountList)!!,
            root.findViewById<View>(R.id.inProgressQualDiscountLayout)!!,
            root.findViewById<ImageView>(R.id.inProgressQualInfo)!!,
            root.findViewById<SwitchCompat>(R.id.inProgressQualSwitch)!!,
        )
    }
}
