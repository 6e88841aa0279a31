/*
 * Hand-written view binding: inflate builds the layout, then the constructor looks up every view
 * by id, so each field is ready as soon as the object exists. requireViewById throws when an id is
 * missing, so the layout must hold every id used here, including those of the bottom menu and the
 * other-services row. The bottom menu gets its own holder class searched from its own root, while
 * the other-services row uses its generated binding.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import app.databinding.PostbookingOtherServicesBinding
import com.kakao.taxi.R

/**
 * The views of the older booking-info screen (layout r5rentlog_fragment_postbooking_main), with its
 * bottom menu and the other-services row as nested holders.
 */
class RentcarFragmentPostbookingMainBinding private constructor(val root: NestedScrollView) {
    /**
     * Same object as root, so code can refer to the scroll view by its role.
     */
    val scroll: NestedScrollView = root
    /**
     * Property initializers run in order inside the constructor, so any missing id fails before
     * the binding is returned.
     */
    val buttonCallToCompany: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.button_call_to_company)
    val buttonCancel: Button = root.requireViewById<Button>(R.id.button_cancel)
    val fragmentContainerDashboard: FragmentContainerView = root.requireViewById<FragmentContainerView>(R.id.fragment_container_dashboard)
    val groupCancel: View = root.requireViewById<View>(R.id.group_cancel)
    val imageCar: ImageView = root.requireViewById<ImageView>(R.id.image_car)
    val imageMap: ImageView = root.requireViewById<ImageView>(R.id.image_map)
    val imagePin: ImageView = root.requireViewById<ImageView>(R.id.image_pin)
    val layoutCarInfo: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.layout_car_info)
    val layoutManual: LinearLayout = root.requireViewById<LinearLayout>(R.id.layout_manual)
    val textAddressTitle: TextView = root.requireViewById<TextView>(R.id.text_address_title)
    val textCarLicenseNumber: TextView = root.requireViewById<TextView>(R.id.text_car_license_number)
    val textCarName: TextView = root.requireViewById<TextView>(R.id.text_car_name)
    val textCarFuelType: TextView = root.requireViewById<TextView>(R.id.text_car_fuel_type)
    val textCompanyName: TextView = root.requireViewById<TextView>(R.id.text_company_name)
    val textCopyAddress: TextView = root.requireViewById<TextView>(R.id.text_copy_address)
    val textPickupDropoffGuide: TextView = root.requireViewById<TextView>(R.id.text_pickup_dropoff_guide)
    val textPlaceDetail: TextView = root.requireViewById<TextView>(R.id.text_place_detail)
    val textRentalAddress: TextView = root.requireViewById<TextView>(R.id.text_rental_address)
    val textRentalDate: TextView = root.requireViewById<TextView>(R.id.text_rental_date)
    val textRentalTime: TextView = root.requireViewById<TextView>(R.id.text_rental_time)
    val textReturnDate: TextView = root.requireViewById<TextView>(R.id.text_return_date)
    val textReturnTime: TextView = root.requireViewById<TextView>(R.id.text_return_time)
    /**
     * The menu's views are searched only inside the bottom menu's root, so their ids need to be
     * unique within it, not across the whole screen.
     */
    val layoutBottomMenu: BottomMenu = BottomMenu(root.requireViewById<View>(R.id.layout_bottom_menu))
    /**
     * bind wraps the view that is already inflated instead of inflating a new one.
     */
    val layoutOtherServices: PostbookingOtherServicesBinding = PostbookingOtherServicesBinding.bind(root.requireViewById<View>(R.id.layout_other_services))

    /** The bottom menu: the extended rows (contract, photos before use), the payment detail and "more". */
    class BottomMenu(val root: View) {
        // Same lookup as the outer class, but starting from the menu's root.
        val layoutExtendedMenu: LinearLayout = root.requireViewById<LinearLayout>(R.id.layout_extended_menu)
        val iconContractArrow: ImageView = root.requireViewById<ImageView>(R.id.icon_contract_arrow)
        val layoutContract: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.layout_contract)
        val textCheckContractFromCompany: TextView = root.requireViewById<TextView>(R.id.text_check_contract_from_company)
        val textContract: TextView = root.requireViewById<TextView>(R.id.text_contract)
        val textBeforeUseCarImage: TextView = root.requireViewById<TextView>(R.id.text_before_use_car_image)
        val textPaymentInfo: TextView = root.requireViewById<TextView>(R.id.text_payment_info)
        val layoutPaymentDetail: LinearLayout = root.requireViewById<LinearLayout>(R.id.layout_payment_detail)
        val progressbarPayment: ProgressBar = root.requireViewById<ProgressBar>(R.id.progressbar_payment)
        val textOriginFare: TextView = root.requireViewById<TextView>(R.id.text_origin_fare)
        val groupCoupon: View = root.requireViewById<View>(R.id.group_coupon)
        val textCoupon: TextView = root.requireViewById<TextView>(R.id.text_coupon)
        val textPaymentDate: TextView = root.requireViewById<TextView>(R.id.text_payment_date)
        val textPaymentMethod: TextView = root.requireViewById<TextView>(R.id.text_payment_method)
        val textPaymentAmount: TextView = root.requireViewById<TextView>(R.id.text_payment_amount)
        val textMore: TextView = root.requireViewById<TextView>(R.id.text_more)
    }

    companion object {
        /**
         * Inflates with attach false so the cast to NestedScrollView gets the layout root rather
         * than parent. The view is then added to parent afterwards when asked.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentPostbookingMainBinding {
            // parent is still passed so the root's layout params are generated for it.
            val root = inflater.inflate(R.layout.r5rentlog_fragment_postbooking_main, parent, false) as NestedScrollView
            // With a null parent, attachToParent true adds nothing.
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentPostbookingMainBinding(root)
        }
    }
}
