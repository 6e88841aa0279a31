/*
 * Binds the older call screen's layout. The bottom panel's views are grouped into CallBottom and
 * three small row holders. The adapter setters attach each adapter to its RecyclerView. The
 * recommended-destination feed starts only once lifecycleOwner, recommendDestinationList and
 * destinationAdapter are all set, and each of their setters retries, so they can be set in any
 * order. serviceTypeList and serviceTypeAdapter likewise push the list to each other, whichever is
 * set last.
 */
package com.kakao.wheel.databinding

import adapter.DestinationShortCutAdapter
import adapter.ServiceTypeAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.wheel.call.BizViewModel
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.wheel.call.MapViewModel
import app.wheel.call.PaymentViewModel2
import app.wheel.call.RecommendPlaceViewModel
import app.wheel.call.SearchLocationViewModel
import app.wheel.call.SearchViewModel
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.presentation.widget.ClickSwipeMotionLayout
import favorite.RecommendPlace

/**
 * Holds the views of layout wheel_fragment_wheel_call (the older call screen, WheelCallFragment):
 * the toolbar spaces, the biz logo, the current-location button, the adjust panel and the bottom
 * call panel [callBottom]. The adapters handed over are attached to the panel's lists, and the
 * recommended destinations are fed to their adapter while [lifecycleOwner] is set.
 */
class WheelCallFragmentBinding private constructor(
    private val rootView: View,
    val statusBar: Space,
    val up: ImageButton,
    val toolbarBottom: Space,
    val bizCompanyLogo: ImageView,
    val centerCurrentLocation: ImageButton,
    val adjustPanel: LinearLayout,
    val callBottom: CallBottom,
) : ViewBinding {

    /** The bottom panel: the motion root, the info wrapper with the fare and option rows, the call button. */
    class CallBottom(
        val createCallRoot: ClickSwipeMotionLayout,
        val callInfoWrapper: LinearLayout,
        val callButtonWrapper: LinearLayout,
        val callButton: TextView,
        val fareTypeWrapper: FareTypeWrapper,
        val fareTypePacked: FareTypePacked,
        val optionWrapper: OptionWrapper,
        val recommendDestinationRecycler: RecyclerView,
        val serviceTypeRecycler: RecyclerView,
    )

    /**
     * Each of these three holders pairs a row's root with the one inner view the screen reaches
     * for.
     */
    class FareTypeWrapper(val root: LinearLayout, val loadingIconShort: ImageView)

    class FareTypePacked(val root: LinearLayout, val farePackedDiscountFare: TextView)

    class OptionWrapper(val root: LinearLayout, val loadingPaymentIcon: ImageView)

    /**
     * Setting the owner can be the last missing piece that starts the destination feed.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observeRecommendDestinations()
        }

    /** The view models the screen hands over; the layout binds no value to them. */
    var mapViewModel: MapViewModel? = null
    var callViewModel: CallViewModel3? = null
    var searchViewModel: SearchViewModel? = null
    var searchMapViewModel: SearchLocationViewModel? = null
    var statusViewModel: CallCreateViewModel? = null
    var recommendViewModel: RecommendPlaceViewModel? = null
    var paymentViewModel: PaymentViewModel2? = null
    var bizViewModel: BizViewModel? = null

    /**
     * The adapter is attached at once, then the feed is retried in case the owner and list were
     * already set.
     */
    var destinationAdapter: DestinationShortCutAdapter? = null
        set(value) {
            field = value
            callBottom.recommendDestinationRecycler.adapter = value
            observeRecommendDestinations()
        }

    /**
     * LiveData.observe adds a new observer on every call that passes the checks. Observers added
     * earlier stay until the owner is destroyed.
     */
    var recommendDestinationList: MutableLiveData<List<RecommendPlace>>? = null
        set(value) {
            field = value
            observeRecommendDestinations()
        }

    var serviceTypeAdapter: ServiceTypeAdapter? = null
        set(value) {
            field = value
            callBottom.serviceTypeRecycler.adapter = value
            // The current list is submitted right away, so an adapter set after serviceTypeList
            // still shows it.
            value?.submitList(serviceTypeList)
        }

    /**
     * With the empty default, an adapter set before any list receives an empty list.
     */
    var serviceTypeList: List<ServiceType> = emptyList()
        set(value) {
            field = value
            serviceTypeAdapter?.submitList(value)
        }

    /**
     * Returns quietly while any of the three pieces is null. A null emission is submitted as an
     * empty list.
     */
    private fun observeRecommendDestinations() {
        val owner = lifecycleOwner ?: return
        val list = recommendDestinationList ?: return
        val adapter = destinationAdapter ?: return
        list.observe(owner) { adapter.submitList(it.orEmpty()) }
    }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelCallFragmentBinding {
            val root = inflater.inflate(R.layout.wheel_fragment_wheel_call, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup uses !!, so the first missing id throws NullPointerException and no binding
         * is built.
         */
        fun bind(rootView: View) = WheelCallFragmentBinding(
            rootView,
            rootView.findViewById<Space>(R.id.status_bar)!!,
            rootView.findViewById<ImageButton>(R.id.up)!!,
            rootView.findViewById<Space>(R.id.toolbar_bottom)!!,
            rootView.findViewById<ImageView>(R.id.biz_company_logo)!!,
            rootView.findViewById<ImageButton>(R.id.center_current_location)!!,
            rootView.findViewById<LinearLayout>(R.id.adjust_panel)!!,
            CallBottom(
                rootView.findViewById<ClickSwipeMotionLayout>(R.id.create_call_root)!!,
                rootView.findViewById<LinearLayout>(R.id.call_info_wrapper)!!,
                rootView.findViewById<LinearLayout>(R.id.call_button_wrapper)!!,
                rootView.findViewById<TextView>(R.id.call_button)!!,
                FareTypeWrapper(
                    rootView.findViewById<LinearLayout>(R.id.fare_type_wrapper)!!,
                    rootView.findViewById<ImageView>(R.id.loading_icon_short)!!,
                ),
                FareTypePacked(
                    rootView.findViewById<LinearLayout>(R.id.fare_type_packed)!!,
                    rootView.findViewById<TextView>(R.id.fare_packed_discount_fare)!!,
                ),
                OptionWrapper(
                    rootView.findViewById<LinearLayout>(R.id.option_wrapper)!!,
                    rootView.findViewById<ImageView>(R.id.loading_payment_icon)!!,
                ),
                rootView.findViewById<RecyclerView>(R.id.recommend_destination_recycler)!!,
                rootView.findViewById<RecyclerView>(R.id.service_type_recycler)!!,
            ),
        )
    }
}
