/*
 * Renders the post-booking dashboard card that follows a rental car from preparation to delivery,
 * using a view model shared with an ancestor fragment instead of one of its own. observe registers
 * three subscriptions. A newly loaded booking triggers a delivery-location fetch. The booking
 * status plus the location choose between bindSelected and bindDispatched. Each distinct booking
 * rebuilds the numbered pickup guide. onResume also requests the location, so the remaining-time
 * texts can be refreshed whenever the screen comes back.
 */
@file:OptIn(InternalMavericksApi::class)

package com.kakao.rentcar.presentation.postbooking.info.dashboard

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.mvrx.InternalMavericksApi
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.DeliveryLocation
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainState
import com.kakao.rentcar.presentation.postbooking.photo.beforeuse.take.TakePhotoActivity
import com.kakao.rentcar.presentation.postbooking.photo.beforeuse.view.ViewPhotoActivity
import sensor.showPhoneCallDialog
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.vertical.VerticalTracking
import app.databinding.DashboardDeliveryStateBinding
import app.databinding.DashboardPickupGuideItemBinding
import app.autoclear.autoCleared
import java.util.concurrent.TimeUnit
import java.time.ZonedDateTime
import app.booking.postbooking.showAutoPaymentGuideDialog
import com.kakao.taxi.R
import java.time.temporal.ChronoUnit
import app.common.setRightDrawable
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainViewModel

class DeliveryStateFragment : BaseFragment() {

    private var binding: DashboardDeliveryStateBinding by autoCleared()

    /**
     * Resolved lazily through ParentViewModelDelegate with existing instances allowed. It picks up
     * the instance an ancestor fragment already holds, or ParentViewModelFactory creates one on
     * the topmost parent.
     */
    private val parentViewModel: PostBookingMainViewModel by ParentViewModelDelegate<DeliveryStateFragment>(
        PostBookingMainViewModel::class,
        true,
        ParentViewModelFactory(this, PostBookingMainViewModel::class, PostBookingMainViewModel::class),
        PostBookingMainViewModel::class
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DashboardDeliveryStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests the delivery location again each time the fragment returns to the foreground;
        // the arrival texts in bindDispatched are computed from that location and the current
        // clock.
        parentViewModel.getDeliveryLocation()
    }

    override fun view() {
        Unit.apply {
            activity?.setTitle(getString(R.string.rentcar_complete_booking))
        }

        with(binding.layoutGuideContainer) {
            textAdvancedGuide.setOnClickListener {
                // Toggles the extended guide list. The arrow drawable follows the visible state,
                // and the tracking event fires only when expanding.
                if (layoutExtendGuide.visibility == View.VISIBLE) {
                    layoutExtendGuide.isVisible = false
                    textAdvancedGuide.setRightDrawable(R.drawable.ic_16_fold_gray)
                } else {
                    TiaraTracker.BookingTracker.expandUseGuide()
                    layoutExtendGuide.isVisible = true
                    textAdvancedGuide.setRightDrawable(R.drawable.ic_16_unfold_light)
                }
            }
        }
    }

    /**
     * All rendering happens in the subscriptions registered in observe, so a generic state
     * invalidation has nothing to do here.
     */
    override fun invalidate() {
        // no-op
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {

        parentViewModel
            .onAsync(PostBookingMainState::bookingAsync, uniqueOnly("bookingAsync")) {
                parentViewModel.getDeliveryLocation()
            }

        parentViewModel
            .onEach(PostBookingMainState::bookingAsync, PostBookingMainState::deliveryLocation) { bookingAsync, deliveryLocation ->
                val booking = bookingAsync() ?: return@onEach
                // Only SELECTED and DISPATCHED show the card; every other status hides the whole
                // root layout.
                when (booking.status) {
                    Booking.Status.SELECTED -> {
                        bindSelected(booking)
                        binding.layoutRoot.isVisible = true
                    }
                    Booking.Status.DISPATCHED -> {
                        bindDispatched(booking, deliveryLocation)
                        binding.layoutRoot.isVisible = true
                    }
                    else -> {
                        binding.layoutRoot.isVisible = false
                    }
                }
            }

        parentViewModel
            .onEach(PostBookingMainState::booking, uniqueOnly("booking")) { booking ->

                binding.buttonTakePhoto.setOnClickListener {
                    TiaraTracker.BookingTracker.clickTakePhoto()
                    startActivity(TakePhotoActivity.getIntent(requireContext(), booking))
                }

                val isPickup = booking.type == Booking.Type.PICKUP

                val guideTitle = getString(R.string.rentcar_postbooking_guide_shuttle_title)
                // There are four fixed steps, and only the fourth varies. With fuel auto payment
                // it uses the shuttle text and shows the detail link; otherwise it uses the
                // alternative content and hides the link.
                val guides = listOf(
                    GuideItem(
                        getString(R.string.rentcar_postbooking_guide1_shuttle_title),
                        getString(R.string.rentcar_postbooking_guide1_shuttle_content),
                        false
                    ),
                    GuideItem(
                        getString(R.string.rentcar_postbooking_guide2_shuttle_title),
                        getString(R.string.rentcar_postbooking_guide2_shuttle_content),
                        false
                    ),
                    GuideItem(
                        getString(R.string.rentcar_postbooking_guide3_shuttle_title),
                        getString(R.string.rentcar_postbooking_guide3_shuttle_content),
                        false
                    ),
                    GuideItem(
                        getString(R.string.rentcar_postbooking_guide4_shuttle_title),
                        when (booking.isFuelAutoPayment) {
                            true -> getString(R.string.rentcar_postbooking_guide4_shuttle_content)
                            false -> getString(R.string.rentcar_postbooking_guide4_pickup_content1)
                        },
                        booking.isFuelAutoPayment
                    )
                )

                // The guide is built for every booking but shown only for pickup bookings.
                binding.layoutGuideContainer.root.isVisible = isPickup

                with(binding.layoutGuideContainer.layoutExtendGuide) {
                    // Cleared before rebuilding so that a repeated booking emission does not
                    // append a second copy of the steps.
                    removeAllViews()
                }

                with(binding.layoutGuideContainer) {
                    textAdvancedGuide.text = guideTitle
                }

                guides.forEachIndexed { index, guide ->
                    val i = index + 1
                    val guideBinding = DashboardPickupGuideItemBinding.inflate(layoutInflater)

                    with(guideBinding) {
                        textGuideStep.text = i.toString()
                        textGuideTitle.text = guide.title
                        textGuideMessage.text = guide.content
                        textDetail.isVisible = guide.isShowDetail
                        // Every item gets this listener, but the link can only be tapped where
                        // isShowDetail made it visible.
                        textDetail.setThrottledOnClickListener {
                            this@DeliveryStateFragment.showAutoPaymentGuideDialog()
                        }
                        divider.isVisible = guides.size != i
                    }
                    binding.layoutGuideContainer.layoutExtendGuide.addView(guideBinding.root)
                }
            }
    }

    /**
     * Shows the preparation group for a booking whose car is not yet dispatched. If there is no
     * selected offer, it returns before changing any view.
     */
    private fun bindSelected(booking: Booking): Unit = with(binding) {

        val offer = booking.selectedOffer ?: return

        groupInDelivery.isVisible = false
        groupPreparation.isVisible = true

        when (booking.changeOfferType) {
            Booking.ChangeOfferType.REPLACED -> {
                val replacementFindingText = getString(R.string.rentcar_finding_replacement_vehicle)
                // Comparing with the current text makes the replacement event fire only when the
                // text first switches, not on every state emission.
                if (textCarPreparation.text != replacementFindingText) {
                    TiaraTracker.BookingTracker.showReplaceCarText()
                    textCarPreparation.text = replacementFindingText
                }
                textCarPreparationSubtext.isVisible = true
                // isInvisible hides the company name but keeps its space in the layout, unlike
                // isVisible = false.
                textCompanyName.isInvisible = true
            }
            else -> {
                textCarPreparation.text = getString(R.string.rentcar_ready_vehicle)
                textCarPreparationSubtext.isVisible = false
                textCompanyName.isVisible = true
            }
        }

        // 렌터카정보
        textCompanyName.text = offer.rentalCompany.name
        // Tapping the company name opens a call dialog with the company's contact and address,
        // plus a line formatted from its CEO name and registration number.
        textCompanyName.setThrottledOnClickListener {
            VerticalTracking.ClickTracker.clickRentalCompany(booking)
            showPhoneCallDialog(
                offer.rentalCompany.contact,
                offer.rentalCompany.name,
                offer.rentalCompany.address,
                format(
                    R.string.rentcar_rental_company_ceo_registration_no,
                    this@DeliveryStateFragment.requireContext(),
                    "rental_company_ceo" to offer.rentalCompany.ceoName,
                    "rental_company_registration_no" to offer.rentalCompany.registrationNo
                ).toString()
            ) {
                VerticalTracking.ClickTracker.clickCall()
            }
        }

        // 픽업인 경우 셔틀 탑승 안내 문구
        textDeliveryStart.text = when (booking.type == Booking.Type.PICKUP) {
            false -> getString(R.string.rentcar_start_delivery)
            true -> getString(R.string.rentcar_board_shuttle)
        }
        // Sets the size and color back from the 18sp primary1 values that bindDispatched applies
        // to this same view.
        textDeliveryStart.textSize = 16f
        textDeliveryStart.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral4))

        imageDeliveryStartIndicatorOn.isVisible = false
    }

    /**
     * Shows the in-delivery group. With an employed deliverer, the texts count minutes until the
     * location's delivery time; otherwise they count minutes until the booking's pickup time.
     * Returns early if there is no selected offer.
     */
    private fun bindDispatched(booking: Booking, location: DeliveryLocation?): Unit = with(binding) {

        val offer = booking.selectedOffer ?: return

        groupInDelivery.isVisible = true
        groupPreparation.isVisible = false

        if (booking.isDelivererEmployed) {
            // Null when no location has been loaded, which leaves the start text empty.
            // ChronoUnit.MINUTES.between counts whole minutes and turns negative once the time has
            // passed.
            val deliveryGapMinutes =
                location?.let { ChronoUnit.MINUTES.between(ZonedDateTime.now(), it.deliveryDatetime) }

            // Example: a gap of 125 minutes is at least 60, so it falls to the else branch and
            // reads as 2 hours 5 minutes. A gap of 0 or less reads as arriving soon.
            val deliveryStartText = when {
                deliveryGapMinutes == null -> ""
                deliveryGapMinutes < 1 -> getString(R.string.rentcar_vehicle_arrive_soon)
                deliveryGapMinutes < TimeUnit.HOURS.toMinutes(1) -> format(
                    R.string.rentcar_arrives_minutes,
                    this@DeliveryStateFragment.requireContext(),
                    "minute" to deliveryGapMinutes
                )
                else -> format(
                    R.string.rentcar_arrives_hours_minutes,
                    this@DeliveryStateFragment.requireContext(),
                    "hour" to (deliveryGapMinutes / 60),
                    "minute" to (deliveryGapMinutes % 60)
                )
            }

            when {
                // More than a day away (1440 minutes) hides the status line. Five minutes or less,
                // including a past time, says to move to the rental location. Anything in between,
                // or a null gap, says out for delivery.
                deliveryGapMinutes != null && (deliveryGapMinutes <= 5 || deliveryGapMinutes > TimeUnit.DAYS.toMinutes(1)) -> {
                    when (deliveryGapMinutes > TimeUnit.DAYS.toMinutes(1)) {
                        true -> textInDelivery.isVisible = false
                        else -> {
                            textInDelivery.text = getString(R.string.rentcar_move_rental_location)
                            textInDelivery.isVisible = true
                        }
                    }
                }
                else -> {
                    textInDelivery.text = getString(R.string.rentcar_out_for_delivery)
                    textInDelivery.isVisible = true
                }
            }
            textDeliveryStart.text = deliveryStartText
        } else {
            // 배송 기사가 배정되지 않은 경우 픽업까지 남은 시간을 안내 (5분, 시간 구분)
            val pickupMinutes: Long = ChronoUnit.MINUTES.between(ZonedDateTime.now(), booking.pickup.dateTime)

            // Buckets by time to pickup: under 5 minutes, under an hour in minutes, under two
            // hours in hours and minutes, under a day in whole hours, otherwise a processed
            // message. Example: 90 gives 1 hour 30 minutes; 300 gives 5 hours because the division
            // drops the remainder.
            val deliveryStartText = when {
                pickupMinutes < 5 -> getString(R.string.rentcar_start_using_later)
                pickupMinutes < TimeUnit.HOURS.toMinutes(1) -> format(
                    R.string.rentcar_minutes_before_use,
                    this@DeliveryStateFragment.requireContext(),
                    "n" to pickupMinutes
                )
                pickupMinutes < TimeUnit.HOURS.toMinutes(2) -> format(
                    R.string.rentcar_hours_minutes_before_use,
                    this@DeliveryStateFragment.requireContext(),
                    "hour" to (pickupMinutes / 60),
                    "minute" to (pickupMinutes % 60)
                )
                (pickupMinutes < TimeUnit.DAYS.toMinutes(1)) -> (format(
                    R.string.rentcar_hours_before_use,
                    this@DeliveryStateFragment.requireContext(),
                    "n" to (pickupMinutes / 60)
                ))
                else -> (getString(R.string.rentcar_vehicle_processed))
            }

            textDeliveryStart.text = deliveryStartText
            // Within two hours of pickup, the status line tells pickup bookings to board the
            // shuttle and others to go to the rental location; further out it is hidden.
            if (pickupMinutes < TimeUnit.HOURS.toMinutes(2)) {
                textInDelivery.text = when (booking.type == Booking.Type.PICKUP) {
                    true -> getString(R.string.rentcar_please_get_on_shuttle)
                    false -> getString(R.string.rentcar_move_rental_location)
                }
                textInDelivery.isVisible = true
            } else {
                textInDelivery.isVisible = false
            }
        }

        // Applied after both branches, so the dispatched start text always uses the larger bold
        // primary1 style.
        textDeliveryStart.run {
            textSize = 18f
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
        }

        imageDeliveryStartIndicatorOn.isVisible = true

        // Dials the deliverer directly only when one is employed and has a non-blank contact.
        // Otherwise it falls back to the rental company dialog used in bindSelected.
        buttonCall.setOnClickListener {
            TiaraTracker.BookingTracker.clickCallOnDispatched()
            if (booking.isDelivererEmployed && !booking.delivererContact.isNullOrBlank()) {
                showPhoneCallDialog(
                    booking.delivererContact,
                    getString(R.string.rentcar_delivery_driver)
                ) { TiaraTracker.BookingTracker.clickCallDialogOnDispatched() }
            } else {
                showPhoneCallDialog(
                    offer.rentalCompany.contact,
                    offer.rentalCompany.name,
                    offer.rentalCompany.address,
                    format(
                        R.string.rentcar_rental_company_ceo_registration_no,
                        this@DeliveryStateFragment.requireContext(),
                        "rental_company_ceo" to offer.rentalCompany.ceoName,
                        "rental_company_registration_no" to offer.rentalCompany.registrationNo
                    ).toString()
                ) { TiaraTracker.BookingTracker.clickCallDialogOnDispatched() }
            }
        }

        // With no booking images, null or empty, only the take-photo button shows. Otherwise the
        // view-photo button shows the image count.
        if (booking.bookingImages.isNullOrEmpty()) {
            buttonTakePhoto.isVisible = true
            buttonViewPhoto.isVisible = false
        } else {
            buttonTakePhoto.isVisible = false
            buttonViewPhoto.isVisible = true
            val seePhotoText = SpannableStringBuilder(
                format(
                    R.string.rentcar_see_photo,
                    requireContext(),
                    "n" to booking.bookingImages.size
                )
            )
            // If the formatted label has no separator, indexOf returns -1, so the span starts at 0
            // and tints the whole label.
            val color = ContextCompat.getColor(requireContext(), R.color.neutral3)
            // Text after the separator is shown in a lighter color
            seePhotoText.setSpan(
                ForegroundColorSpan(color),
                seePhotoText.indexOf("\u2219") + 1,
                seePhotoText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            buttonViewPhoto.text = seePhotoText

            buttonViewPhoto.setOnClickListener {
                // Opens the photo viewer with this booking's image list.
                startActivity(ViewPhotoActivity.getIntent(requireContext(), booking.bookingImages))
            }
        }
    }

    companion object {
        const val TAG = "DeliveryStateFragment"
    }
}
