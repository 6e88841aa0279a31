/*
 * Renders the delivery or pickup status dashboard for a booking from state held in the parent
 * fragment's PostBookingMainViewModel. observe subscribes to that state: each new successfully
 * loaded booking triggers a delivery-location request, and each change of booking or delivery
 * location redraws either the preparation panel (SELECTED) or the in-delivery panel (DISPATCHED),
 * or hides the dashboard. A separate booking subscription rewires the take-photo button and
 * rebuilds a four-step pickup guide. onResume requests the delivery location again, and view sets
 * the screen title and wires the control that folds and unfolds the guide. The binding is inflated
 * in onCreateView, and every bind method reads it, so they assume the view exists.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info.dashboard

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
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.DeliveryLocation
import com.kakao.rentcar.rental.presentation.postbooking.info.PostBookingMainState
import com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take.TakePhotoActivity
import com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.view.ViewPhotoActivity
import app.autoclear.autoCleared
import app.databinding.DashboardDeliveryStateBinding
import app.databinding.DashboardPickupGuideBinding
import app.databinding.DashboardPickupGuideItemBinding
import app.common.setRightDrawable
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.booking.postbooking.showAutoPaymentGuideDialog
import app.sharing.tiara.TiaraTracker.BookingTracker
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import postbooking.PostBookingMainViewModel
import sensor.showPhoneCallDialog
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

class DeliveryStateFragment : RentcarBaseFragment() {
    companion object {
        const val TAG = "DeliveryStateFragment"
    }

    /**
     * Assigned in onCreateView and read by every bind method; held through the autoCleared
     * delegate.
     */
    private var binding: DashboardDeliveryStateBinding by autoCleared()
    /**
     * Obtained through parentFragmentViewModel, so the state and actions here belong to the parent
     * fragment's view model rather than one owned by this fragment.
     */
    private val parentViewModel: PostBookingMainViewModel by parentFragmentViewModel()

    @SuppressLint("SetTextI18n")
    override fun observe() {
        // Runs when bookingAsync succeeds, with uniqueOnly keyed by "bookingAsync", so the
        // delivery location is requested for a newly loaded booking rather than on every state
        // emission.
        parentViewModel.onAsync(PostBookingMainState::bookingAsync, uniqueOnly("bookingAsync")) {
            parentViewModel.getDeliveryLocation()
        }
        // Fires when either property changes; deliveryLocation can still be null if
        // getDeliveryLocation has not produced a result, and the dispatched branch handles that.
        parentViewModel.onEach(
            PostBookingMainState::bookingAsync,
            PostBookingMainState::deliveryLocation
        ) { bookingAsync, deliveryLocation ->
            val booking = bookingAsync() ?: return@onEach
            // The status picks the panel; any status besides SELECTED and DISPATCHED hides the
            // whole dashboard root.
            when (booking.status) {
                Booking.Status.SELECTED -> {
                    bindSelectedState(booking)
                    binding.layoutRoot.isVisible = true
                }
                Booking.Status.DISPATCHED -> {
                    bindDispatchedState(booking, deliveryLocation)
                    binding.layoutRoot.isVisible = true
                }
                else -> {
                    binding.layoutRoot.isVisible = false
                }
            }
        }
        // Reruns for each distinct booking, so the click listener always captures the latest
        // booking and the guide list below is rebuilt.
        parentViewModel.onEach(PostBookingMainState::booking, uniqueOnly("booking")) { booking ->
            binding.buttonTakePhoto.setOnClickListener {
                onTakePhotoClicked(booking, it)
            }

            // The guide container is shown only for PICKUP bookings, though its steps are built
            // for every booking type.
            val isExistPickupGuide = booking.type == Booking.Type.PICKUP
            val tipTitle = getString(StringIds.rentcar_postbooking_guide_shuttle_title)
            val infoList = listOf(
                PostbookingGuideData(
                    title = getString(StringIds.rentcar_postbooking_guide1_shuttle_title),
                    content = getString(StringIds.rentcar_postbooking_guide1_shuttle_content),
                    isShowDetail = false
                ),
                PostbookingGuideData(
                    title = getString(StringIds.rentcar_postbooking_guide2_shuttle_title),
                    content = getString(StringIds.rentcar_postbooking_guide2_shuttle_content),
                    isShowDetail = false
                ),
                PostbookingGuideData(
                    title = getString(StringIds.rentcar_postbooking_guide3_shuttle_title),
                    content = getString(StringIds.rentcar_postbooking_guide3_shuttle_content),
                    isShowDetail = false
                ),
                PostbookingGuideData(
                    title = getString(StringIds.rentcar_postbooking_guide4_shuttle_title),
                    content = if (booking.isFuelAutoPayment) {
                        // With fuel auto payment, the fourth step uses the shuttle text and shows
                        // a detail link that opens the auto-payment dialog; without it, pickup
                        // text is used and the link is hidden.
                        getString(StringIds.rentcar_postbooking_guide4_shuttle_content)
                    } else {
                        getString(StringIds.rentcar_postbooking_guide4_pickup_content1)
                    },
                    isShowDetail = booking.isFuelAutoPayment
                )
            )
            binding.layoutGuideContainer.root.isVisible = isExistPickupGuide
            // Clears the steps from the previous emission; without this each booking update would
            // append another four rows.
            binding.layoutGuideContainer.layoutExtendGuide.removeAllViews()
            binding.layoutGuideContainer.textAdvancedGuide.text = tipTitle
            infoList.forEachIndexed { index, postbookingGuideData ->
                DashboardPickupGuideItemBinding.inflate(layoutInflater).run {
                    // Step numbers are 1-based: index 0 shows "1", index 3 shows "4".
                    val guideStep = index + 1
                    textGuideStep.text = guideStep.toString()
                    textGuideTitle.text = postbookingGuideData.title
                    textGuideMessage.text = postbookingGuideData.content
                    textDetail.isVisible = postbookingGuideData.isShowDetail
                    textDetail.setThrottledOnClickListener {
                        showAutoPaymentGuideDialog()
                    }
                    // Hides the divider only under the last row: with four items, guideStep 4
                    // equals the size, so row four has none.
                    divider.isVisible = infoList.size != guideStep
                    binding.layoutGuideContainer.layoutExtendGuide.addView(this.root)
                }
            }
        }
    }

    /**
     * Draws the preparation panel for a SELECTED booking: the preparation group, the company name
     * with its call dialog, and a muted start line.
     */
    private fun bindSelectedState(booking: Booking) {
        val binding = binding
        // Without a selected offer nothing is updated, yet the caller still makes the root
        // visible, so earlier content remains.
        val selectedOffer = booking.selectedOffer ?: return
        binding.groupInDelivery.isVisible = false
        binding.groupPreparation.isVisible = true

        if (booking.changeOfferType == Booking.ChangeOfferType.REPLACED) {
            val textCarPreparationText = getString(StringIds.rentcar_finding_replacement_vehicle)
            // Comparing with the current text makes the tracker event fire only when the label
            // first switches to the replacement message, not on every repeated emission.
            if (binding.textCarPreparation.text != textCarPreparationText) {
                BookingTracker.showReplaceCarText()
                binding.textCarPreparation.text = textCarPreparationText
            }
            binding.textCarPreparationSubtext.isVisible = true
            // isInvisible keeps the company name's layout space while hiding it during
            // replacement, unlike the gone state set elsewhere.
            binding.textCompanyName.isInvisible = true
        } else {
            binding.textCarPreparation.text = getString(StringIds.rentcar_ready_vehicle)
            binding.textCarPreparationSubtext.isVisible = false
            binding.textCompanyName.isVisible = true
        }
        binding.textCompanyName.text = selectedOffer.rentalCompany.name
        // The dialog receives the company contact, name, address and a formatted CEO/registration
        // line; clickCall is the callback passed to the dialog.
        binding.textCompanyName.setThrottledOnClickListener {
            BookingTracker.clickRentalCompany(booking)
            showPhoneCallDialog(
                selectedOffer.rentalCompany.contact,
                selectedOffer.rentalCompany.name,
                selectedOffer.rentalCompany.address,
                format(
                    StringIds.rentcar_rental_company_ceo_registration_no,
                    requireContext(),
                    "rental_company_ceo" to selectedOffer.rentalCompany.ceoName,
                    "rental_company_registration_no" to selectedOffer.rentalCompany.registrationNo
                ).toString()
            ) {
                BookingTracker.clickCall()
            }
        }

        // Exhaustive over the three booking types; UNKNOWN leaves the start line empty.
        binding.textDeliveryStart.text = when (booking.type) {
            Booking.Type.DELIVERY -> getString(StringIds.rentcar_start_delivery)
            Booking.Type.PICKUP -> getString(StringIds.rentcar_board_shuttle)
            Booking.Type.UNKNOWN -> ""
        }

        binding.textDeliveryStart.run {
            // Resets size and colour because the dispatched panel enlarges and recolours this same
            // view.
            textSize = 16f
            setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral4))
        }
        binding.imageDeliveryStartIndicatorOn.isVisible = false
    }

    /**
     * Draws the in-delivery panel for a DISPATCHED booking: a countdown line, a hint line, call
     * routing and the photo buttons.
     */
    private fun bindDispatchedState(booking: Booking, deliveryLocation: DeliveryLocation?) {
        val binding = binding
        val selectedOffer = booking.selectedOffer ?: return
        binding.groupInDelivery.isVisible = true
        binding.groupPreparation.isVisible = false
        // An employed deliverer is timed against the delivery location's datetime; otherwise the
        // countdown is to the booking's pickup time.
        if (booking.isDelivererEmployed) {
            val minutes = deliveryLocation?.let {
                // Whole minutes from now to the delivery time, truncated and negative once it has
                // passed; null when no location is known.
                ChronoUnit.MINUTES.between(ZonedDateTime.now(), it.deliveryDatetime)
            }
            // E.g. 0 or -3 gives the arrive-soon text, 45 gives the minutes text with 45, and 135
            // gives the hours-minutes text with hour 2 and minute 15.
            binding.textDeliveryStart.text = when {
                minutes == null -> ""
                minutes < 1 -> getString(StringIds.rentcar_vehicle_arrive_soon)
                minutes < TimeUnit.HOURS.toMinutes(1) -> format(StringIds.rentcar_arrives_minutes, requireContext(), "minute" to minutes)
                else -> format(StringIds.rentcar_arrives_hours_minutes, requireContext(), "hour" to minutes / 60, "minute" to minutes % 60)
            }

            when {
                // More than a day out hides the hint. Null minutes (no delivery location yet) or
                // more than 5 minutes out shows the out-for-delivery text. 5 minutes or less,
                // including negative values, ends in the last branch and shows the
                // move-to-rental-location text.
                minutes != null && minutes > TimeUnit.DAYS.toMinutes(1) -> binding.textInDelivery.isVisible = false
                minutes == null || minutes > 5 -> {
                    binding.textInDelivery.text = getString(StringIds.rentcar_out_for_delivery)
                    binding.textInDelivery.isVisible = true
                }
                else -> {
                    binding.textInDelivery.text = getString(StringIds.rentcar_move_rental_location)
                    binding.textInDelivery.isVisible = true
                }
            }
        } else {
            // Minutes until pickup time, negative once it has passed.
            val minStart = ChronoUnit.MINUTES.between(ZonedDateTime.now(), booking.pickup.dateTime)
            // E.g. 3 or -10 gives start-using-later, 40 gives minutes 40, 90 gives hour 1 minute
            // 30, 300 gives hours 5, and 1440 or more gives the vehicle-processed text.
            val startText = when {
                minStart < 5L -> getString(StringIds.rentcar_start_using_later)
                minStart < TimeUnit.HOURS.toMinutes(1) -> format(StringIds.rentcar_minutes_before_use, requireContext(), "n" to minStart)
                minStart < TimeUnit.HOURS.toMinutes(2) -> format(StringIds.rentcar_hours_minutes_before_use, requireContext(), "hour" to minStart / 60, "minute" to minStart % 60)
                minStart < TimeUnit.DAYS.toMinutes(1) -> format(StringIds.rentcar_hours_before_use, requireContext(), "n" to minStart / 60)
                else -> getString(StringIds.rentcar_vehicle_processed)
            }
            binding.textDeliveryStart.text = startText
            // Within two hours of pickup the hint appears, telling a delivery booking to move to
            // the rental location and a pickup booking to board the shuttle.
            if (minStart < TimeUnit.HOURS.toMinutes(2)) {
                binding.textInDelivery.text = when (booking.type) {
                    Booking.Type.DELIVERY -> getString(StringIds.rentcar_move_rental_location)
                    Booking.Type.PICKUP -> getString(StringIds.rentcar_please_get_on_shuttle)
                    Booking.Type.UNKNOWN -> ""
                }
                binding.textInDelivery.isVisible = true
            } else {
                binding.textInDelivery.isVisible = false
            }
        }
        // Applied in both branches, making the countdown larger, bold and in the primary colour,
        // with the indicator shown.
        binding.textDeliveryStart.run {
            textSize = 18f
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary1))
        }
        binding.imageDeliveryStartIndicatorOn.isVisible = true

        // Re-set on each bind so the listener captures the current booking and offer.
        binding.buttonCall.setOnClickListener {
            BookingTracker.clickCallOnDispatched()
            val delivererContact = booking.delivererContact
            // Calls the deliverer directly only when one is employed and the contact is non-null
            // and non-blank; every other case falls back to the rental company's dialog.
            if (booking.isDelivererEmployed && (delivererContact != null && !delivererContact.isBlank())) {
                showPhoneCallDialog(
                    delivererContact,
                    getString(StringIds.rentcar_delivery_driver)
                ) {
                    BookingTracker.clickCallDialogOnDispatched()
                }
            } else {
                showPhoneCallDialog(
                    selectedOffer.rentalCompany.contact,
                    selectedOffer.rentalCompany.name,
                    selectedOffer.rentalCompany.address,
                    format(
                        StringIds.rentcar_rental_company_ceo_registration_no,
                        requireContext(),
                        "rental_company_ceo" to selectedOffer.rentalCompany.ceoName,
                        "rental_company_registration_no" to selectedOffer.rentalCompany.registrationNo
                    ).toString()
                ) {
                    BookingTracker.clickCallDialogOnDispatched()
                }
            }
        }
        // Null or empty images offer taking photos; otherwise the view-photo button shows the
        // image count.
        if (booking.bookingImages.isNullOrEmpty()) {
            binding.buttonTakePhoto.isVisible = true
            binding.buttonViewPhoto.isVisible = false
        } else {
            binding.buttonTakePhoto.isVisible = false
            binding.buttonViewPhoto.isVisible = true

            binding.buttonViewPhoto.text = SpannableStringBuilder(
                format(
                    StringIds.rentcar_see_photo,
                    requireContext(),
                    "n" to booking.bookingImages.size
                )
            ).apply {
                // Text after the separator is shown in grey
                val greyColor = ContextCompat.getColor(requireContext(), ColorResources.neutral3)
                setSpan(
                    ForegroundColorSpan(greyColor),
                    indexOf("∙") + 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            // Passes this booking's image list to the viewer screen.
            binding.buttonViewPhoto.setOnClickListener { _ ->
                startActivity(ViewPhotoActivity.getIntent(requireContext(), booking.bookingImages))
            }
        }
    }

    private fun onTakePhotoClicked(booking: Booking, view: View) {
        // Logs the click before opening the photo screen with the booking.
        BookingTracker.clickTakePhoto()
        startActivity(TakePhotoActivity.getIntent(requireContext(), booking))
    }

    /**
     * Rendering is done by the subscriptions set up in observe rather than here.
     */
    override fun invalidate() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container; the fragment framework adds the returned root itself.
        binding = DashboardDeliveryStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests the location again on every resume, so a fresh location triggers the combined
        // subscription and recomputes the minutes against the current time.
        parentViewModel.getDeliveryLocation()
    }

    override fun view() {
        activity?.title = getString(StringIds.rentcar_complete_booking)
        binding.layoutGuideContainer.run {
            textAdvancedGuide.setOnClickListener {
                // Passes the guide binding so the toggle can read and flip the list's visibility.
                onGuideToggleClicked(this, it)
            }
        }
    }

    private fun onGuideToggleClicked(
        layoutGuideContainer: DashboardPickupGuideBinding,
        view: View
    ) {
        // Current visibility decides the action; collapsing swaps the arrow to the fold icon,
        // while expanding also logs a tracker event and shows the unfold icon.
        if (layoutGuideContainer.layoutExtendGuide.isVisible) {
            layoutGuideContainer.layoutExtendGuide.isVisible = false
            layoutGuideContainer.textAdvancedGuide.setRightDrawable(DrawableResources.ic_16_fold_gray)
        } else {
            BookingTracker.expandUseGuide()
            layoutGuideContainer.layoutExtendGuide.isVisible = true
            layoutGuideContainer.textAdvancedGuide.setRightDrawable(DrawableResourceIds.ic_16_unfold_light)
        }
    }

}
