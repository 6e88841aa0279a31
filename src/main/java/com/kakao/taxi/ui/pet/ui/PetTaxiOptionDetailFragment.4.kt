package com.kakao.taxi.ui.pet.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import analytics.TiaraTracker
import call.CallState
import call.FixedFare
import colors.ColorResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import com.kakao.taxi.model.TaxiItemFareResult
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import com.squareup.picasso.Picasso
import di.KoinOwner
import dimens.DimenResources
import extensions.gone
import formatting.format
import formatting.toMoneyFormatString
import livedata.awaitValue
import localpayment.LocalPaymentStore
import paymentmethod.PaymentMethod
import paymentmethod.PaymentMethod.ImageSource
import paymentmethod.TPointMethod
import petdata.Pet
import pricing.PaymentMethods
import pricing.PriceOption
import strings.StringResources
import tracking.PageViewTrackable

class PetTaxiOptionDetailFragment : BaseFragment(), KoinOwner, PageViewTrackable {

    private var sheetPeekHeight = 0
    private var bottomPannelHeight = 0
    private var contentTopOffset = 0

    private var pets = listOf<Pet>()

    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    private lateinit var mapController: MapController
    private val transitionListener = object : Transition.TransitionListener {

        // Runs once the panel's collapse to height 0 has finished animating. It pushes the map
        // container down to contentTopOffset plus optRoot's top margin. With a top inset of 63 and
        // getDp(28) returning 84, contentTopOffset is 147, and a top margin of 10 gives a map
        // margin of 157. It then hides the voip toast and shows the payment menu again.
        override fun onTransitionEnd(transition: Transition) {
            val layoutParams =
                viewBinding.optRoot.layoutParams as FrameLayout.LayoutParams
            val mapView = requireActivity().findViewById<FrameLayout>(R.id.kmapViewContainer)

            mapView.updateLayoutParams<FrameLayout.LayoutParams> {
                this.setMargins(0, contentTopOffset + layoutParams.topMargin, 0, 0)
            }

            requireActivity().findViewById<TextView>(R.id.voipToast).visibility = View.GONE

            viewModel.setPaymentMenuHidden(false)
        }

        // Sets the height back to 0 when a paused transition resumes, so the panel still ends up
        // collapsed.
        override fun onTransitionResume(transition: Transition) {
            val peekHeightVal = 0
            viewBinding.homeBottomPannelPayment.updateLayoutParams {
                 height = peekHeightVal
            }
        }

        override fun onTransitionPause(transition: Transition) {
        }

        override fun onTransitionCancel(transition: Transition) {
        }

        override fun onTransitionStart(transition: Transition) {
        }
    }

    internal var lastPaymentType: String? = null
    private var currentPaymentType: String? = null

    private fun observeSelectedPaymentMethod() {
        val selectedPaymentMethodLiveData = viewModel.selectedPaymentMethod
        selectedPaymentMethodLiveData.observe(viewLifecycleOwner) {
            // A null selection shows the prompt text instead of card details.
            if (it != null) updateCardInfo(it) else updateCardDescription()

            // The flag is set on every emission, including a null selection.
            LocalPaymentStore.setSelectCardAfterPrepayUpdate(true)
            if (it != null) {
                TiaraTracker.addNewTiaraEventForPet(
                    this.screenName + "_결제수단선택", mapOf(
                        "type" to when {
                            // The offline id is checked first, so it wins over a TPointMethod with
                            // that id.
                            it.id == "offline" -> "direct"
                            it is TPointMethod -> "tpoint"
                            else -> "card"
                        }
                    )
                )
            }
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.optRoot) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
    }

    /**
     * The insets are returned as they are, so child views still receive them. The three offset
     * fields stay 0 until the first inset pass, so a transition ending before that places the map
     * using 0 for the inset part.
     */
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        viewBinding.homeTopToolbarRound.roundToolbar.setPadding(
            viewBinding.homeTopToolbarRound.roundToolbar.paddingLeft,
            (top + resources.getDimension(DimenResources.custom_toolbar_topmargin)).toInt(),
            viewBinding.homeTopToolbarRound.roundToolbar.paddingRight,
            viewBinding.homeTopToolbarRound.roundToolbar.paddingBottom
        )
        sheetPeekHeight = top
        bottomPannelHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        contentTopOffset = sheetPeekHeight + getDp(28)
        return insets
    }

    private fun updateCardInfo(it: PaymentMethod) {
        when (val imageSource = it.image) {
            is ImageSource.Url -> {
                updateCouponView(viewModel.taxiSelectedCoupon.value != null)
                viewBinding.cardCorpLogoView.visibility = View.VISIBLE
                Picasso.get().load(imageSource.value).into(viewBinding.cardCorpLogoView)
            }

            is ImageSource.Resource -> {
                updateCouponView(viewModel.taxiSelectedCoupon.value != null)
                viewBinding.cardCorpLogoView.visibility = View.VISIBLE
                viewBinding.cardCorpLogoView.setImageResource(imageSource.value)
                // Runs after the coupon update above, so the offline method always ends with the
                // coupon view turned off.
                if (it.id == "offline") updateCouponView(false)
            }

            null -> {
                viewBinding.cardCorpLogoView.visibility = View.GONE
                updateCouponView(viewModel.taxiSelectedCoupon.value != null)
            }
        }

        TiaraTracker.addNewTiaraEventForPet(
            this.screenName + "_결제수단문구", mapOf(
                "type" to when {
                    it.id == "offline" -> "direct"
                    it is TPointMethod -> "tpoint"
                    else -> "card"
                }
            )
        )
        viewBinding.cardCorpLogoView.visibility = View.VISIBLE
        viewBinding.cardDescriptionTextview.setTextColor(
            ContextCompat.getColor(
                requireContext(), ColorResources.neutral2
            )
        )
        viewBinding.cardDescriptionTextview.text = it.title
    }

    private fun updateCardDescription() {
        val cardListSize = viewModel.cardListSizeLiveData.value
        val selectedItem = viewModel.selectedTaxiItem.value
        // NORMAL and BLACK items show the selection title when cards exist or a local payment was
        // last used, and the registration prompt otherwise. Every other item type always gets the
        // registration prompt. A tracking event fires on each call.
        val desc =
            if (selectedItem?.rideItemType == "NORMAL" || selectedItem?.rideItemType == "BLACK") {
                TiaraTracker.addNewTiaraEventForPet(
                    this.screenName + "_결제수단문구", mapOf("type" to "payment")
                )
                if (cardListSize != null && cardListSize > 0) {
                    getString(StringResources.base_payment_select_title)
                } else
                    if (LocalPaymentStore.lastUsedLocalPayment()) {
                        getString(StringResources.base_payment_select_title)
                    } else {
                        getString(StringResources.base_auto_payment_reg)
                    }
            } else {
                TiaraTracker.addNewTiaraEventForPet(
                    this.screenName + "_결제수단문구", mapOf("type" to "register")
                )
                getString(StringResources.base_auto_payment_reg)
            }
        viewBinding.cardCorpLogoView.visibility = View.GONE
        viewBinding.cardDescriptionTextview.setTextColor(
            ContextCompat.getColor(
                requireContext(), ColorResources.primary1
            )
        )
        viewBinding.cardDescriptionTextview.text = desc
    }

    private fun fitMapToRoute() {
        val selectedItem = reservationViewModel.state.value
        if (selectedItem is CallState.Route) {
            val start = selectedItem.orig
            val end = selectedItem.dest
            // If either endpoint lacks a coordinate, the method returns without fitting the map
            // and leaves the show-all buttons as they are.
            val latLngs =
                if (start.latitude != null && start.longitude != null && end.latitude != null && end.longitude != null) {
                    mutableListOf(
                        Location(start.latitude, start.longitude),
                        Location(end.latitude, end.longitude)
                    )
                } else return
            // Add stopovers
            if (selectedItem.wayPointLocationSource.isNotEmpty()) {
                // map is used only for its side effect. Waypoints are appended after the origin
                // and destination, and a missing coordinate is replaced with 0.0 rather than
                // skipped.
                selectedItem.wayPointLocationSource.map {
                    Location(
                        (it.latitude ?: 0.0), (it.longitude ?: 0.0)
                    ).apply {
                        latLngs.add(this)
                    }
                }
            }
            mapController.fitAll(latLngs.toList())
            viewBinding.homeBtnShowAll.gone()
            viewBinding.paymentBtnShowAll.gone()
        }
    }

    fun hideBottomPanel() {
        viewModel.setChangeOriginOrDestination(false)
        viewModel.clearDetail()
        // Must be called before the height change below, so that ChangeBounds records the starting
        // bounds and animates the change to 0 over 200 ms. The listener then adjusts the map when
        // the animation ends.
        TransitionManager.beginDelayedTransition(
            viewBinding.homeBottomPannelPayment, ChangeBounds().apply {
                duration = 200
                addListener(transitionListener)
            })
        viewBinding.homeBottomPannelPayment.updateLayoutParams {
            height = 0
        }
    }

    fun loadPetsList() {
        // The block waits until the fragment is resumed, and awaitValue suspends until the
        // LiveData holds a value.
        lifecycleScope.launchWhenResumed {
            pets = viewModel.petsListData.awaitValue()
            updatePetNameSection()
        }
    }

    fun updatePriceInfo(
        isTaxiFreeToday: Boolean, priceOption: PriceOption?, fixedFare: FixedFare?
    ) {

        // All four views are shown first, so that only a NoResult leaves them hidden.
        viewBinding.priceTitle.visibility = View.VISIBLE
        viewBinding.priceSelectItem.visibility = View.VISIBLE
        viewBinding.priceSelectItemDesc.visibility = View.VISIBLE
        viewBinding.discountPrice.visibility = View.VISIBLE

        // Anything other than a T point method is priced as a card payment
        val typeCode = viewModel.selectedPaymentMethod.value?.typeCode
            ?: PaymentMethods.PaymentType.CARD.name
        // Any code other than CARD or TPOINT is priced as a card payment.
        val type = when (typeCode) {
            PaymentMethods.PaymentType.CARD.name -> PaymentMethods.PaymentType.CARD
            PaymentMethods.PaymentType.TPOINT.name -> PaymentMethods.PaymentType.TPOINT
            else -> PaymentMethods.PaymentType.CARD
        }

        // A NoResult returns before the point text, the title or createCallFare are touched.
        val fareValues = viewModel.setFareValues(isTaxiFreeToday, priceOption, fixedFare, type)
        when (fareValues) {
            is TaxiItemFareResult.NoResult -> {
                viewBinding.priceTitle.visibility = View.GONE
                viewBinding.priceSelectItem.visibility = View.GONE
                viewBinding.priceSelectItemDesc.visibility = View.GONE
                viewBinding.discountPrice.visibility = View.GONE
                return
            }

            is TaxiItemFareResult.TaxiItemFareValue -> {
                viewBinding.point.setTextColor(
                    ContextCompat.getColor(requireContext(), fareValues.pointColor)
                )
                viewBinding.point.text = fareValues.pointText
                // With a T point method and a positive auto-refill amount, the refill text and
                // neutral2 colour replace the pointText and pointColor set just above. With an
                // amount of 0 the text is cleared, but the point view's visibility is left
                // unchanged.
                if (fareValues.isTPointMethod) {
                    if (fareValues.tPointAutoRefillAmt > 0) {
                        viewBinding.couponPointDivision.visibility = View.VISIBLE
                        viewBinding.point.visibility = View.VISIBLE
                        viewBinding.point.text = format(
                            StringResources.lib_pay_point_auto_refill_format,
                            requireContext(),
                            "n" to fareValues.tPointAutoRefillAmt.toMoneyFormatString()
                                .toString()
                        )
                        viewBinding.point.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), ColorResources.neutral2
                            )
                        )
                    } else {
                        viewBinding.couponPointDivision.visibility = View.GONE
                        viewBinding.point.text = ""
                    }
                } else {
                    viewBinding.couponPointDivision.visibility = View.VISIBLE
                    viewBinding.point.visibility = View.VISIBLE
                }
                // A fixed fare gets the fixed-fare title; otherwise the estimate title is shown.
                viewBinding.priceTitle.text = if (fixedFare != null) {
                    getString(StringResources.taxi_reservation_fare_fix)
                } else {
                    getString(StringResources.taxi_callselect_activity_est)
                }

                viewBinding.priceSelectItem.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), fareValues.priceSelectItemColor
                    )
                )
                viewBinding.priceSelectItem.text = fareValues.priceText
                viewBinding.priceSelectItemDesc.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), fareValues.priceSelectItemDescColor
                    )
                )
                viewBinding.priceSelectItemDesc.text = fareValues.priceSelectItemDescText
                viewBinding.priceSelectItemDesc.visibility =
                    if (fareValues.priceSelectItemDescVisible) View.VISIBLE else View.GONE

                viewBinding.discountPrice.text = fareValues.discountPriceText
                viewBinding.discountPrice.visibility =
                    if (fareValues.discountPriceVisible) View.VISIBLE else View.GONE

                // Returns when both the payment type and the price are unchanged; otherwise
                // createCallFare takes the new price. Nothing else follows, so this only decides
                // whether createCallFare is rewritten.
                if (lastPaymentType == currentPaymentType && viewModel.createCallFare == fareValues.price) {
                    return
                }
                viewModel.createCallFare = fareValues.price
            }
        }
    }

}
