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
import com.kakao.rentcar.presentation.home.HomeActivity
import com.kakao.rentcar.presentation.postbooking.returned.ReturnedActivity
import com.kakao.rentcar.presentation.postbooking.info.dashboard.DeliveryStateFragment
import com.kakao.rentcar.presentation.postbooking.info.dashboard.InUseStateFragment
import com.kakao.rentcar.presentation.showFallbackErrorToast
import com.kakao.rentcar.presentation.moveToElectricChargingStation
import com.kakao.rentcar.presentation.setImageByUrl
import com.kakao.rentcar.presentation.toHourMin
import com.kakao.rentcar.presentation.toMonthDay
import com.kakao.rentcar.presentation.toMonthDayHourMin
import com.kakao.rentcar.presentation.toYearMonthDay
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.t.library.core.util.exception.GatewayException
import ay.standardDialog
import aq.DrawableResources
import aq.LayoutIds
import aq.ResourceIds
import a20.DrawableRes
import a20.StringResources
import c20.ColorResources
import c20.StyleResources
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import dv.LoggingObserver
import dv.Experiment
import dv.ScreenType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import lq.ScreenLoggable
import lr.PostBookingArgs
import nr.PostBookingMainViewModel
import o30.PluginCommands
import org.koin.android.ext.android.inject
import px.ServiceInterface
import qx.Sound
import qx.copyTextToClipboard
import qx.toast
import sz.ExternalIntents
import sz.WebviewBackType
import sx.dismissSafely
import sx.format
import sx.setThrottledOnClickListener
import sx.showSafely
import sx.toKoreanWonString
import sx.toMoneyFormatString
import tx.getScreenSize
import ux.autoCleared
import eq.RentcarFragmentPostbookingMainBinding
import eq.OptionDetailBinding
import eq.CancelFeeDialogBinding
import eq.CancelReasonDialogBinding
import eq.CancelCompleteDialogBinding
import eq.DoNotWantCarDialogBinding
import pq.EMOJI_FILTER
import vr.playSound
import nq.setRightDrawable
import f6.disable
import f6.enable

class PostBookingMainFragment : BaseFragment(LayoutIds.rentcar_fragment_postbooking_main), ScreenLoggable {

   private val viewModel by fragmentViewModel<PostBookingMainViewModel>()
   private var binding: RentcarFragmentPostbookingMainBinding by autoCleared()

   private val args by args<PostBookingArgs>()

   private val pluginCommands by inject<PluginCommands>()
   private val serviceInterface by inject<ServiceInterface>()
   /**
    * Kept so other flows can dismiss these dialogs. Each field holds only the most recently shown
    * instance of its kind.
    */
   private var cancelReasonDialog: Dialog? = null
   private var cancelDialog: Dialog? = null
   private var changedCarDialog: Dialog? = null
   private var doNotWantDialog: Dialog? = null
   private var completeDialog: Dialog? = null
   private var job: Job? = null
   /**
    * Set only by the "more" tap and never reset. Later booking updates therefore keep the menu
    * expanded.
    */
   private var isMoreExpanded = false
   /**
    * Stays empty until the first booking arrives. Until then, tapping the manual runs only the
    * state action.
    */
   private var onManualClick: () -> Unit = {}
   /**
    * Does nothing, not even tracking, while the fragment is not attached to a context.
    */
   private fun copyAddress(address: String, bookingId: String, status: Booking.Status) {
      context?.let {
         it.copyTextToClipboard(address, StringResources.rentcar_address_copied)
         VerticalTracking.ClickTracker.copyAddress(bookingId, status)
      }
   }

   /**
    * The host activity is finished so this screen does not stay behind the home screen.
    */
   private fun openHomeScreen() {
      startActivity(HomeActivity.getIntent(requireContext()))
      activity?.finish()
   }

   fun openUrl(url: String) {
      startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
   }

   private fun openWebview(url: String) {
      startActivity(
         ExternalIntents.userawareWebview(
            requireContext(),
            null,
            WebviewBackType.GONE,
            url
         )
      )
   }

   /**
    * Shared by all three cancel-info requests. 110012 reloads the booking with no toast, 110035
    * shows a toast and is also tracked, and everything else only shows a toast.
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
                  VerticalTracking.ClickTracker.showCannotCancelledPassedRentalTimeToast()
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
      // Every successful booking load calls this, including loads made by this loop. Cancelling
      // first keeps exactly one loop running instead of adding a new one each minute.
      job?.cancel()
      job = lifecycleScope.launchWhenStarted {
         // The first wait comes before the first reload because the booking has just been loaded.
         delay(60_000L)
         while (true) {
            viewModel.getBooking()
            delay(60_000L)
         }
      }
   }

   fun showCancelFeeDialog(
      cancelFee: CancelInfo.CancelFee,
      cancelReason: CancelInfo.CancelReason
   ) {
      val fee = cancelFee.getCancelFee(cancelReason)
      // The fee dialog takes the place of the do-not-want dialog when that one is open.
      doNotWantDialog?.dismissSafely()
      cancelDialog = standardDialog {
         val binding = CancelFeeDialogBinding.inflate(layoutInflater)
         customView(binding.root)
         neutralButton(
            CancelDialogNeutralButton(
               context = this@PostBookingMainFragment,
               cancelFee = fee,
               cancelReason = cancelReason
            )
         )
         positiveButton(
            CancelDialogPositiveButton(
               context = this@PostBookingMainFragment,
               cancelFee = fee,
               cancelReason = cancelReason,
               cancelFeeEntity = cancelFee
            )
         )
         binding.buttonCancelPolicy.setThrottledOnClickListener(action = CancelPolicyClickAction(fee,cancelReason,this@PostBookingMainFragment))
         // The fee-free layout needs both a zero fee and a reason not caused by the company. For
         // example, fee 0 with isTypeByCompany true still shows the fee layout: the amount is
         // greyed and the company sub-message is visible.
         val isFeeFree = fee == 0 && !cancelReason.isTypeByCompany
         binding.groupCancelFeeFree.isVisible = isFeeFree
         binding.groupCancelFee.isVisible = !isFeeFree
         if (isFeeFree) {
            binding.title.setText(StringResources.rentcar_cancel_dialog_fee_free_title)
            // With no free-cancel end time, the message keeps whatever text the layout gives it.
            cancelFee.cancelFeeFreeEndDatetime?.let {
               binding.textCancelFeeFreeEndDate.text = format(
                  StringResources.rentcar_cancel_dialog_fee_free_message,
                  binding.textCancelFeeFreeEndDate.context,
                  "cancel_fee_free_end_date_time" to it.toMonthDayHourMin()
               )
            }
         } else {
            binding.title.setText(StringResources.rentcar_cancel_booking_title)
            binding.textCancelSubMessage.isGone = cancelReason.isTypeByCompany.not()
            with(binding.textCancelFee) {
               text = fee.toKoreanWonString(requireContext())
               // A zero fee is greyed and a non-zero fee uses the primary color. The fee title
               // always takes the same color as the amount.
               val color = if (fee == 0) {
                  ContextCompat.getColor(requireContext(), ColorResources.neutral3)
               } else {
                  ContextCompat.getColor(requireContext(), ColorResources.primary5)
               }
               setTextColor(color)
               binding.textCancelFeeTitle.setTextColor(color)
            }
         }
      }.also {
         it.showSafely()
      }
      VerticalTracking.ClickTracker.showCancelDialog(fee == 0, cancelReason.isTypeByCompany)
   }

   fun showCustomReasonDialog(reason: CancelInfo.CancelReason) {
      standardDialog {
         title(StringResources.rentcar_cancel_custom_reason)
         val binding = CancelReasonDialogBinding.inflate(layoutInflater)
         customView(binding.root)
         val editCustomReason = binding.editCustomReason
         editCustomReason.setText(reason.reason)
         // Appends to the existing filters, so any filters set in the layout still apply.
         editCustomReason.filters = editCustomReason.filters + EMOJI_FILTER
         editCustomReason.requestFocus()
         editCustomReason.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               // Null text becomes an empty reason. The trimmed text is stored only for custom
               // reasons, but Done always closes the dialog.
               val customReason = editCustomReason.text?.toString()?.trim() ?: ""
               if (reason.isCustom) viewModel.setCancelReason(cancelReason = reason.copy(reason = customReason))
               dialog.dismiss()
            }
            // Returns true for every editor action, so none of them reach the default handling.
            true
         }
      }.showSafely()
   }

   private fun showCancelReasonDialog(cancelInfo: CancelInfo) {
      // Clears the reason from any earlier dialog so a reopened dialog starts with nothing
      // selected.
      viewModel.setCancelReason(null)
      // Free means there is a free-cancel end time and the fee is 0. A fee of 0 with no end time
      // is not free here.
      val isFree =
         cancelInfo.cancelFee.cancelFeeFreeEndDatetime != null && cancelInfo.cancelFee.cancelFee == 0
      cancelReasonDialog = standardDialog(
         CancelDialogFragmentContent(this@PostBookingMainFragment, cancelInfo, isFree)
      ).also {
         it.showSafely()
      }
      VerticalTracking.ClickTracker.showCancelReasonDialog(isFree)
   }

   @SuppressLint("SetTextI18n")
   private fun showChangedCarDialog(changedCarInfo: ChangedCarInfo) {
      // The changed-car dialog can arrive while any other dialog is open, so every dialog this
      // fragment tracks is closed before it is shown.
      changedCarDialog?.dismissSafely()
      doNotWantDialog?.dismissSafely()
      completeDialog?.dismissSafely()
      cancelDialog?.dismissSafely()
      cancelReasonDialog?.dismissSafely()
      changedCarDialog = standardDialog {
         val binding = OptionDetailBinding.inflate(layoutInflater)
         customView(binding.root)
         // Not cancelable, so the user must either accept the changed car or go into the
         // do-not-want flow.
         cancelable(false)
         val changedCar = changedCarInfo.changedOffer.car
         binding.imageChangedCar.setImageByUrl(changedCar.imageUrl, DrawableResources.img_car_default, true)
         binding.textChangedCarName.text =
            "${changedCar.name} ${changedCar.displayModelYear}"
         binding.textChangedCarOption.text = if (changedCar.options.isEmpty()) {
            changedCar.fuelType.getDisplayName(requireContext())
         } else {
            "${changedCar.fuelType.getDisplayName(requireContext())} ∙ ${changedCar.options.joinToString(separator = ", ") { it.name }}"
         }
         binding.textSegment.text = changedCar.segmentName
         binding.textSegment.paintFlags = Paint.UNDERLINE_TEXT_FLAG
         val previousCar = changedCarInfo.selectedOffer.car
         binding.textPreviousCar.text = format(
            StringResources.rentcar_previous_selected,
            requireContext(),
            "car_model" to previousCar.name,
            "model_year" to previousCar.displayModelYear,
            "fuel_type" to previousCar.fuelType.getDisplayName(requireContext()),
            "car_group" to previousCar.segmentName
         )
         binding.textSegment.setThrottledOnClickListener(action = ChangedCarInfoClick(this@PostBookingMainFragment))
         binding.buttonOk.setThrottledOnClickListener(action = ChangedCarOkClick(this@PostBookingMainFragment))
         binding.textDoNotWant.paintFlags = binding.textDoNotWant.paintFlags + Paint.UNDERLINE_TEXT_FLAG
         binding.textDoNotWant.setThrottledOnClickListener(action = ChangedCarDoNotWantClick(this@PostBookingMainFragment, changedCarInfo, this))
      }.also {
         it.showSafely()
      }
      VerticalTracking.ClickTracker.showChangedCarDialog()
   }

   private fun showDeliveryStateFragment() {
      // The booking observer runs on every refresh. The tag check stops it from replacing the
      // dashboard child fragment each time the same status arrives again.
      if (childFragmentManager.findFragmentByTag("DeliveryStateFragment") != null) {
         return
      }
      childFragmentManager.beginTransaction().apply {
         replace(
            ResourceIds.fragment_container_dashboard,
            DeliveryStateFragment(),
            "DeliveryStateFragment"
         )
      }.commit()
   }

   fun showDoNotWantDialog(changedCarInfo: ChangedCarInfo) {
      doNotWantDialog = standardDialog {
         DoNotWantCarDialogBinding.inflate(layoutInflater).apply {
            customView(root)
            cancelable(false)
            // The alternative-car row is shown only when the booking can be replaced.
            layoutRecommendAnotherCar.isGone = changedCarInfo.isAbleReplace.not()
            layoutRecommendAnotherCar.setOnClickListener {
               VerticalTracking.ClickTracker.clickAnotherCarOnDoNotWantThisCarDialog()
               viewModel.requestChangeCar()
            }
            layoutCancelAndRefund.setOnClickListener {
               VerticalTracking.ClickTracker.clickCancelOnDoNotWantThisCarDialog()
               viewModel.cancelBookingByChangedCar()
            }
            buttonBack.setOnClickListener {
               showChangedCarDialog(changedCarInfo)
               dialog.dismissSafely()
            }
         }
      }.also {
         it.showSafely()
      }
      VerticalTracking.ClickTracker.showDoNotWantThisCarDialog(changedCarInfo.isAbleReplace)
   }

   private fun showInUseStateFragment() {
      if (childFragmentManager.findFragmentByTag("InUseStateFragment") != null) {
         return
      }
      childFragmentManager.beginTransaction().apply {
         replace(
            ResourceIds.fragment_container_dashboard,
            InUseStateFragment(),
            "InUseStateFragment"
         )
      }.commit()
   }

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
    * Expanding fetches the payment every time, while collapsing only hides the detail.
    */
   private fun onPaymentInfoClick(binding: RentcarFragmentPostbookingMainBinding, fragment: PostBookingMainFragment, view: View?) {
      if (binding.layoutBottomMenu.layoutPaymentDetail.isVisible) {
         binding.layoutBottomMenu.textPaymentInfo.setRightDrawable(DrawableRes.ic_16_fold_gray)
         binding.layoutBottomMenu.layoutPaymentDetail.isGone = true
      } else {
         VerticalTracking.ClickTracker.clickMore(VerticalTracking.ClickTracker.MoreType.PAID)
         binding.layoutBottomMenu.textPaymentInfo.setRightDrawable(DrawableResources.ic_16_unfold_light)
         viewModel.fetchPayment()
         binding.layoutBottomMenu.layoutPaymentDetail.isVisible = true
         // Posted so the scroll runs after the newly visible detail has been laid out and its
         // height is counted.
         binding.scroll.post {
            fragment.scrollToBottom(binding)
         }
      }
   }

   private fun scrollToBottom(binding: RentcarFragmentPostbookingMainBinding) {
      binding.scroll.fullScroll(View.FOCUS_DOWN)
   }

   override fun getAppsFlyerEventValues(): Map<String, String> =
      mapOf("af_region" to args.booking.region.toAppsFlyerLoggingString())

   override fun getExperiment(): Experiment? = super.getExperiment()

   override fun getPageViewCustomProperties(): Map<String, String> =
      (args.hcode?.toMap().orEmpty() + mapOf("status" to args.booking.status.toString()))

   override fun getPageViewMeta(): Map<String, String> = mapOf("id" to args.booking.id)

   override val screenName: String = "렌터카_예약완료"
   override val screenNameForAppsFlyer = "rentcar_booking"
   override fun getSectionName(): String = super.getSectionName()

   override fun getSupportingScreenTypes(): Set<ScreenType> = super.getSupportingScreenTypes()

   /**
    * One loading indicator covers all the listed requests. getRecordAsync is left out because it
    * drives its own payment progress bar below.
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
      // Each successful load restarts the one-minute timer, so the next automatic reload comes 60
      // s after the latest load, whether that load came from onResume, an error path or the loop
      // itself.
      viewModel.onAsync(PostBookingMainState::bookingAsync, uniqueOnly("bookingAsync"), onSuccess = {
         startPeriodicRefresh()
      })
      viewModel.onAsync(PostBookingMainState::connectionMessageAsync, uniqueOnly("connectionMessageAsync"), onSuccess = {
         when (it.type) {
            ConnectionMessage.Type.ON_BOARD_BOOKING -> {
               VerticalTracking.ClickTracker.showInUseToast()
               requireContext().toast(getString(StringResources.rentcar_start_using_vehicle))
            }

            ConnectionMessage.Type.DISPATCHED_BOOKING,
            ConnectionMessage.Type.DISPATCHED_BOOKING_SHUTTLE,
            -> {
               requireContext().playSound(Sound.Alert)
               requireContext().toast(it.message)
            }

            else -> {}
         }
      })
      viewModel.onEach(PostBookingMainState::booking) { booking ->
         onManualClick = ManualClickAction(this@PostBookingMainFragment, booking)
         val car = booking.selectedOffer.car
         // SELECTED and DISPATCHED use the delivery dashboard, and ON_BOARD uses the in-use
         // dashboard. The terminal statuses leave this screen and return early, so the shared
         // binding below never runs for them. Any other status shows the common error toast and
         // closes.
         when (booking.status) {
            Booking.Status.SELECTED,
            Booking.Status.DISPATCHED -> {
               showDeliveryStateFragment()
               binding.textCarLicenseNumber.isGone = true
               binding.textCarName.text = car.name
               binding.textCarName.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body1)
               binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
               binding.textCarFuelType.text = car.fuelType.getDisplayName(requireContext())
            }

            Booking.Status.ON_BOARD -> {
               showInUseStateFragment()
               // A known plate puts the plate on its own line and merges name and fuel into one
               // smaller line. Without a plate the layout matches the delivery layout.
               if (car.licenseNumber != null) {
                  binding.textCarLicenseNumber.isVisible = true
                  binding.textCarLicenseNumber.text = car.licenseNumber
                  binding.textCarName.text = "${car.name} ∙ ${car.fuelType.getDisplayName(requireContext())}"
                  binding.textCarName.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body2)
                  binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral2))
                  binding.textCarFuelType.isGone = true
               } else {
                  binding.textCarLicenseNumber.isGone = true
                  binding.textCarName.text = car.name
                  binding.textCarName.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body1)
                  binding.textCarName.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
                  binding.textCarFuelType.text = car.fuelType.getDisplayName(requireContext())
               }
            }

            Booking.Status.CANCELED -> {
               openHomeScreen()
               // Returns before any binding work because the host activity is being finished.
               return@onEach
            }

            Booking.Status.READY_TO_COMPLETE,
            Booking.Status.COMPLETED -> {
               startActivity(ReturnedActivity.getIntent(requireContext(), booking, args.hcode))
               activity?.finish()
               return@onEach
            }

            Booking.Status.NO_SHOW -> {
               activity?.finish()
               return@onEach
            }

            else -> {
               requireContext().toast(StringResources.base_error_common)
               activity?.finish()
               return@onEach
            }
         }
         binding.imageCar.setImageByUrl(car.imageUrl, DrawableResources.img_car_default, true)
         // The charging-station row is shown only for EV cars, and the whole other-services block
         // only while the car is on board.
         binding.layoutOtherServices.layoutElectricChargingStation.isVisible = car.fuelType == FuelType.EV
         binding.layoutOtherServices.root.isVisible = booking.status == Booking.Status.ON_BOARD
         val pickup = booking.pickup
         binding.textRentalDate.text = pickup.dateTime.toMonthDay()
         binding.textRentalTime.text = pickup.dateTime.toHourMin()
         val dropOff = booking.dropOff
         binding.textReturnDate.text = dropOff.dateTime.toMonthDay()
         binding.textReturnTime.text = dropOff.dateTime.toHourMin()
         // While the car is on board the title names the drop-off location. Otherwise PICKUP
         // bookings get the shuttle label and every other type gets the pickup label.
         binding.textAddressTitle.text = if (booking.status == Booking.Status.ON_BOARD) {
            getString(StringResources.rentcar_postbooking_dropoff_location)
         } else if (booking.type == Booking.Type.PICKUP) {
            getString(StringResources.rentcar_postbooking_shuttle_location)
         } else {
            getString(StringResources.rentcar_postbooking_pickup_location)
         }
         // While the car is in use the drop-off place is shown, otherwise the pickup place.
         val location = if (booking.status == Booking.Status.ON_BOARD) booking.dropOff else booking.pickup
         // A POI name goes on its own line above the address, so "A" and "B" become "A\nB".
         // Without a POI only the address is shown.
         val poi = location.poi?.let { "$it\n" } ?: ""
         binding.textRentalAddress.text = poi + location.address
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
         // Following the ratio below, a 1080 px wide screen gives a 1080 * 86 / 360 = 258 px tall
         // map. Integer division drops any fraction.
         val screenSize = requireContext().getScreenSize()
         // The map image spans the screen width with a 360:86 aspect ratio.
         serviceInterface.load(
            binding.imageMap,
            location.latitude,
            location.longitude,
            screenSize.width,
            screenSize.width * 86 / 360,
            MapLoadedCallback(this@PostBookingMainFragment, binding)
         )
         // A blank guide message is cleared and the view hidden, so text from an earlier booking
         // update does not remain.
         if (!location.message.isNullOrBlank()) {
            binding.textPickupDropoffGuide.text = location.message
            binding.textPickupDropoffGuide.isVisible = true
         } else {
            binding.textPickupDropoffGuide.text = ""
            binding.textPickupDropoffGuide.isGone = true
         }
         val layoutBottomMenu = binding.layoutBottomMenu
         binding.textCompanyName.text = booking.selectedOffer.rentalCompany.name
         binding.buttonCallToCompany.setThrottledOnClickListener(action = CallToCompanyClickAction(this@PostBookingMainFragment, booking))
         // Pre-use car photos are offered only while on board and only when at least one image
         // exists.
         if (booking.status == Booking.Status.ON_BOARD && !booking.bookingImages.isNullOrEmpty()) {
            layoutBottomMenu.textBeforeUseCarImage.setThrottledOnClickListener(action = BeforeUseCarImageClickAction(this@PostBookingMainFragment, booking))
            layoutBottomMenu.textBeforeUseCarImage.isVisible = true
         } else {
            layoutBottomMenu.textBeforeUseCarImage.isGone = true
         }
         if (booking.status == Booking.Status.ON_BOARD) {
            // With a contract URL the row is active. Without one it is greyed, its arrow is hidden
            // and it tells the user to check the contract with the company.
            if (!booking.contractWebUrl.isNullOrBlank()) {
               layoutBottomMenu.layoutContract.setThrottledOnClickListener(action = ContractClickAction(this@PostBookingMainFragment, booking))
               layoutBottomMenu.textContract.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
               layoutBottomMenu.textCheckContractFromCompany.isGone = true
               layoutBottomMenu.iconContractArrow.isVisible = true
            } else {
               layoutBottomMenu.textContract.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral3))
               layoutBottomMenu.textCheckContractFromCompany.isVisible = true
               layoutBottomMenu.iconContractArrow.isGone = true
            }
            layoutBottomMenu.layoutContract.isVisible = true
         } else {
            layoutBottomMenu.layoutContract.isGone = true
         }
         // With two or more extra menus the "more" toggle is shown until the user expands them.
         val visibleMenuCount = layoutBottomMenu.layoutExtendedMenu.children.count { it.isVisible }
         // For example, with a single visible extra row the menu is shown directly with no "more"
         // toggle.
         if (visibleMenuCount >= 2 && !isMoreExpanded) {
            layoutBottomMenu.textMore.isVisible = true
            layoutBottomMenu.layoutExtendedMenu.isGone = true
         } else {
            layoutBottomMenu.textMore.isGone = true
            layoutBottomMenu.layoutExtendedMenu.isVisible = true
         }
         if (booking.status == Booking.Status.ON_BOARD) {
            binding.groupCancel.isGone = true
         } else {
            binding.groupCancel.isVisible = true
            // A SELECTED booking whose offer was REPLACED cannot be cancelled here, so the button
            // is disabled and relabelled.
            if (booking.status == Booking.Status.SELECTED
               && booking.changeOfferType == Booking.ChangeOfferType.REPLACED
            ) {
               binding.buttonCancel.disable()
               binding.buttonCancel.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral3))
               binding.buttonCancel.text = getString(StringResources.rentcar_cannot_cancel_booking)
            } else {
               binding.buttonCancel.enable()
               binding.buttonCancel.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
               binding.buttonCancel.text = getString(StringResources.rentcar_cancel_booking_btn)
            }
         }
         // The booking observer runs on every refresh, so a changed offer is fetched again each
         // time. showChangedCarDialog dismisses any earlier copy before showing the new one.
         if (booking.changeOfferType == Booking.ChangeOfferType.CHANGED
            && booking.status == Booking.Status.SELECTED
         ) {
            viewModel.getChangedCarInfo()
         }
      }
      viewModel.onAsync(
         prop1 = PostBookingMainState::getManualUrlAsync,
         uniqueOnly = uniqueOnly("getManualUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            openWebview(url = it)
         }
      )
      viewModel.onAsync(
         prop1 = PostBookingMainState::getInsuranceUrlAsync,
         uniqueOnly = uniqueOnly("getInsuranceUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            openWebview(url = it)
         }
      )
      viewModel.onAsync(
         prop1 = PostBookingMainState::getChangedCarInfoAsync,
         uniqueOnly = uniqueOnly("getChangedCarInfoAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            showChangedCarDialog(it)
         }
      )
      // The four listed codes reload the booking and close the changed-car dialog without a toast.
      // Any other failure shows the fallback toast and leaves the dialog open.
      viewModel.onAsync(
         prop1 = PostBookingMainState::acceptChangedCarAsync,
         uniqueOnly = uniqueOnly("acceptChangedCarAsync"),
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
      // The same four codes close the do-not-want dialog instead. 110029 is tracked and then shown
      // as a toast. On success the booking is reloaded, this dialog is closed and the completion
      // dialog is shown.
      viewModel.onAsync(
         prop1 = PostBookingMainState::requestChangeCarAsync,
         uniqueOnly = uniqueOnly("requestChangeCarAsync"),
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
                        VerticalTracking.ClickTracker.showOnlyCancellationToast()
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
      // 110030 and 110031 show a toast and then reload the cancel dialog content, and 110012 only
      // reloads the booking. On success the user goes home, since the booking no longer exists to
      // show.
      viewModel.onAsync(
         prop1 = PostBookingMainState::cancelBookingAsync,
         uniqueOnly = uniqueOnly("cancelBookingAsync"),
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
                        VerticalTracking.ClickTracker.showCannotCancelledPassedRentalTimeToast()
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
            VerticalTracking.ClickTracker.showCancelBookingToast()
            requireContext().toast(getString(StringResources.rentcar_booking_cancelled))
            cancelDialog?.dismissSafely()
            openHomeScreen()
         }
      )
      viewModel.onAsync(
         prop1 = PostBookingMainState::getCancelInfoAsync,
         uniqueOnly = uniqueOnly("getCancelInfoAsync"),
         onFail = {
            handleCancelInfoError(it)
         },
         onSuccess = {
            showCancelReasonDialog(it)
         }
      )
      // The changed-car path skips the reason dialog. The reason from the response is stored
      // first, then the fee dialog opens for it.
      viewModel.onAsync(
         prop1 = PostBookingMainState::getCancelInfoByChangedCarAsync,
         uniqueOnly = uniqueOnly("getCancelInfoByChangedCarAsync"),
         onFail = {
            handleCancelInfoError(it)
         },
         onSuccess = {
            viewModel.setCancelReason(cancelReason = it.cancelReason)
            showCancelFeeDialog(it.cancelFee, it.cancelReason)
         }
      )
      // This goes through showCancelReasonDialog, so the reason chosen before the refresh is
      // cleared again.
      viewModel.onAsync(
         prop1 = PostBookingMainState::refreshCancelInfoAsync,
         uniqueOnly = uniqueOnly("refreshCancelInfoAsync"),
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
         binding.layoutBottomMenu.progressbarPayment.isVisible = it is Loading
      }
      // A null payment leaves the previous payment text on screen.
      viewModel.onEach(PostBookingMainState::payment, uniqueOnly("record")) { payment ->
         payment ?: return@onEach
         with(binding.layoutBottomMenu) {
            textOriginFare.text = payment.amount.toKoreanWonString(requireContext())
            // The coupon row appears only when a discount was actually applied.
            groupCoupon.isVisible = payment.discountAmount > 0L
            textCoupon.text = format(
               StringResources.rentcar_payment_detail_discount_amount,
               requireContext(),
               "dicount_amount" to payment.discountAmount.toMoneyFormatString()
            )
            textPaymentDate.text =
               payment.transactedAt.toYearMonthDay() + " " + payment.transactedAt.toHourMin()
            // Builds the paid line. For example, payAmount 10000 with points not main and
            // tpointAmount 500 gives the won string, then " + ", then the formatted 500 followed
            // by "P". The separator is added only if something came before it. If both amounts are
            // 0, the line is "0P" or zero won, depending on isTPoinMain.
            val paymentAmountString = buildString {
               if (payment.payAmount > 0L) {
                  if (payment.isTPoinMain) {
                     append("${payment.payAmount.toMoneyFormatString()}P")
                  } else {
                     append(payment.payAmount.toKoreanWonString(requireContext()).toString())
                  }
               }
               if (payment.tpointAmount > 0L) {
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
      viewModel.onAsync(
         prop1 = PostBookingMainState::getCancelPolicyUrlAsync,
         uniqueOnly = uniqueOnly("getCancelPolicyUrlAsync"),
         onFail = {
            showFallbackErrorToast(it)
         },
         onSuccess = {
            startActivity(
               ExternalIntents.userawareWebview(
                  requireContext(),
                  getString(StringResources.rentcar_payment_cancel_and_cancel_fee_guide),
                  WebviewBackType.BACK_BUTTON,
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
      // Not attached to the container here; the fragment system adds the returned root itself.
      binding = RentcarFragmentPostbookingMainBinding.inflate(layoutInflater, container, false)
      return binding.root
   }

   /**
    * The connection is dropped before the superclass pauses and reopened after it resumes. It is
    * therefore only open while the fragment is resumed.
    */
   override fun onPause() {
      viewModel.disconnectTConnection()
      super.onPause()
   }

   override fun onResume() {
      super.onResume()
      viewModel.connectTConnection()
      // Reloads on every resume because the status may have changed while the screen was in the
      // background.
      viewModel.getBooking()
   }

   override fun registerLoggingObserver(loggingObserver: LoggingObserver) =
      super.registerLoggingObserver(loggingObserver)

   override fun view(): Unit = with(binding) {

      layoutOtherServices.layoutNavi.setThrottledOnClickListener {
         VerticalTracking.ClickTracker.clickNavigation()
         // Commands are looked up by key. If no command is registered, the tap only records the
         // click.
         pluginCommands.get("startNavigationHomeActivity")?.execute()
      }
      layoutOtherServices.layoutParking.setThrottledOnClickListener {
         VerticalTracking.ClickTracker.clickParking()
         pluginCommands.get("startParkingHomeActivityCommand")?.execute()
      }
      layoutOtherServices.layoutElectricChargingStation.setThrottledOnClickListener {
         VerticalTracking.ClickTracker.clickElectricChargingStation()
         moveToElectricChargingStation()
      }
      buttonCancel.setThrottledOnClickListener {
         // The state action runs with the current state before the view model handles the click.
         withState(viewModel, CancelBookingClickAction())
         viewModel.onClickCancelBookingButton()
      }
      layoutManual.setThrottledOnClickListener {
         withState(viewModel, ClickManualAction())
         onManualClick()
      }
      // Inside with(binding), this refers to the binding, so the fragment is captured under its
      // own name.
      val fm = this@PostBookingMainFragment
      layoutBottomMenu.textMore.setThrottledOnClickListener {
         VerticalTracking.ClickTracker.clickMore(VerticalTracking.ClickTracker.MoreType.MORE)
         isMoreExpanded = true
         binding.layoutBottomMenu.textMore.isGone = true
         binding.layoutBottomMenu.layoutExtendedMenu.isVisible = true
         binding.scroll.post {
            fm.scrollToBottom(binding)
         }
      }
      layoutBottomMenu.textPaymentInfo.apply {
         this.setOnClickListener {
            onPaymentInfoClick(binding, fm, it)
         }
      }

      imageMap.setThrottledOnClickListener {
         withState(viewModel, ClickMapAction(fm))
      }
      imageCar.setThrottledOnClickListener {
         withState(viewModel, ClickCarProfileAction(fm))
         layoutCarInfo.setThrottledOnClickListener(
            action = CarProfileClickListener(fm)
         )
      }
   }

   companion object {
      /**
       * The arguments must be set this way for args<PostBookingArgs>() to read them.
       */
      fun newInstance(postBookingArgs: PostBookingArgs): PostBookingMainFragment {
         return PostBookingMainFragment().apply {
            arguments = postBookingArgs.asMavericksArgs()
         }
      }
   }
}
