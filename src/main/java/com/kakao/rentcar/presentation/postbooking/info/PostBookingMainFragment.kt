/*
 * Drives the post-booking screen for a rental car: it renders the live booking, reacts to its
 * status and runs the cancel and changed-car flows through a series of dialogs. Every user action
 * goes to PostBookingMainViewModel, and results come back through observe(), where each async
 * state property has its own success and failure handler that shows a toast, opens a web page or
 * opens the next dialog. The booking is reloaded on every resume and then once a minute, and each
 * reload redraws the screen from the booking subscription. Dialog references are kept in fields so
 * that later results can dismiss them. Terminal booking statuses leave this screen for the home or
 * returned screen.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.domain.entity.ChangedCarInfo
import com.kakao.rentcar.domain.entity.ConnectionMessage
import com.kakao.rentcar.domain.entity.FuelType
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.presentation.postbooking.returned.ReturnedActivity
import com.kakao.rentcar.presentation.postbooking.info.dashboard.DeliveryStateFragment
import com.kakao.rentcar.presentation.postbooking.info.dashboard.InUseStateFragment
import sensor.showFallbackErrorToast
import app.concurrency.moveToElectricChargingStation
import sensor.toHourMin
import sensor.toMonthDay
import sensor.toMonthDayHourMin
import sensor.toYearMonthDay
import com.kakao.rentcar.vertical.VerticalTracking
import app.sharing.tiara.TiaraTracker
import com.kakao.t.library.core.util.exception.GatewayException
import app.dialog.standardDialog
import com.kakao.taxi.R
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.concurrency.AnalyticsScreen
import args.PostBookingMainArgs
import app.api6.ComponentRegistry
import org.koin.android.ext.android.inject
import app.ui.MapImageLoader
import app.sound.SoundType
import app.util.copyTextToClipboard
import app.ui.util.toast
import app.identity.IntentFactory
import app.identity.DismissAction
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.autoclear.autoCleared
import app.keyboard.getScreenSize
import app.databinding.ChangedCarBinding
import app.databinding.CancelBookingBinding
import app.databinding.CustomCancelReasonBinding

import app.search.filter.EMOJI_FILTER
import app.ext2.playSound
import app.common.setRightDrawable
import app.rx.disable
import app.rx.enable

class PostBookingMainFragment : BaseFragment(), AnalyticsScreen {

   /**
    * Mavericks view model scoped to this fragment; its state holds the booking, the payment and
    * one Async property per remote call.
    */
   internal val viewModel: PostBookingMainViewModel by fragmentViewModel()
   /**
    * Assigned in onCreateView and read by every render and click handler, so these may only run
    * while the view exists.
    */
   private var binding: RentcarFragmentPostbookingMainBinding by autoCleared()

   /**
    * Reads the PostBookingMainArgs that newInstance stores in the fragment arguments; the
    * analytics properties below use this booking snapshot, not the live state.
    */
   private val args by args<PostBookingMainArgs>()

   /**
    * Looked up by string key in view() to start the navigation and parking screens.
    */
   private val pluginCommands by inject<ComponentRegistry>()
   private val serviceInterface by inject<MapImageLoader>()
   /**
    * These dialog references let later results close the matching dialog, and let
    * showChangedCarDialog close all of them before it opens a new one.
    */
   private var cancelReasonDialog: Dialog? = null
   private var cancelDialog: Dialog? = null
   private var changedCarDialog: Dialog? = null
   private var doNotWantDialog: Dialog? = null
   private var completeDialog: Dialog? = null
   /**
    * The one periodic-refresh coroutine; startPeriodicRefresh cancels it before starting another.
    */
   private var job: Job? = null
   /**
    * Set once the user taps the "more" toggle and never reset, so the extended menu stays open
    * across later booking reloads.
    */
   private var isMoreExpanded = false
   /**
    * A no-op until the first booking is delivered; the booking subscription then replaces it with
    * an action bound to that booking.
    */
   private var onManualClick: () -> Unit = {}
   /**
    * Does nothing when the fragment is detached, because there is then no context for the
    * clipboard.
    */
   private fun copyAddress(address: String, bookingId: String, status: Booking.Status) {
      context?.let {
         copyTextToClipboard(it, address, R.string.rentcar_address_copied)
         // The status is mapped by enum name onto the rental domain's Booking.Status, so that enum
         // must have a constant with the same name or valueOf throws.
         TiaraTracker.BookingTracker.copyAddress(bookingId, com.kakao.rentcar.rental.domain.entity.Booking.Status.valueOf(status.name))
      }
   }

   /**
    * Finishes the host activity after starting home, so Back from home does not return to a
    * canceled booking.
    */
   private fun openHomeScreen() {
      startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = null))
      activity?.finish()
   }

   fun openUrl(url: String) {
      startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
   }

   /**
    * Opens the page in the in-app web view with no title and DismissAction.GONE; the cancel-policy
    * page opens differently, with a title and a back button.
    */
   private fun openWebview(url: String) {
      startActivity(
         IntentFactory.userawareWebview(
            requireContext(),
            null,
            DismissAction.GONE,
            url
         )
      )
   }

   /**
    * Shared failure handler for the three cancel-info requests. Gateway code 110012 only reloads
    * the booking and shows no toast. Code 110035 shows the fallback toast and also logs a tracking
    * event. Every other error, gateway or not, only shows the fallback toast.
    */
   private fun handleCancelInfoError(throwable: Throwable) {
      when (throwable) {
         is GatewayException -> {
            when (throwable.code) {
               110012 -> {
                  viewModel.getBooking()
               }

               110035 -> {
                  showFallbackErrorToast(throwable)
                  TiaraTracker.BookingTracker.showCannotCancelledPassedRentalTimeToast()
               }

               else -> {
                  showFallbackErrorToast(throwable)
               }
            }
         }

         else -> {
            showFallbackErrorToast(throwable)
         }
      }
   }

   // Reloads the booking once a minute while the fragment is started.
   private fun startPeriodicRefresh() {
      // Called on every successful booking load, so cancelling the old job first keeps a single
      // loop running instead of one more per reload.
      job?.cancel()
      // launchWhenStarted suspends the loop while the fragment is stopped. The first reload comes
      // 60 seconds after start, because the load that triggered this call has just finished.
      job = lifecycleScope.launchWhenStarted {
         delay(60_000L)
         while (true) {
            viewModel.getBooking()
            delay(60_000L)
         }
      }
   }

   /**
    * Shows the cancel confirmation for the chosen reason. It replaces the "do not want this car"
    * dialog if that is open, and stores itself in cancelDialog so a later successful cancel can
    * close it.
    */
   fun showCancelFeeDialog(
      cancelFee: CancelInfo.CancelFee,
      cancelReason: CancelInfo.CancelReason
   ) {
      // The fee depends on the reason, so the same CancelFee can give different amounts for
      // different reasons.
      val fee = cancelFee.getCancelFee(cancelReason)
      doNotWantDialog?.dismissSafely()
      cancelDialog = standardDialog {
         val binding = CancelBookingBinding.inflate(layoutInflater)
         customView(binding.root)
         neutralButton(
            CancelDialogNeutralButton(
               fragment = this@PostBookingMainFragment,
               position = fee,
               reason = cancelReason
            )
         )
         positiveButton(
            CancelDialogPositiveButton(
               fragment = this@PostBookingMainFragment,
               position = fee,
               reason = cancelReason,
               fee = cancelFee
            )
         )
         binding.buttonCancelPolicy.setThrottledOnClickListener(onClick = CancelPolicyClickAction(fee,cancelReason,this@PostBookingMainFragment))
         // The fee-free layout is used only when the fee is 0 and the reason is not a company-type
         // reason. With fee 0 and a company reason, the normal fee layout is still shown, in the
         // gray neutral3 colour, with the sub message visible.
         val isFeeFree = fee == 0 && !cancelReason.isTypeByCompany()
         binding.groupCancelFeeFree.isVisible = isFeeFree
         binding.groupCancelFee.isVisible = !isFeeFree
         if (isFeeFree) {
            title(R.string.rentcar_cancel_dialog_fee_free_title)
            // Without an end time the fee-free message text is left as the layout default.
            cancelFee.cancelFeeFreeEndDatetime?.let {
               binding.textCancelFeeFreeEndDate.text = format(
                  R.string.rentcar_cancel_dialog_fee_free_message,
                  binding.textCancelFeeFreeEndDate.context,
                  "cancel_fee_free_end_date_time" to it.toMonthDayHourMin()
               )
            }
         } else {
            title(R.string.rentcar_cancel_booking_title)
            // The sub message is shown only for company-type reasons.
            binding.textCancelSubMessage.isGone = cancelReason.isTypeByCompany().not()
            with(binding.textCancelFee) {
               text = fee.toKoreanWonString(requireContext())
               // The amount and its title share one colour: gray for a zero fee, primary5 for any
               // positive fee.
               val color = if (fee == 0) {
                  ContextCompat.getColor(requireContext(), R.color.neutral3)
               } else {
                  ContextCompat.getColor(requireContext(), R.color.primary5)
               }
               setTextColor(color)
               binding.textCancelFeeTitle.setTextColor(color)
            }
         }
      }.also {
         it.showSafely()
      }
      // Logged after the dialog is shown, with whether the fee is zero and whether the reason is a
      // company-type reason.
      TiaraTracker.BookingTracker.showCancelDialog(fee == 0, cancelReason.isTypeByCompany())
   }

   /**
    * Lets the user edit the free-text reason. The field starts with the reason's current text, and
    * EMOJI_FILTER is appended to the filters already on the field, so those filters stay in place.
    */
   fun showCustomReasonDialog(reason: CancelInfo.CancelReason) {
      standardDialog {
         title(R.string.rentcar_cancel_custom_reason)
         val binding = CustomCancelReasonBinding.inflate(layoutInflater)
         customView(binding.root)
         val editCustomReason = binding.editCustomReason
         editCustomReason.setText(reason.reason)
         editCustomReason.filters = editCustomReason.filters + EMOJI_FILTER
         editCustomReason.requestFocus()
         // Only the IME Done action saves and closes. The listener returns true for every action,
         // so the editor treats all of them as handled.
         editCustomReason.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               // The text is trimmed before it is stored, and a null editable becomes an empty
               // reason.
               val customReason = editCustomReason.text?.toString()?.trim() ?: ""
               // The reason is stored only when it is the custom kind; the dialog closes on Done
               // either way.
               if (reason.isCustom) viewModel.setCancelReason(cancelReason = reason.copy(reason = customReason))
               dialog.dismiss()
            }
            true
         }
      }.showSafely()
   }

   private fun showCancelReasonDialog(cancelInfo: CancelInfo) {
      // Clears any earlier choice so the reason dialog always opens with no reason selected.
      viewModel.setCancelReason(null)
      // Counts as free only when a fee-free end time exists and the base fee is 0; a zero fee with
      // no end time is not free here.
      val isFree =
         cancelInfo.cancelFee.cancelFeeFreeEndDatetime != null && cancelInfo.cancelFee.cancelFee == 0
      cancelReasonDialog = standardDialog(
         CancelReasonDialog(this@PostBookingMainFragment, cancelInfo, isFree)
      ).also {
         it.showSafely()
      }
      TiaraTracker.BookingTracker.showCancelReasonDialog(isFree)
   }

   /**
    * Shows the replacement car the booking was given. Before that it closes every tracked dialog,
    * including an earlier changed-car dialog, so two booking dialogs are never stacked.
    */
   @SuppressLint("SetTextI18n")
   private fun showChangedCarDialog(changedCarInfo: ChangedCarInfo) {
      changedCarDialog?.dismissSafely()
      doNotWantDialog?.dismissSafely()
      completeDialog?.dismissSafely()
      cancelDialog?.dismissSafely()
      cancelReasonDialog?.dismissSafely()
      changedCarDialog = standardDialog {
         val binding = ChangedCarBinding.inflate(layoutInflater)
         customView(binding.root)
         // Not cancelable, so the user must accept the car, open the segment info or choose "do
         // not want".
         cancelable(false)
         val changedCar = changedCarInfo.changedOffer.car
         binding.imageChangedCar.setImageByUrl(changedCar.imageUrl, R.drawable.img_car_default, true)
         binding.textChangedCarName.text =
            "${changedCar.name} ${changedCar.displayModelYear}"
         // With no options the line is only the fuel name; otherwise it reads like "fuel ∙
         // optionA, optionB".
         binding.textChangedCarOption.text = if (changedCar.options.isEmpty()) {
            changedCar.fuelType.getDisplayName(requireContext())
         } else {
            "${changedCar.fuelType.getDisplayName(requireContext())} ∙ ${changedCar.options.joinToString(separator = ", ") { it.name }}"
         }
         binding.textSegment.text = changedCar.segmentName
         // This assignment replaces all paint flags with underline, while textDoNotWant below adds
         // underline to the flags it already has.
         binding.textSegment.paintFlags = Paint.UNDERLINE_TEXT_FLAG
         val previousCar = changedCarInfo.selectedOffer.car
         // Describes the car that was first chosen, from selectedOffer, so the user can compare it
         // with the replacement from changedOffer.
         binding.textPreviousCar.text = format(
            R.string.rentcar_previous_selected,
            requireContext(),
            "car_model" to previousCar.name,
            "model_year" to previousCar.displayModelYear,
            "fuel_type" to previousCar.fuelType.getDisplayName(requireContext()),
            "car_group" to previousCar.segmentName
         )
         binding.textSegment.setThrottledOnClickListener(onClick = ChangedCarInfoClick(this@PostBookingMainFragment))
         binding.buttonOk.setThrottledOnClickListener(onClick = ChangedCarOkClick(this@PostBookingMainFragment))
         binding.textDoNotWant.paintFlags = binding.textDoNotWant.paintFlags + Paint.UNDERLINE_TEXT_FLAG
         binding.textDoNotWant.setThrottledOnClickListener(onClick = ChangedCarDoNotWantClick(this@PostBookingMainFragment, changedCarInfo, this))
      }.also {
         it.showSafely()
      }
      TiaraTracker.BookingTracker.showChangedCarDialog()
   }

   /**
    * The booking subscription calls this on every reload, about once a minute. The tag check stops
    * a repeat transaction from replacing the dashboard with a new instance and losing its state.
    */
   private fun showDeliveryStateFragment() {
      if (childFragmentManager.findFragmentByTag("DeliveryStateFragment") != null) {
         return
      }
      // Uses the same container as the in-use dashboard, so a status change from dispatched to
      // on-board swaps one for the other.
      childFragmentManager.beginTransaction().apply {
         replace(
            R.id.fragment_container_dashboard,
            DeliveryStateFragment(),
            "DeliveryStateFragment"
         )
      }.commit()
   }

   /**
    * Offers another car, or a cancel and refund, after the user rejects the replacement car. The
    * result handlers for requestChangeCarAsync close this dialog through doNotWantDialog.
    */
   fun showDoNotWantDialog(changedCarInfo: ChangedCarInfo) {
      doNotWantDialog = standardDialog {
         DoNotWantCarDialogBinding.inflate(layoutInflater).apply {
            customView(root)
            cancelable(false)
            // The "another car" option is hidden when the booking cannot be replaced again.
            layoutRecommendAnotherCar.isGone = changedCarInfo.isAbleReplace.not()
            layoutRecommendAnotherCar.setOnClickListener {
               TiaraTracker.BookingTracker.clickAnotherCarOnDoNotWantThisCarDialog()
               viewModel.requestChangeCar()
            }
            layoutCancelAndRefund.setOnClickListener {
               TiaraTracker.BookingTracker.clickCancelOnDoNotWantThisCarDialog()
               viewModel.cancelBookingByChangedCar()
            }
            // Reopens the changed-car dialog first; showChangedCarDialog also dismisses
            // doNotWantDialog, and the dismissSafely call then closes this dialog through its own
            // reference.
            buttonBack.setOnClickListener {
               showChangedCarDialog(changedCarInfo)
               dialog.dismissSafely()
            }
         }
      }.also {
         it.showSafely()
      }
      TiaraTracker.BookingTracker.showDoNotWantThisCarDialog(changedCarInfo.isAbleReplace)
   }

   /**
    * Uses the same tag guard and container as showDeliveryStateFragment, so repeated on-board
    * reloads keep the existing in-use dashboard.
    */
   private fun showInUseStateFragment() {
      if (childFragmentManager.findFragmentByTag("InUseStateFragment") != null) {
         return
      }
      childFragmentManager.beginTransaction().apply {
         replace(
            R.id.fragment_container_dashboard,
            InUseStateFragment(),
            "InUseStateFragment"
         )
      }.commit()
   }

   /**
    * Shown only after a successful car change request. It is not cancelable and closes only from
    * its OK button.
    */
   private fun showCompleteDialog() {
      completeDialog = standardDialog {
         CancelCompleteDialogBinding.inflate(layoutInflater).apply {
            customView(root)
            cancelable(false)
            buttonOk.setOnClickListener { dialog.dismissSafely() }
         }
      }.also {
         it.showSafely()
      }
   }

   /**
    * Toggles the payment detail section. Collapsing only hides it. Each expand logs a click,
    * fetches the payment again and then scrolls down.
    */
   private fun onPaymentInfoClick(binding: RentcarFragmentPostbookingMainBinding, fragment: PostBookingMainFragment, view: View?) {
      if (binding.layoutBottomMenu.layoutPaymentDetail.isVisible) {
         binding.layoutBottomMenu.textPaymentInfo.setRightDrawable(R.drawable.ic_16_fold_gray)
         binding.layoutBottomMenu.layoutPaymentDetail.isGone = true
      } else {
         VerticalTracking.ClickTracker.clickMore(VerticalTracking.ClickTracker.MoreTarget.PAID)
         binding.layoutBottomMenu.textPaymentInfo.setRightDrawable(R.drawable.ic_16_unfold_light)
         viewModel.fetchPayment()
         binding.layoutBottomMenu.layoutPaymentDetail.isVisible = true
         // The scroll is posted so it runs after the layout pass that gives the newly shown
         // section its height; scrolling at once would stop short of it.
         binding.scroll.post {
            fragment.scrollToBottom(binding)
         }
      }
   }

   private fun scrollToBottom(binding: RentcarFragmentPostbookingMainBinding) {
      binding.scroll.fullScroll(View.FOCUS_DOWN)
   }

   override val appsFlyerEventValues: Map<String, String>
      get() = mapOf("af_region" to args.booking.region.toAppsFlyerLoggingString())

   override val experiment: ExperimentInform?
      get() = super.experiment

   /**
    * The hcode map, or an empty map when hcode is null, is merged with the status. The right-hand
    * map wins on a key clash, so a "status" key inside hcode is replaced by the booking status.
    */
   override val pageViewCustomProperties: Map<String, String>
      get() = (args.hcode?.toMap().orEmpty() + mapOf("status" to args.booking.status.toString()))

   override val pageViewMeta: Map<String, String>
      get() = mapOf("id" to args.booking.id)

   override val screenName: String = "렌터카_예약완료"
   override val screenNameForAppsFlyer = "rentcar_booking"
   override val sectionName: String
      get() = super.sectionName

   override val supportingScreenTypes: Set<ScreenType>
      get() = super.supportingScreenTypes

   /**
    * Shows the shared loading overlay while any one of nine user-triggered requests is loading.
    * bookingAsync, getChangedCarInfoAsync and getRecordAsync are not among them, so the periodic
    * booking reload does not bring up the overlay, and the payment record has its own progress
    * bar.
    */
   override fun invalidate() = withState(viewModel) { state ->
      val isLoading = state.getManualUrlAsync is Loading
              || state.acceptChangedCarAsync is Loading
              || state.requestChangeCarAsync is Loading
              || state.cancelBookingAsync is Loading
              || state.getCancelInfoAsync is Loading
              || state.getCancelInfoByChangedCarAsync is Loading
              || state.refreshCancelInfoAsync is Loading
              || state.getInsuranceUrlAsync is Loading
              || state.getCancelPolicyUrlAsync is Loading
      if (isLoading) {
         showLoading()
      } else {
         hideLoading()
      }

   }

   @SuppressLint("SetTextI18n")
   override fun observe() {
      // uniqueOnly delivers each new value once, so resubscribing after the view is recreated does
      // not restart the refresh loop a second time for the same result.
      viewModel.onAsync(PostBookingMainState::bookingAsync, uniqueOnly("bookingAsync"), onSuccess = {
         startPeriodicRefresh()
      })
      viewModel.onAsync(PostBookingMainState::connectionMessageAsync, uniqueOnly("connectionMessageAsync"), onSuccess = {
         when (it.type) {
            ConnectionMessage.Type.ON_BOARD_BOOKING -> {
               TiaraTracker.BookingTracker.showInUseToast()
               requireContext().toast(getString(R.string.rentcar_start_using_vehicle))
            }

            ConnectionMessage.Type.DISPATCHED_BOOKING,
            ConnectionMessage.Type.DISPATCHED_BOOKING_SHUTTLE,
            -> {
               requireContext().playSound(SoundType.BrandSound)
               requireContext().toast(it.message.orEmpty())
            }

            else -> {}
         }
      })
      // Has no uniqueOnly key, so the whole screen is rebuilt from the booking on every delivery:
      // each reload, each resume and each recreated view.
      viewModel.onEach(PostBookingMainState::booking) { booking ->
         onManualClick = ShowManualDialogAction(this@PostBookingMainFragment, booking)
         val car = booking.selectedOffer.car
         // Only selected, dispatched and on-board bookings are drawn here. Every other status
         // leaves the screen and returns early, so the rest of this block runs only for those
         // three.
         when (booking.status) {
            Booking.Status.SELECTED,
            Booking.Status.DISPATCHED -> {
               showDeliveryStateFragment()
               binding.textCarLicenseNumber.isGone = true
               binding.textCarName.text = car.name
               binding.textCarName.setTextAppearance(R.style.TextAppearance_Renbeza_Body1)
               binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
               binding.textCarFuelType.text = car.fuelType.getDisplayName(requireContext())
            }

            Booking.Status.ON_BOARD -> {
               showInUseStateFragment()
               // With a plate number, the plate becomes the headline and the name plus fuel moves
               // to a smaller secondary line, so the separate fuel row is hidden. Without one, the
               // layout matches the pre-delivery look.
               if (car.licenseNumber != null) {
                  binding.textCarLicenseNumber.isVisible = true
                  binding.textCarLicenseNumber.text = car.licenseNumber
                  binding.textCarName.text = "${car.name} ∙ ${car.fuelType.getDisplayName(requireContext())}"
                  binding.textCarName.setTextAppearance(R.style.TextAppearance_Renbeza_Body2)
                  binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
                  binding.textCarFuelType.isGone = true
               } else {
                  binding.textCarLicenseNumber.isGone = true
                  binding.textCarName.text = car.name
                  binding.textCarName.setTextAppearance(R.style.TextAppearance_Renbeza_Body1)
                  binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
                  binding.textCarFuelType.text = car.fuelType.getDisplayName(requireContext())
               }
            }

            Booking.Status.CANCELED -> {
               openHomeScreen()
               return@onEach
            }

            Booking.Status.READY_TO_COMPLETE,
            Booking.Status.COMPLETED -> {
               // Both statuses go to the returned screen with the current booking and hcode, and
               // this activity is closed.
               startActivity(ReturnedActivity.getIntent(requireContext(), booking, args.hcode))
               activity?.finish()
               return@onEach
            }

            Booking.Status.NO_SHOW -> {
               activity?.finish()
               return@onEach
            }

            else -> {
               requireContext().toast(R.string.base_error_common)
               activity?.finish()
               return@onEach
            }
         }
         binding.imageCar.setImageByUrl(car.imageUrl, R.drawable.img_car_default, true)
         // The whole other-services section appears only while the car is in use, and within it
         // the charging-station row appears only for EV cars.
         binding.layoutOtherServices.layoutElectricChargingStation.isVisible = car.fuelType == FuelType.EV
         binding.layoutOtherServices.root.isVisible = booking.status == Booking.Status.ON_BOARD
         val pickup = booking.pickup
         binding.textRentalDate.text = pickup.dateTime.toMonthDay()
         binding.textRentalTime.text = pickup.dateTime.toHourMin()
         val dropOff = booking.dropOff
         binding.textReturnDate.text = dropOff.dateTime.toMonthDay()
         binding.textReturnTime.text = dropOff.dateTime.toHourMin()
         // The title follows the status first: on-board shows the drop-off title; otherwise a
         // PICKUP-type booking gets the shuttle-location title and every other type the
         // pickup-location title.
         binding.textAddressTitle.text = if (booking.status == Booking.Status.ON_BOARD) {
            getString(R.string.rentcar_postbooking_dropoff_location)
         } else if (booking.type == Booking.Type.PICKUP) {
            getString(R.string.rentcar_postbooking_shuttle_location)
         } else {
            getString(R.string.rentcar_postbooking_pickup_location)
         }
         // While the car is in use the drop-off place is shown, otherwise the pickup place.
         val location = if (booking.status == Booking.Status.ON_BOARD) booking.dropOff else booking.pickup
         // A place name sits on its own line above the address, so poi "Station" and address "Main
         // St 1" give "Station\nMain St 1"; with a null poi only the address is shown.
         val poi = location.poi?.let { "$it\n" } ?: ""
         binding.textRentalAddress.text = poi + location.address
         // The address text and the copy button both copy only the address, not the place name.
         binding.textRentalAddress.setOnClickListener {
            copyAddress(location.address, booking.id, booking.status)
         }
         if (location.memo.isNullOrBlank()) {
            binding.textPlaceDetail.isGone = true
         } else {
            binding.textPlaceDetail.text = location.memo
            binding.textPlaceDetail.isVisible = true
         }
         binding.textCopyAddress.setOnClickListener {
            copyAddress(location.address, booking.id, booking.status)
         }
         // The map is sized from the full screen width. On a screen 1080 px wide the height is
         // 1080 * 86 / 360 = 258 px; multiplying before the integer division keeps this exact.
         val screenSize = requireContext().getScreenSize()
         // The map image spans the screen width with a 360:86 aspect ratio.
         serviceInterface.load(
            binding.imageMap,
            location.latitude,
            location.longitude,
            screenSize.width,
            screenSize.width * 86 / 360,
            ShowPinLauncher(this@PostBookingMainFragment, binding),
            {}
         )
         // The guide text is cleared as well as hidden when blank, so a message from an earlier
         // booking value does not remain in the view.
         if (!location.message.isNullOrBlank()) {
            binding.textPickupDropoffGuide.text = location.message
            binding.textPickupDropoffGuide.isVisible = true
         } else {
            binding.textPickupDropoffGuide.text = ""
            binding.textPickupDropoffGuide.isGone = true
         }
         val layoutBottomMenu = binding.layoutBottomMenu
         binding.textCompanyName.text = booking.selectedOffer.rentalCompany.name
         binding.buttonCallToCompany.setThrottledOnClickListener(onClick = CallRentalCompanyAction(this@PostBookingMainFragment, booking))
         // The before-use photos entry appears only while the car is in use and the booking has at
         // least one image.
         if (booking.status == Booking.Status.ON_BOARD && !booking.bookingImages.isNullOrEmpty()) {
            layoutBottomMenu.textBeforeUseCarImage.setThrottledOnClickListener(onClick = ViewPhotosClickAction(this@PostBookingMainFragment, booking))
            layoutBottomMenu.textBeforeUseCarImage.isVisible = true
         } else {
            layoutBottomMenu.textBeforeUseCarImage.isGone = true
         }
         // The contract row appears only while the car is in use. With a web URL it is dark, shows
         // an arrow and opens the contract. Without one it is gray, shows a note to check with the
         // company, and gets no new click action.
         if (booking.status == Booking.Status.ON_BOARD) {
            if (!booking.contractWebUrl.isNullOrBlank()) {
               layoutBottomMenu.layoutContract.setThrottledOnClickListener(onClick = ViewContractClickAction(this@PostBookingMainFragment, booking))
               layoutBottomMenu.textContract.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
               layoutBottomMenu.textCheckContractFromCompany.isGone = true
               layoutBottomMenu.iconContractArrow.isVisible = true
            } else {
               layoutBottomMenu.textContract.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral3))
               layoutBottomMenu.textCheckContractFromCompany.isVisible = true
               layoutBottomMenu.iconContractArrow.isGone = true
            }
            layoutBottomMenu.layoutContract.isVisible = true
         } else {
            layoutBottomMenu.layoutContract.isGone = true
         }
         // With two or more extra menus the "more" toggle is shown until the user expands them.
         val visibleMenuCount = layoutBottomMenu.layoutExtendedMenu.children.count { it.isVisible }
         if (visibleMenuCount >= 2 && !isMoreExpanded) {
            layoutBottomMenu.textMore.isVisible = true
            layoutBottomMenu.layoutExtendedMenu.isGone = true
         } else {
            layoutBottomMenu.textMore.isGone = true
            layoutBottomMenu.layoutExtendedMenu.isVisible = true
         }
         // Cancelling is not offered while the car is in use. A selected booking whose offer was
         // REPLACED keeps the button visible but disabled, in gray, with the cannot-cancel label.
         if (booking.status == Booking.Status.ON_BOARD) {
            binding.groupCancel.isGone = true
         } else {
            binding.groupCancel.isVisible = true
            if (booking.status == Booking.Status.SELECTED
               && booking.changeOfferType == Booking.ChangeOfferType.REPLACED
            ) {
               binding.buttonCancel.disable()
               binding.buttonCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral3))
               binding.buttonCancel.text = getString(R.string.rentcar_cannot_cancel_booking)
            } else {
               binding.buttonCancel.enable()
               binding.buttonCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
               binding.buttonCancel.text = getString(R.string.rentcar_cancel_booking_btn)
            }
         }
         // A selected booking with a CHANGED offer asks for the changed-car details. Because this
         // block runs on every reload, the request repeats; each success goes through
         // showChangedCarDialog, which closes the previous dialog first.
         if (booking.changeOfferType == Booking.ChangeOfferType.CHANGED
            && booking.status == Booking.Status.SELECTED
         ) {
            viewModel.getChangedCarInfo()
         }
      }
      // The manual and insurance pages both open through openWebview, with no title; their
      // failures only show the fallback toast.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getManualUrlAsync,
         deliveryMode = uniqueOnly("getManualUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            openWebview(url = it)
         }
      )
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getInsuranceUrlAsync,
         deliveryMode = uniqueOnly("getInsuranceUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            openWebview(url = it)
         }
      )
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getChangedCarInfoAsync,
         deliveryMode = uniqueOnly("getChangedCarInfoAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            showChangedCarDialog(it)
         }
      )
      // Gateway codes 110012, 110027, 113008 and 113009 all reload the booking and close the
      // changed-car dialog without a toast. Any other failure shows the fallback toast and leaves
      // the dialog open so the user can try again.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::acceptChangedCarAsync,
         deliveryMode = uniqueOnly("acceptChangedCarAsync"),
         onFail = {
            when (it) {
               is GatewayException -> {
                  when (it.code) {
                     110012 -> {
                        viewModel.getBooking()
                        changedCarDialog?.dismissSafely()
                     }

                     110027 -> {
                        viewModel.getBooking()
                        changedCarDialog?.dismissSafely()
                     }

                     113008 -> {
                        viewModel.getBooking()
                        changedCarDialog?.dismissSafely()
                     }

                     113009 -> {
                        viewModel.getBooking()
                        changedCarDialog?.dismissSafely()
                     }

                     else -> {
                        showFallbackErrorToast(it)
                     }
                  }
               }

               else -> {
                  showFallbackErrorToast(it)
               }
            }
         },
         onSuccess = {
            changedCarDialog?.dismissSafely()
         }
      )
      // The same four gateway codes reload the booking and close the "do not want" dialog. Code
      // 110029 logs a tracking event and shows a toast but keeps the dialog open, as do all other
      // failures. On success the booking is reloaded, the dialog is closed and the completion
      // dialog is shown.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::requestChangeCarAsync,
         deliveryMode = uniqueOnly("requestChangeCarAsync"),
         onFail = {
            when (it) {
               is GatewayException -> {
                  when (it.code) {
                     110012 -> {
                        viewModel.getBooking()
                        doNotWantDialog?.dismissSafely()
                     }

                     110027 -> {
                        viewModel.getBooking()
                        doNotWantDialog?.dismissSafely()
                     }

                     113008 -> {
                        viewModel.getBooking()
                        doNotWantDialog?.dismissSafely()
                     }

                     113009 -> {
                        viewModel.getBooking()
                        doNotWantDialog?.dismissSafely()
                     }

                     110029 -> {
                        TiaraTracker.BookingTracker.showOnlyCancellationToast()
                        showFallbackErrorToast(it)
                     }

                     else -> {
                        showFallbackErrorToast(it)
                     }
                  }
               }

               else -> {
                  showFallbackErrorToast(it)
               }
            }
         },
         onSuccess = {
            viewModel.getBooking()
            doNotWantDialog?.dismissSafely()
            showCompleteDialog()
         }
      )
      // Gateway code 110012 only reloads the booking. Codes 110030 and 110031 show a toast and ask
      // the view model to refresh the cancel dialog. Code 110035 shows a toast and logs tracking.
      // On success the user is told, the fee dialog is closed and the app goes to home.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::cancelBookingAsync,
         deliveryMode = uniqueOnly("cancelBookingAsync"),
         onFail = {
            when (it) {
               is GatewayException -> {
                  when (it.code) {
                     110012 -> {
                        viewModel.getBooking()
                     }

                     110030 -> {
                        showFallbackErrorToast(it)
                        viewModel.refreshCancelBookingDialog()
                     }

                     110031 -> {
                        showFallbackErrorToast(it)
                        viewModel.refreshCancelBookingDialog()
                     }

                     110035 -> {
                        showFallbackErrorToast(it)
                        TiaraTracker.BookingTracker.showCannotCancelledPassedRentalTimeToast()
                     }

                     else -> {
                        showFallbackErrorToast(it)
                     }
                  }
               }

               else -> {
                  showFallbackErrorToast(it)
               }
            }
         },
         onSuccess = {
            TiaraTracker.BookingTracker.showCancelBookingToast()
            requireContext().toast(getString(R.string.rentcar_booking_cancelled))
            cancelDialog?.dismissSafely()
            openHomeScreen()
         }
      )
      // The normal cancel path: the fetched cancel info opens the reason dialog, where the user
      // picks a reason before the fee dialog.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getCancelInfoAsync,
         deliveryMode = uniqueOnly("getCancelInfoAsync"),
         onFail = {
            handleCancelInfoError(it)
         },
         onSuccess = {
            showCancelReasonDialog(it)
         }
      )
      // The changed-car cancel path skips the reason choice: the reason comes with the server
      // response, is stored in the view model, and the fee dialog opens directly.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getCancelInfoByChangedCarAsync,
         deliveryMode = uniqueOnly("getCancelInfoByChangedCarAsync"),
         onFail = {
            handleCancelInfoError(it)
         },
         onSuccess = {
            viewModel.setCancelReason(cancelReason = it.cancelReason)
            showCancelFeeDialog(it.cancelFee, it.cancelReason)
         }
      )
      // A refreshed cancel info reopens the reason dialog, which also clears the stored reason
      // through showCancelReasonDialog.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::refreshCancelInfoAsync,
         deliveryMode = uniqueOnly("refreshCancelInfoAsync"),
         onFail = {
            handleCancelInfoError(it)
         },
         onSuccess = { cancelInfo ->
            withState(viewModel) { state ->
               showCancelReasonDialog(cancelInfo)
            }
         }
      )
      viewModel.onEach(PostBookingMainState::getRecordAsync, uniqueOnly("getRecordAsync")) {
         // The payment section's own progress bar follows the record request, separate from the
         // shared loading overlay.
         binding.layoutBottomMenu.progressbarPayment.isVisible = it is Loading
      }
      viewModel.onEach(PostBookingMainState::payment, uniqueOnly("record")) { payment ->
         payment ?: return@onEach
         with(binding.layoutBottomMenu) {
            textOriginFare.text = payment.amount.toKoreanWonString(requireContext())
            // The coupon row is shown only for a discount above zero.
            groupCoupon.isVisible = payment.discountAmount > 0L
            textCoupon.text = format(
               R.string.rentcar_payment_detail_discount_amount,
               requireContext(),
               "dicount_amount" to payment.discountAmount.toMoneyFormatString()
            )
            textPaymentDate.text =
               payment.transactedAt.toYearMonthDay() + " " + payment.transactedAt.toHourMin()
            // Builds the paid-amount line from up to two parts. For example, payAmount 5000 with
            // tpointAmount 300 and a won-based payment gives the won string for 5000, then " +
            // 300P". With payAmount 0 and 300 points it is just "300P". With both 0 it is "0P"
            // when points are the main method, otherwise the won string for 0.
            val paymentAmountString = buildString {
               if (payment.payAmount > 0L) {
                  if (payment.isTPoinMain) {
                     append("${payment.payAmount.toMoneyFormatString()}P")
                  } else {
                     append(payment.payAmount.toKoreanWonString(requireContext()).toString())
                  }
               }
               if (payment.tpointAmount > 0L) {
                  // The separator is added only when the cash part was written, so a points-only
                  // payment does not start with " + ".
                  if (isBlank().not()) {
                     append(" + ")
                  }
                  append("${payment.tpointAmount.toMoneyFormatString()}P")
               }
               if (isEmpty()) {
                  if (payment.isTPoinMain) {
                     append("0P")
                  } else {
                     append(0.toKoreanWonString(requireContext()).toString())
                  }
               }
            }
            textPaymentMethod.text = payment.methodName
            textPaymentAmount.text = paymentAmountString
         }
      }
      // The cancel-policy page opens in the in-app web view with the cancel-fee guide title and a
      // back-button dismiss action, unlike the manual and insurance pages.
      viewModel.onAsync(
         asyncProp = PostBookingMainState::getCancelPolicyUrlAsync,
         deliveryMode = uniqueOnly("getCancelPolicyUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            startActivity(
               IntentFactory.userawareWebview(
                  requireContext(),
                  getString(R.string.rentcar_payment_cancel_and_cancel_fee_guide),
                  DismissAction.BACK_BUTTON,
                  it
               )
            )
         }
      )
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      binding = RentcarFragmentPostbookingMainBinding.inflate(layoutInflater, container, false)
      return binding.root
   }

   /**
    * The connection is opened on resume and closed on pause, so messages are received only while
    * the screen is in the foreground.
    */
   override fun onPause() {
      viewModel.disconnectTConnection()
      super.onPause()
   }

   override fun onResume() {
      super.onResume()
      viewModel.connectTConnection()
      // Every resume reloads the booking, so returning from another screen redraws the current
      // status, and the load restarts the periodic refresh.
      viewModel.getBooking()
   }

   override fun registerLoggingObserver(loggingObserver: AnalyticsAdapter) =
      super.registerLoggingObserver(loggingObserver)

   /**
    * Wires click handlers once per view. Handlers that depend on the booking read the current
    * state through withState when tapped, or, like the manual, use onManualClick, which the
    * booking subscription keeps up to date.
    */
   override fun view(): Unit = with(binding) {

      layoutOtherServices.layoutNavi.setThrottledOnClickListener {
         TiaraTracker.BookingTracker.clickNavigation()
         // The command is looked up by its string key; if the registry has none, the tap only logs
         // the click.
         pluginCommands.get("startNavigationHomeActivity")?.execute(emptyMap())
      }
      layoutOtherServices.layoutParking.setThrottledOnClickListener {
         TiaraTracker.BookingTracker.clickParking()
         pluginCommands.get("startParkingHomeActivityCommand")?.execute(emptyMap())
      }
      layoutOtherServices.layoutElectricChargingStation.setThrottledOnClickListener {
         TiaraTracker.BookingTracker.clickElectricChargingStation()
         requireContext().moveToElectricChargingStation()
      }
      buttonCancel.setThrottledOnClickListener {
         // Passes the current state to ClickCancelBookingAction, then lets the view model start
         // the cancel flow, whose cancel-info result opens the reason dialog in observe().
         withState(viewModel, ClickCancelBookingAction)
         viewModel.onClickCancelBookingButton()
      }
      layoutManual.setThrottledOnClickListener {
         withState(viewModel, ClickUseManualAction)
         // Calls whatever handler the latest booking installed; before any booking arrives this
         // does nothing.
         onManualClick()
      }
      // Keeps a fragment reference, because inside with(binding) "this" is the binding.
      val fm = this@PostBookingMainFragment
      layoutBottomMenu.textMore.setThrottledOnClickListener {
         VerticalTracking.ClickTracker.clickMore(VerticalTracking.ClickTracker.MoreTarget.MORE)
         // Recording the expansion makes the booking subscription keep the extended menu open on
         // later reloads instead of showing the toggle again.
         isMoreExpanded = true
         binding.layoutBottomMenu.textMore.isGone = true
         binding.layoutBottomMenu.layoutExtendedMenu.isVisible = true
         binding.scroll.post {
            fm.scrollToBottom(binding)
         }
      }
      layoutBottomMenu.textPaymentInfo.apply {
         // Uses a plain listener rather than a throttled one, so each tap toggles the payment
         // detail immediately.
         this.setOnClickListener {
            onPaymentInfoClick(binding, fm, it)
         }
      }

      imageMap.setThrottledOnClickListener {
         withState(viewModel, ClickMapAction(fm))
      }
      imageCar.setThrottledOnClickListener {
         withState(viewModel, ClickCarProfileAction(fm))
      }
      layoutCarInfo.setThrottledOnClickListener(
         onClick = CarProfileClickListener(fm)
      )
   }

   companion object {
      /**
       * The arguments must be set this way for args<PostBookingMainArgs>() to read them.
       */
      fun newInstance(postBookingArgs: PostBookingMainArgs): PostBookingMainFragment {
         return PostBookingMainFragment().apply {
            arguments = postBookingArgs.asMavericksArgs()
         }
      }
   }
}
