/*
 * Inflates the in-booking payment layout and resolves forty-four views, plus a nested car binding,
 * in the constructor. Each field is read with requireViewById in declaration order, so the first
 * absent id throws IllegalArgumentException and no binding is returned. The fields are plain
 * references: none holds state or changes after construction. Filling texts and showing or hiding
 * groups is left to whoever holds the binding.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.kakao.taxi.R

/**
 * The views of the older in-booking payment screen (layout rentcar_fragment_inbooking_payment).
 */
class RentcarFragmentInbookingPaymentBinding private constructor(val root: View) {
    val scroll: NestedScrollView = root.requireViewById<NestedScrollView>(R.id.scroll)
    val toolbar: Toolbar = root.requireViewById<Toolbar>(R.id.toolbar)
    /**
     * bind wraps the layout_car view and looks up its four children only in that subtree, so those
     * ids must exist inside layout_car itself.
     */
    val layoutCar: RentcarLayoutPaymentCarBinding =
        RentcarLayoutPaymentCarBinding.bind(root.requireViewById<View>(R.id.layout_car))
    /**
     * Rental and return each get separate date and time views, so a changed period means updating
     * four texts. text_change_time sits beside them.
     */
    val textRentalDate: TextView = root.requireViewById<TextView>(R.id.text_rental_date)
    val textRentalTime: TextView = root.requireViewById<TextView>(R.id.text_rental_time)
    val textReturnDate: TextView = root.requireViewById<TextView>(R.id.text_return_date)
    val textReturnTime: TextView = root.requireViewById<TextView>(R.id.text_return_time)
    val textChangeTime: TextView = root.requireViewById<TextView>(R.id.text_change_time)
    val textAddressTitle: TextView = root.requireViewById<TextView>(R.id.text_address_title)
    val textAddress: TextView = root.requireViewById<TextView>(R.id.text_address)
    val imagePickupGuideIcon: ImageView = root.requireViewById<ImageView>(R.id.image_pickup_guide_icon)
    val textPickupGuide: TextView = root.requireViewById<TextView>(R.id.text_pickup_guide)
    val imageMap: ImageView = root.requireViewById<ImageView>(R.id.image_map)
    val imagePin: ImageView = root.requireViewById<ImageView>(R.id.image_pin)
    /**
     * The group, card and layout views here are typed only as View. Callers can toggle their
     * visibility or clicks but need a cast for container-specific calls.
     */
    val groupParkingUi: View = root.requireViewById<View>(R.id.group_parking_ui)
    val textDetailAddress: TextView = root.requireViewById<TextView>(R.id.text_detail_address)
    val cardviewPark: View = root.requireViewById<View>(R.id.cardview_park)
    val layoutInsurance: View = root.requireViewById<View>(R.id.layout_insurance)
    val textInsuranceAmount: TextView = root.requireViewById<TextView>(R.id.text_insurance_amount)
    val textDriverGuide: TextView = root.requireViewById<TextView>(R.id.text_driver_guide)
    val buttonAddDriver: Button = root.requireViewById<Button>(R.id.button_add_driver)
    val layoutDriverInfo: View = root.requireViewById<View>(R.id.layout_driver_info)
    val imageDriverState: ImageView = root.requireViewById<ImageView>(R.id.image_driver_state)
    val textDriverName: TextView = root.requireViewById<TextView>(R.id.text_driver_name)
    val textDriverPhone: TextView = root.requireViewById<TextView>(R.id.text_driver_phone)
    val textFindAvailableCar: TextView = root.requireViewById<TextView>(R.id.text_find_available_car)
    val containerRentalCondition: View = root.requireViewById<View>(R.id.container_rental_condition)
    val textCondition: TextView = root.requireViewById<TextView>(R.id.text_condition)
    val layoutPayment: View = root.requireViewById<View>(R.id.layout_payment)
    val viewPayment: View = root.requireViewById<View>(R.id.view_payment)
    val groupPayment: View = root.requireViewById<View>(R.id.group_payment)
    val imageCard: ImageView = root.requireViewById<ImageView>(R.id.image_card)
    val textCardName: TextView = root.requireViewById<TextView>(R.id.text_card_name)
    /**
     * group_payment and group_no_payment are separate views, and nothing here keeps exactly one of
     * them visible. The caller sets both.
     */
    val groupNoPayment: View = root.requireViewById<View>(R.id.group_no_payment)
    val textCoupon: TextView = root.requireViewById<TextView>(R.id.text_coupon)
    val dotCouponPoint: View = root.requireViewById<View>(R.id.dot_coupon_point)
    val textPoint: TextView = root.requireViewById<TextView>(R.id.text_point)
    val imageCardArrow: ImageView = root.requireViewById<ImageView>(R.id.image_card_arrow)
    val textCardError: TextView = root.requireViewById<TextView>(R.id.text_card_error)
    /**
     * Typed LinearLayout, unlike the other containers, so callers can add or remove child rows
     * through its ViewGroup methods without a cast.
     */
    val layoutPaymentDetail: LinearLayout = root.requireViewById<LinearLayout>(R.id.layout_payment_detail)
    val textCancelGuide: TextView = root.requireViewById<TextView>(R.id.text_cancel_guide)
    val layoutPaymentButton: View = root.requireViewById<View>(R.id.layout_payment_button)
    val textDiscountLabel: TextView = root.requireViewById<TextView>(R.id.text_discount_label)
    /**
     * The original and final fares are two separate TextViews, and nothing here formats or
     * compares them.
     */
    val textOriginFare: TextView = root.requireViewById<TextView>(R.id.text_origin_fare)
    val textFare: TextView = root.requireViewById<TextView>(R.id.text_fare)

    companion object {
        // Only the three-argument form exists. Root is inflated unattached and added to parent
        // afterwards only when attachToParent is true and parent is non-null.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentInbookingPaymentBinding {
            val root = inflater.inflate(R.layout.rentcar_fragment_inbooking_payment, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentInbookingPaymentBinding(root)
        }
    }
}
