/*
 * Runs the pet taxi option detail screen. It reads the RideState.OptionDetail held by the
 * activity-scoped CallViewModel, draws the route through MapController, and fills a bottom sheet
 * with the chosen ride item, fare, payment method, coupon, pets, guest contact and reservation
 * time. onViewCreated sets up insets, the bottom sheet, observers and click listeners, then
 * selects the item and asks the fragment-scoped PetTaxiOptionViewModel for a service check. Most
 * later work happens in observers of that view model's LiveData. The call button hands the route
 * and pets to viewModel.requestCall; a CallOption posted to callValidationCheckRequested opens the
 * confirm dialog and PIN launcher, and a successful PIN result calls createCall. Fields such as
 * selectedPets, pets, lastPaymentType, currentPaymentType and isAnimating are shared by these
 * callbacks, and binding exists only between onCreateView and onDestroyView.
 */
package com.kakao.taxi.ui.pet.ui

import app.retry.TaxiCallFlags
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.resources8.StringIds
import app.dialog.ImageSource
import app.dialog.standardDialog
import com.kakao.taxi.model.RideItem
import app.location8.highlightText
import app.location8.isBeforeTime
import app.location8.isTwoWeeksAfter
import app.location8.showReservationCallFailDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.ZonedDateTime
import app.call2.CallState2
import app.reservation.RideState
import app.ui.util.showSafely
import java.net.URL
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import analytics2.ScreenTrackable as PageViewTrackable
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reservation.RideViewModel as CallViewModel
import app.ui.util.progressDialog
import app.identity.PinAction as PinPaymentLaunch
import app.pet.PetsList as Pet
import app.di24.KoinProvider as KoinOwner
import petoption.PetTaxiOptionViewModel
import app.taxi.tiara.CallEventLogger
import android.content.DialogInterface
import app.reservation.ServiceMarker as ReservationState
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.convertPathToPolyData
import app.location8.goToNetworkErrorActivity
import app.location8.showTPointErrorDialog
import app.location8.showPaymentErrorCardDialog
import app.location8.showExtraChargeDialog
import app.navigation.Navigation
import app.ui.util.toast
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.resources8.ColorResources
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import com.kakao.taxi.model.TaxiItemFareResult
import com.squareup.picasso.Picasso
import com.kakao.taxi.R.dimen as DimenResources
import app.rx.gone
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import livedata.ext.awaitValue
import app.call.session.LocalUserPrefs
import payment4.PaymentProviders.PaymentMethod2 as PaymentMethod
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.CancellationException
import timber.log.Timber
import payment4.PaymentInfo
import app.location8.dismissProgressDialog
import app.retry.TaxiCallRepository
import app.taxi.tiara.reservationDialog
import android.graphics.Rect
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import app.call.session.PetTaxiPrefs as PetTaxiPreferences
import kotlinx.coroutines.android.awaitFrame
import app.identity.toPinPaymentMethod
import app.util2.dpToPx
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import app.animation2.TaxiMarkerFactory as PickupMarkerFactory
import app.taxi.tiara.CallConfirmDialog as CallConfirmDialogHelper
import app.pet.delete.PetDeleteDialog
import app.pet.delete.PetRegisterDialog
import app.pet.delete.PetSelectDialog
import androidx.activity.addCallback
import androidx.core.view.isGone
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.rx.visible
import app.location8.showDate
import app.location8.showTime
import app.location8.getHourString
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import app.payment.setup.InitialMode
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.payment.setup.CouponProvider
import app.resources3.LayoutRes as LayoutResources
import app.ui.util.setThrottledOnClickListener
import app.identity.PrilaZaResult as PinPaymentResult
import app.identity.PinContract as PinPaymentContract

/**
 * 반려동물 택시 옵션 상세 화면
 */
class PetTaxiOptionDetailFragment(private val mapController: MapController) : ViewBindingBaseFragment<FragmentPetTaxiOptionDetailV2Binding>(), PageViewTrackable, KoinOwner {

    // The tracking names of this screen's actions ("펫_아이템디테일_…") start with this name.
    override val screenName: String
        get() = "펫_아이템디테일"

    /**
     * Besides the tracking section, this value reaches the call confirm dialog as
     * screenCategoryName through the lazy screenTitle field.
     */
    override val sectionName: String
        get() = "펫"

    /**
     * Navigation arguments for this screen; item is optional and, when present, takes priority
     * over the ride item of the option state when onViewCreated picks the selected item.
     */
    private val args: ReservationOptionArgs by navArgs()

    /**
     * Scoped to this fragment through Koin. The nested PetTaxiPaymentSetupDialogFragment reaches
     * the same instance by using its parent fragment as the owner, so fare and coupon data stay
     * shared with the payment dialog.
     */
    val viewModel: PetTaxiOptionViewModel by viewModel()

    // 예약 시간 안내 다이얼로그
    var cancelDialog: Dialog? = null

    /**
     * attachToParent is false because the fragment returns the view and the fragment manager adds
     * it to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPetTaxiOptionDetailV2Binding {
        return FragmentPetTaxiOptionDetailV2Binding.inflate(inflater, container, false)
    }

    /**
     * Both steps launch in viewLifecycleOwner.lifecycleScope, so this must run while the fragment
     * has a view; getViewLifecycleOwner throws when there is none. The sub tip is loaded only when
     * the navigation argument carries an item.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        setupPaymentButtonCollector()
        args.item?.let { updateItemSubTip(it) }
    }

    /**
     * 아이템 설명을 내려받아 강조 표시한 뒤 보조 안내 문구로 보여준다.
     */
    private fun updateItemSubTip(item: RideItem) {
        // Tied to the view lifecycle, so the download is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val description = withContext(Dispatchers.IO) {
                    // Reads the whole description on the IO dispatcher and collapses every "**"
                    // into "*", so "a **b**" becomes "a *b*" before highlightText colours it. A
                    // missing URL or a failed read ends in the catch below, which only logs, so
                    // the sub tip keeps its old text.
                    URL(item.displayAttribute?.descriptionUrl).readText().replace("**", "*")
                }
                withContext(Dispatchers.Main) {
                    viewBinding.itemInfoWrapper.itemSubTip.text =
                        highlightText(requireContext(), description, "#dd383b")
                }
            } catch (exp: Exception) {
                // Cancellation must propagate so that a destroyed view stops the coroutine instead
                // of being logged as a failure.
                if (exp is CancellationException) {
                    throw exp
                }
                Timber.e(exp, "PetTaxi updateItemSubTip exception")
            }
        }
    }

    /**
     * Collects for the life of the view; the emitted value is ignored, because any payment event
     * only needs to bring back the show-all button.
     */
    private fun setupPaymentButtonCollector() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentEvent.collect { _ ->
                viewBinding.paymentBtnShowAll.isVisible = true
            }
        }
    }

    /**
     * 예약 시간이 유효하지 않으면 안내 다이얼로그를 띄운다.
     */
    private fun checkValidReservationTime(state: RideState.OptionDetail) {
        // The dialog is reached only when now.isBeforeTime(reservationTime) or
        // reservationTime.isTwoWeeksAfter() holds; otherwise the coroutine returns. A null
        // reservation time is replaced with a fresh now for both checks.
        viewLifecycleOwner.lifecycleScope.launch {
            val now = ZonedDateTime.now()
            if (!now.isBeforeTime(state.reservationTime ?: ZonedDateTime.now())
                && !(state.reservationTime ?: ZonedDateTime.now()).isTwoWeeksAfter()
            ) {
                return@launch
            }
            // Built once and cached in cancelDialog. Its click sets isFailDialogOnClick, which the
            // next check reads to stop the dialog from being shown again on later calls.
            if (cancelDialog == null) {
                cancelDialog = showReservationCallFailDialog(
                    getString(StringIds.taxi_reservation_invalid_time)
                ) {
                    viewModel.isFailDialogOnClick = true
                }
            }
            if (cancelDialog?.isShowing == false && !viewModel.isFailDialogOnClick) {
                cancelDialog?.showSafely()
            }
        }
    }

    /**
     * Dialog 설정 영역
     */
    private fun showNonReservationAlertDialog() {
        // Confirming or pressing back both end in hideBottomPanel. The back handler also dismisses
        // the dialog itself and returns true so the press is consumed.
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringIds.taxi_reservation_no_service_title)
            message(StringIds.taxi_reservation_no_service_description)
            positiveButton {
                text(StringIds.base_confirm)
                onClick { hideBottomPanel() }
            }
            onBackPress {
                dismiss()
                hideBottomPanel()
                true
            }
        }
    }

    /**
     * Offers only a cancel button, which dismisses the dialog it belongs to.
     */
    private fun showSimpleCancelDialog() {
        standardDialog {
            negativeButton {
                text(getString(StringIds.base_cancel))
                onClick { this@standardDialog.dialog.dismiss() }
            }
        }
    }

    /**
     * Resets the edit flag and clears the detail, then animates the payment sheet down to zero
     * height over 200 ms. beginDelayedTransition must come before the height change so
     * ChangeBounds captures the start bounds; transitionListener then returns to the taxi home
     * when the animation ends.
     */
    fun hideBottomPanel() {
        viewModel.changeOriginOrDestination = false
        viewModel.clearDetail()
        TransitionManager.beginDelayedTransition(
            viewBinding.homeBottomPannelPayment, ChangeBounds().apply {
                duration = 200
                addListener(transitionListener)
            })
        viewBinding.homeBottomPannelPayment.updateLayoutParams {
            height = 0
        }
    }

    /**
     * Shared with other screens of the same activity: the ride state and reservation state read
     * here are written by them, and moveToEdit hands control back to them.
     */
    internal val reservationViewModel by activityViewModel<CallViewModel>()

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * fragment is started; checkCallValidation launches it once the user confirms the call.
     */
    private lateinit var callValidationLauncher: ActivityResultLauncher<PinPaymentLaunch>

    /**
     * Status bar top inset from onApplyWindowInsets; zero until insets arrive. updateVisibleRect
     * adds 90dp to it for the map's top edge.
     */
    private var sheetPeekHeight: Int = 0
    /**
     * Navigation bar bottom inset; setupBottomSheet adds 16dp to it for the height of the bottom
     * spacer.
     */
    private var bottomPannelHeight: Int = 0
    private var contentTopOffset: Int = 0

    /**
     * Set by the start action and cleared by the end action of the toolbar animations.
     * openItemInfoPanel and expandBottomPanel return early while it is true, so their animations
     * never overlap.
     */
    private var isAnimating = false

    /**
     * Assigned in setupBottomSheet; openItemInfoPanel and updateDetailView use it, so they must
     * not run before that setup.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    /**
     * Set in onCreateView from the base class's viewBinding and nulled in onDestroyView;
     * getViewBinding throws while it is null.
     */
    private var binding: FragmentPetTaxiOptionDetailV2Binding? = null

    /**
     * Holds the couponCode value (a ride item type) from the previous selectedTaxiItem emission,
     * so handleRideItem can tell whether the item type changed.
     */
    private var previousRideItemType: String? = null

    /**
     * String id of the ride item that was last handled. It is cleared on origin, destination or
     * waypoint edits and on reservation updates, so the next selectedTaxiItem emission is always
     * handled.
     */
    internal var lastPaymentType: String? = null

    /**
     * Both are filled by refreshRideItemDetail: couponCode with the ride item type,
     * currentPaymentType with the item id as a string.
     */
    private var couponCode: String? = null
    private var currentPaymentType: String? = null

    /**
     * Map layer created once in drawRouteMarkers and reused; each redraw removes all of its
     * markers first.
     */
    private var mapDetailCallback: MapController.MapLayer? = null

    /**
     * When true, the next updatePetNameSection resets it and opens the pet selection dialog.
     */
    internal var isDetailLoaded = false
    /**
     * Holds the route failure dialog so a second route error does not stack another dialog on top.
     */
    private var dateDialog: Dialog? = null
    private var timeDialog: Dialog? = null

    private var petText: String? = null

    private val progressDialog by lazy { requireActivity().progressDialog() }

    /**
     * Pets chosen for this ride; handleCallButton sends them and checkCallValidation blocks the
     * call while the list is empty. pets is the full registered list from petsListData.
     */
    internal var selectedPets: List<Pet> = emptyList()
    private var pets: List<Pet> = emptyList()

    // Returns to the taxi home and clears the detail once the exit transition has finished.
    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            goToTaxiHome()
            viewModel.clearDetail()
        }

        override fun onTransitionCancel(transition: Transition) {
        }

        override fun onTransitionPause(transition: Transition) {
        }

        override fun onTransitionResume(transition: Transition) {
        }

        override fun onTransitionStart(transition: Transition) {
        }
    }

    /**
     * Restores the panel first so the dialog built by PetChangeDeleteDialogBuilder appears over
     * the normal layout rather than the item info view.
     */
    private fun onTimeSelectClick(view: View) {
        CallEventLogger.addNewTiaraEventForPet("${screenName}_\uc608\uc57d\uc2dc\uac04\uc120\ud0dd")
        expandBottomPanel()
        showSafely(standardDialog(this, PetChangeDeleteDialogBuilder(this)))
    }

    /**
     * Clears lastPaymentType so the ride item that comes back after the edit is handled again.
     * Nothing else happens unless the state is OptionDetail. The change flag makes the state
     * observer refresh ride options, and the current waypoints, times and selected pets go with
     * the edit so they survive it.
     */
    private fun onOriginClick(view: View) {
        lastPaymentType = null
        (reservationViewModel.state.value as? RideState.OptionDetail)?.also {
            viewModel.changeOriginOrDestination = true
            reservationViewModel.moveToEdit(
                editTarget = RideState.Edit.EditTarget.ORIG,
                adjustMap = false,
                wayPointLocationSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                isPetTaxi = true,
                selectedPetsList = selectedPets
            )

            CallEventLogger.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "depart"))
        }
    }

    /**
     * Same flow as onOriginClick, with DEST as the edit target and "destination" as the tracking
     * type.
     */
    private fun onDestinationClick(view: View) {
        lastPaymentType = null
        (reservationViewModel.state.value as? RideState.OptionDetail)?.also {
            viewModel.changeOriginOrDestination = true
            reservationViewModel.moveToEdit(
                editTarget = RideState.Edit.EditTarget.DEST,
                adjustMap = false,
                wayPointLocationSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                isPetTaxi = true,
                selectedPetsList = selectedPets
            )

            CallEventLogger.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "destination"))
        }
    }

    /**
     * Unlike the origin and destination handlers, this one logs and sets the change flag before
     * checking the state, so both happen even when the state is not OptionDetail.
     */
    private fun onViaClick(view: View) {

        CallEventLogger.addNewTiaraEventForPet("${screenName}_\uAC80\uC0C9\uD074\uB9AD", mapOf("type" to "via"))

        viewModel.changeOriginOrDestination = true

        lastPaymentType = null
        (reservationViewModel.state.value as? RideState.OptionDetail)?.also {
            reservationViewModel.moveToEdit(
                editTarget = RideState.Edit.EditTarget.WAYPOINT,
                adjustMap = false,
                wayPointLocationSource = it.wayPointLocationSource,
                reservationTime = it.reservationTime,
                rentTime = it.rentTime,
                isPetTaxi = true,
                selectedPetsList = selectedPets
            )
        }
    }

    /**
     * Logs the tap and slides the item description panel in.
     */
    private fun onDescriptionClick(view: View) {
        CallEventLogger.addNewTiaraEventForPet("${screenName}_\uB514\uC2A4\uD06C\uB9BD\uC158")
        openItemInfoPanel()
    }

    private fun onBackClick(view: View) {
        expandBottomPanel()
    }

    /**
     * With no registered pets and none selected, the registration dialog opens; any other case
     * opens the selection dialog.
     */
    private fun onPetClick(view: View) {
        CallEventLogger.addNewTiaraEventForPet("${screenName}_\uBC18\uB824\uB3D9\uBB3C")
        if (selectedPets.isEmpty() && pets.isEmpty()) {
            showPetDialog()
        } else {
            showPetSelectDialog()
        }
    }


    /**
     * Inside with(viewModel), unqualified names resolve against PetTaxiOptionViewModel first.
     * Every observer uses viewLifecycleOwner, so they are removed when the view is destroyed;
     * onViewCreated calls this once per view.
     */
    private fun observeViewModel() = with(viewModel) {
        currentLocations.observe(viewLifecycleOwner) { location ->
            mapController.setCurrentLocation(location)
        }

        // The flag is reset before the dialog opens so a later re-delivery of the same value does
        // not open it again.
        showPaymentSetUpDialog.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                viewModel.showPaymentSetUpDialog.value = false
                showPaymentSetupDialog()
            }
        }

        // Three error levels: networkErrorOccurred only shows a toast, exceptionEvent shows the
        // toast and closes the activity, and connectionException moves to the network error
        // activity.
        networkErrorOccurred.observe(viewLifecycleOwner) {
            requireContext().toast(requireContext().getString(R.string.base_network_check_detail))
        }

        exceptionEvent.observe(viewLifecycleOwner) {
            requireContext().toast(requireContext().getString(R.string.base_network_check_detail))
            Navigation.finishVertical(requireActivity())
        }

        connectionException.observe(viewLifecycleOwner) {
            requireContext().goToNetworkErrorActivity()
        }

        // A null payment info is ignored; otherwise the fare is recomputed with its point setting
        // and the current reservation state.
        initialPaymentInfo.observe(viewLifecycleOwner) { paymentInfo ->
            if (paymentInfo != null) {
                updatePriceInfo(
                    isPointApplied = paymentInfo.isPointApplied(),
                    tPoint = paymentInfo.tPoint,
                    reservationState = reservationViewModel.reservationState.value
                )
            }
        }

        statusChanged.observe(viewLifecycleOwner) {
            loadingDialog.dismissProgressDialog()
        }

        showProgressDialog.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                loadingDialog.showSafely()
            }
        }

        // Handled when either type is null or the two differ. With lastPaymentType "12" and
        // currentPaymentType "12" the emission is skipped; after an origin edit sets
        // lastPaymentType to null it is handled. The visible rect is updated afterwards so the map
        // fits the new panel size.
        selectedTaxiItem.observe(viewLifecycleOwner) {
            if (it != null &&
                (lastPaymentType == null || currentPaymentType == null || currentPaymentType == null || lastPaymentType != currentPaymentType)
            ) {
                // Record the payment type before handling and the ride item type after it, so the
                // next emission is compared against this one.
                lastPaymentType = currentPaymentType
                handleRideItem(it)
                previousRideItemType = couponCode
                updateVisibleRect()
            }
        }

        // Builds a CouponChangedHandler for this fragment and the view model and invokes it with
        // each coupon value, including null.
        taxiSelectedCoupon.observe(viewLifecycleOwner) { coupon ->
            CouponChangedHandler(viewModel, this@PetTaxiOptionDetailFragment)(coupon)
        }

        // Only a true result in the OptionDetail state does anything. Under the retry flag the
        // reservation times are pushed again and the observer returns without a dialog. Otherwise,
        // when a reservation time exists, the state stays Reservation if it already was, and any
        // other state, such as Rent, becomes OneWay. The payment type is cleared and the times are
        // pushed, and the reservation dialog is shown.
        serviceAbleCheckLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                if (reservationViewModel.state.value is RideState.OptionDetail) {
                    val data = reservationViewModel.state.value as RideState.OptionDetail
                    if (TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog) {
                        isUpdateReservationInfo = true
                        reservationViewModel.updateReservationInfo(
                            data.reservationTime,
                            data.rentTime
                        )
                        return@observe
                    }
                    data.reservationTime?.let {
                        reservationViewModel.setReservationState(
                            if (reservationViewModel.reservationState.value == ReservationState.Reservation) ReservationState.Reservation else ReservationState.OneWay
                        )
                        isUpdateReservationInfo = true
                        lastPaymentType = null
                        reservationViewModel.updateReservationInfo(
                            data.reservationTime,
                            data.rentTime
                        )
                    }
                    showReservationDialog()
                }
            }
        }

        // Code 6002 uses the plain title, 6020 and 6021 add a second line in parentheses, and any
        // other code gives an empty title; the message always comes from the second element of the
        // pair.
        tPointErrorMessageData.observe(viewLifecycleOwner) {
            // Dialog title by the T point charge error code
            val title = when (it.first) {
                6002 -> getString(R.string.taxi_charge_fail_title)
                6020 -> getString(R.string.taxi_charge_fail_title) + "\n(" + getString(
                    R.string.taxi_charge_fail_point_check
                ) + ")"

                6021 -> getString(R.string.taxi_charge_fail_title) + "\n(" + getString(
                    R.string.taxi_charge_fail_account_check
                ) + ")"

                else -> ""
            }
            showTPointErrorDialog(title, it.second)
        }

        // Null messages are skipped. The new dialog has an empty click action and is shown only if
        // it is not already showing.
        reservationCallFailMessageData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            // Rebuilt with each message, replacing any earlier dialog.
            cancelDialog?.dismiss()
            cancelDialog = showReservationCallFailDialog(
                it
            ) {}

            if (cancelDialog?.isShowing != true) {
                cancelDialog?.showSafely()
            }
        }

        // A new dialog is built for every message, so repeated messages each open their own
        // dialog.
        paymentCardErrorMessageData.observe(viewLifecycleOwner) { message ->
            showPaymentErrorCardDialog(
                message
            ).showSafely()
        }

        // Needs the OptionDetail state for the pins. Redraws the markers with the returned path as
        // a polyline and records the item type and id for later comparisons. The extra charge
        // dialog appears only when a route or reservation change caused the refresh,
        // checkShowRentReservationExtraChargeData agrees, and the multi-route fare reports an
        // additional fare.
        refreshRideItemDetail.observe(viewLifecycleOwner) {
            it?.let {
                val selectedState = reservationViewModel.state.value as? RideState.OptionDetail ?: return@observe
                drawRouteMarkers(
                    origin = selectedState.orig,
                    destination = selectedState.dest,
                    locations = it.convertPathToPolyData(),
                    routeInfo = selectedState
                )
                couponCode = it.rideItemType
                currentPaymentType = it.id.toString()
                if (viewModel.changeOriginOrDestination ||
                    selectedState.isUpdateWayPoint ||
                    viewModel.isUpdateReservationInfo
                ) {
                    if (viewModel.checkShowRentReservationExtraChargeData(
                            selectedState.orig,
                            selectedState.dest,
                            selectedState.wayPointLocationSource
                        )
                    ) {
                        if (it.multiRouteFare?.hasAdditionalFare == true) {
                            showExtraChargeDialog().showSafely()
                        }
                    }
                }
            }
        }

        // Only non-null options are checked; the PIN result handler in onCreate clears this value
        // once the call is made or a PIN was set.
        callValidationCheckRequested.observe(viewLifecycleOwner) {
            it?.let { option ->
                checkCallValidation(option)
            }
        }

        dismissDialogCommand.observe(viewLifecycleOwner) {
            loadingDialog.dismissProgressDialog()
        }

        // Every guest phone change, including null, rewrites the boarding text.
        guestPhone.observe(viewLifecycleOwner) {
            setNumberSelectedText(it)
        }

        // Hides the payment sheet and shows one non-cancelable dialog whose only button closes the
        // activity; the isShowing check stops repeated errors from stacking dialogs.
        routeErrorOccurred.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            viewBinding.homeBottomPannelPayment.visibility = View.GONE

            if (dateDialog?.isShowing == true) {
                return@observe
            }

            dateDialog = standardDialog {
                message(getString(R.string.search_pick_up_failure_contents))
                cancelable(false)
                positiveButton {
                    text(getString(R.string.search_pick_up_failure_ok))
                    onClick { requireActivity().finish() }
                }
            }
            dateDialog?.setCanceledOnTouchOutside(false)

            dateDialog?.showSafely()
        }

        // Saving or deleting a pet changes the registered list, so both results reload it and
        // redraw the pet section.
        putSuccessLiveData.observe(viewLifecycleOwner) {
            loadPetsList()
        }

        deleteCompleteLiveData.observe(viewLifecycleOwner) {
            loadPetsList()
        }

        // The as? casts turn any result that is not an OtherContact, such as the user's own
        // contact, into null, which clears the guest contact and number.
        PrileNiaDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this@PetTaxiOptionDetailFragment,
            { contact ->
                viewModel.guestContact = contact as? Contact.OtherContact
                guestPhoneNumber = (contact as? Contact.OtherContact)?.number
            }
        )

        // In reservation mode the toolbar shows the waypoint area instead of the arrow, with the
        // count as text, so two waypoints show "2", or the add button when there are none. Without
        // a reservation state the area is hidden and its count text is cleared.
        reservationViewModel.reservationState.observe(viewLifecycleOwner) { reservationState ->
            if (reservationState != null) {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.GONE
                val selectedState = reservationViewModel.state.value as? RideState.OptionDetail ?: return@observe
                // Waypoint count when the ride has waypoints, else the add button
                if (selectedState.wayPointLocationSource.isNotEmpty()) {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.text =
                        selectedState.wayPointLocationSource.size.toString()
                } else {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.VISIBLE
                }
            } else {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.GONE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.tvWayPointNumber.text = ""
            }
        }

        // Repeats the toolbar update because either LiveData may change first, then sets the
        // origin and destination labels, falling back from displayName to name. Ride options are
        // refreshed only after an origin, destination, waypoint or reservation change, while the
        // region check runs on every OptionDetail state.
        reservationViewModel.state.observe(viewLifecycleOwner) {
            val selectedState = reservationViewModel.state.value as? RideState.OptionDetail ?: return@observe
            if (reservationViewModel.reservationState.value != null) {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.GONE
                if (selectedState.wayPointLocationSource.isNotEmpty()) {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.text =
                        selectedState.wayPointLocationSource.size.toString()
                } else {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.VISIBLE
                }
            } else {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.GONE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.tvWayPointNumber.text = ""
            }
            viewBinding.homeTopToolbarRound.origin.text =
                selectedState.orig.displayName ?: selectedState.orig.name
            viewBinding.homeTopToolbarRound.destination.text =
                selectedState.dest.displayName ?: selectedState.dest.name
            if (viewModel.changeOriginOrDestination ||
                selectedState.isUpdateWayPoint ||
                viewModel.isUpdateReservationInfo
            ) {
                viewModel.refreshRideOptions(
                    RequestRideOptionsUpdateData(
                        selectedState.orig,
                        selectedState.dest,
                        reservationViewModel.reservationState.value,
                        selectedState.wayPointLocationSource,
                        selectedState.reservationTime,
                        rentTime = selectedState.rentTime
                    )
                )
            }
            viewModel.checkRegionInfo(selectedState.orig, selectedState.dest)
        }
    }
    private var guestPhoneNumber: String? = null

    /**
     * A null method shows the prompt text instead of card info. The preference flag is set on
     * every emission, including null. The tracking type is "direct" for the id "offline", "tpoint"
     * for a TPointMethod and "card" for everything else.
     */
    private fun observeSelectedPaymentMethod() {
        val selectedPaymentMethodLiveData = viewModel.selectedPaymentMethod
        selectedPaymentMethodLiveData.observe(viewLifecycleOwner) {
            if (it != null) updateCardInfo(it) else updateCardDescription()

            LocalUserPrefs.isSelectCardAfterPrepayUpdate = true
            if (it != null) {
                CallEventLogger.addNewTiaraEventForPet(
                    this.screenName + "_결제수단선택", mapOf(
                        "type" to when {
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
     * Toolbar top padding becomes the status bar inset plus the custom toolbar margin; an inset of
     * 72px and a margin resolving to 24px give 96px. The insets are returned without being
     * consumed, so child views still receive them.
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
        // At density 3 with a 72px status bar, 28dp is 84px, so the offset is 156px.
        contentTopOffset = sheetPeekHeight + requireContext().dpToPx(28)
        return insets
    }

    /**
     * imgUrl is preferred over displayImageUrl. With an image, the coupon colour follows whether a
     * coupon is selected, except for the "offline" method, which always gets the inactive colour.
     * The method name is then shown in the neutral2 colour.
     */
    private fun updateCardInfo(it: PaymentMethod) {
        val imageUrl = it.imgUrl ?: it.displayImageUrl
        if (imageUrl.isNotEmpty()) {
            updateCouponView(viewModel.taxiSelectedCoupon.value != null)
            viewBinding.cardCorpLogoView.visibility = View.VISIBLE
            Picasso.get().load(imageUrl).into(viewBinding.cardCorpLogoView)
            if (it.id == "offline") updateCouponView(false)
        } else {
            viewBinding.cardCorpLogoView.visibility = View.GONE
            updateCouponView(viewModel.taxiSelectedCoupon.value != null)
        }

        CallEventLogger.addNewTiaraEventForPet(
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
        viewBinding.cardDescriptionTextview.text = it.name
    }

    /**
     * For NORMAL and BLACK items, the select prompt is shown when at least one card exists or the
     * last payment was local, and the registration prompt otherwise; every other item type gets
     * the registration prompt. For example, NORMAL with zero cards and no local payment shows
     * base_auto_payment_reg in the primary1 colour.
     */
    private fun updateCardDescription() {
        val cardListSize = viewModel.cardListSizeLiveData.value
        val selectedItem = viewModel.selectedTaxiItem.value
        val desc =
            if (selectedItem?.rideItemType == "NORMAL" || selectedItem?.rideItemType == "BLACK") {
                CallEventLogger.addNewTiaraEventForPet(
                    this.screenName + "_결제수단문구", mapOf("type" to "payment")
                )
                if (cardListSize != null && cardListSize > 0) {
                    getString(StringIds.base_payment_select_title)
                } else
                    if (LocalUserPrefs.lastUsedLocalPayment()) {
                        getString(StringIds.base_payment_select_title)
                    } else {
                        getString(StringIds.base_auto_payment_reg)
                    }
            } else {
                CallEventLogger.addNewTiaraEventForPet(
                    this.screenName + "_결제수단문구", mapOf("type" to "register")
                )
                getString(StringIds.base_auto_payment_reg)
            }
        viewBinding.cardCorpLogoView.visibility = View.GONE
        viewBinding.cardDescriptionTextview.setTextColor(
            ContextCompat.getColor(
                requireContext(), ColorResources.primary1
            )
        )
        viewBinding.cardDescriptionTextview.text = desc
    }

    /**
     * Works only in the OptionDetail state and only when both ends have coordinates; otherwise it
     * returns before touching the camera or buttons. Points go in the order origin, destination,
     * then waypoints, and both show-all buttons are hidden because the whole route is now in view.
     */
    private fun fitMapToRoute() {
        val selectedItem = reservationViewModel.state.value
        if (selectedItem is RideState.OptionDetail) {
            val start = selectedItem.orig
            val end = selectedItem.dest
            val latLngs =
                if (start.latitude != null && start.longitude != null && end.latitude != null && end.longitude != null) {
                    mutableListOf(
                        Location(start.latitude, start.longitude),
                        Location(end.latitude, end.longitude)
                    )
                } else return
            // Add stopovers
            if (selectedItem.wayPointLocationSource.isNotEmpty()) {
                // map is used only for its side effect of appending; a waypoint missing a
                // coordinate is placed at 0.0 on that axis.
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

    /**
     * Uses the fragment's lifecycle rather than the view's and waits until it is resumed.
     * awaitValue suspends until petsListData holds a value, after which the pet section is
     * redrawn.
     */
    fun loadPetsList() {
        lifecycleScope.launchWhenResumed {
            pets = viewModel.petsListData.awaitValue()
            updatePetNameSection()
        }
    }

    /**
     * All four price views are made visible first and hidden again if the fare result is NoResult.
     * Only TPOINT keeps its type; any other method, or none, is priced as CARD.
     */
    fun updatePriceInfo(
        isPointApplied: Boolean, tPoint: TPointState, reservationState: ReservationState?
    ) {

        viewBinding.priceTitle.visibility = View.VISIBLE
        viewBinding.priceSelectItem.visibility = View.VISIBLE
        viewBinding.priceSelectItemDesc.visibility = View.VISIBLE
        viewBinding.discountPrice.visibility = View.VISIBLE

        // Anything other than a T point method is priced as a card payment
        val typeCode = viewModel.selectedPaymentMethod.value?.type
            ?: PaymentMethodType2.CARD
        val type = when (typeCode) {
            PaymentMethodType2.TPOINT -> PaymentMethodType2.TPOINT
            else -> PaymentMethodType2.CARD
        }

        val fareValues = viewModel.setFareValues(isPointApplied, tPoint, type)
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
                // A point method with a positive auto-refill amount shows that amount, formatted
                // as money, in neutral2. A zero amount clears the text and hides the divider.
                if (fareValues.isTPointMethod) {
                    if (fareValues.tPointAutoRefillAmt > 0) {
                        viewBinding.couponPointDivision.visibility = View.VISIBLE
                        viewBinding.point.visibility = View.VISIBLE
                        viewBinding.point.text = format(
                            StringIds.lib_pay_point_auto_refill_format,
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
                // A reservation shows the fixed-fare title, and an immediate call shows the
                // estimate title.
                viewBinding.priceTitle.text = if (reservationState != null) {
                    getString(StringIds.taxi_reservation_fare_fix)
                } else {
                    getString(StringIds.taxi_callselect_activity_est)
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

                // createCallFare is left alone only when the payment type is unchanged and it
                // already equals the shown price; otherwise it takes the new price used for the
                // call.
                if (lastPaymentType == currentPaymentType && viewModel.createCallFare == fareValues.price) {
                    return
                }
                viewModel.createCallFare = fareValues.price
            }
        }
    }

    private val bindingLazy: Lazy<FragmentPetTaxiOptionDetailV2Binding> = lazy { viewBinding }

    /**
     * An empty selection is first filled from the last used pets. The name text shows the first
     * pet alone for one selection, and for three selected pets it formats the first name with n =
     * "2". The tracking id is the number of selected pets.
     */
    private fun updatePetNameSection() {
        selectedPets = selectedPets.ifEmpty {
            viewModel.getLastUsedIds(pets)
        }
        if (selectedPets.isEmpty()) {
            updatePetNameTitle()
        } else if (pets.isEmpty()) {
            updatePetNameTitle()
        } else {
            val firstPetName = selectedPets[0].name
            val remainingCount = selectedPets.size - 1

            with(viewBinding) {
                this.taxiPetNameTitle.isEnabled = false
                this.taxiPetNameTitle.text = getString(StringIds.taxi_pet_detail_info_title)

                this.taxiPetNameText.text = if (remainingCount > 0) {
                    format(
                        StringIds.taxi_pet_name_count,
                        requireContext(),
                        "pet_name" to firstPetName,
                        "n" to remainingCount.toString()
                    )
                } else {
                    firstPetName
                }
            }

            CallEventLogger.addNewTiaraEventForPet(
                screenName + "_반려동물노출",
                mapOf("type" to "pet", "id" to selectedPets.size.toString())
            )
        }

        if (isDetailLoaded) {
            isDetailLoaded = false
            showPetSelectDialog()
        }
    }

    /**
     * Re-enables the title so it invites action: the registration prompt when no pets exist, the
     * selection prompt when pets exist but none are selected; the name line is cleared.
     */
    private fun updatePetNameTitle() {
        with(viewBinding) {
            this.taxiPetNameTitle.isEnabled = true
            this.taxiPetNameTitle.text = if (pets.isEmpty()) {
                CallEventLogger.addNewTiaraEventForPet(
                    screenName + "_반려동물노출",
                    mapOf("type" to "register", "id" to "0")
                )
                getString(StringIds.taxi_pet_detail_regisger_title)
            } else {
                CallEventLogger.addNewTiaraEventForPet(
                    screenName + "_반려동물노출",
                    mapOf("type" to "select", "id" to selectedPets.size.toString())
                )

                getString(StringIds.taxi_pet_detail_select_title)
            }

            this.taxiPetNameText.text = ""
        }
    }

    /**
     * Fills the item info panel from the ride item. The description is loaded raw, without the
     * "**" rewrite and highlighting of updateItemSubTip, so it replaces any highlighted sub tip.
     * Read failures are only logged.
     */
    private fun setItemInfo(rideItem: RideItem?) {
        rideItem?.let {
            viewBinding.itemInfoWrapper.itemImage.setImageResource(it.getTaxiLargeImage())
            viewBinding.itemInfoWrapper.itemTitleName.text = it.displayAttribute?.name
            viewBinding.itemInfoWrapper.itemTitleTip.text = it.displayAttribute?.attribute ?: ""

            lifecycleScope.launch {
                try {
                    val itemSubTip = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                        URL(it.displayAttribute?.descriptionUrl).readText()
                    }
                    withContext(Dispatchers.Main) {
                        viewBinding.itemInfoWrapper.itemSubTip.text = itemSubTip
                    }
                } catch (exp: Exception) {
                    if (exp is CancellationException) {
                        throw exp
                    }
                    Timber.e(exp, "PetTaxi setItemInfo exception")
                }
            }
        }
    }

    /**
     * The positive button is configured by DeleteDialogPositiveConfig, which receives the onDelete
     * action; cancel only dismisses.
     */
    internal fun showDeleteDialog(onDelete: () -> Unit) {
        val dialog = standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            title(StringIds.taxi_pet_delete_dialog_title)
            message(StringIds.taxi_pet_delete_dialog_message)
            negativeButton {
                text(StringIds.base_cancel)
                onClick { dismiss() }
            }
            positiveButton(DeleteDialogPositiveConfig(this@PetTaxiOptionDetailFragment, onDelete))
        }
        dialog.showSafely()
    }

    /**
     * Does nothing without registered pets. Cancel pops the navigation back stack, while the
     * delete confirmation and the deletion itself go to handlers bound to this fragment.
     */
    internal fun showDeletePetDialog() {

        if (pets.isEmpty()) return

        PetDeleteDialog.Builder().apply {
            setPetsList(pets)
            setOnClickCancelListener {
                findNavController().popBackStack()
            }
            setShowDeleteAlertListener(DeletePetsConfirmLambda(this@PetTaxiOptionDetailFragment))
            setOnClickDeleteListener(DeletePetIdsLambda(this@PetTaxiOptionDetailFragment))
        }.create(requireContext()).showSafely()
    }

    /**
     * Skipped while a toolbar animation runs or when there is no view. Locks the sheet, stretches
     * it to full height and waits 100 ms before moving the toolbar up by three times its height,
     * so a 150px toolbar moves to -450px. The item info is filled and its layout awaited before it
     * fades and slides in.
     */
    private fun openItemInfoPanel() {
        if (isAnimating || view == null) {
            return
        }

        lifecycleScope.launch {
            // 바텀 패널 잠금
            bottomSheetBehavior.apply {
                isDraggable = false
                isHideable = false
            }
            val params = viewBinding.homeBottomPannelPayment.layoutParams as CoordinatorLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.homeBottomPannelPayment.layoutParams = params
            delay(100)

            viewBinding.homeTopToolbarRound.root.animate()
                .setDuration(300)
                .withStartAction {
                    isAnimating = true
                }
                .withEndAction {
                    isAnimating = false
                }
                .translationY(-viewBinding.homeTopToolbarRound.root.height.toFloat() * 3)
            setItemInfo(viewModel.selectedTaxiItem.value)

            val root = viewBinding.itemInfoWrapper.root
            if (!root.isLaidOut) {
                // The listener removes itself on the first layout pass and resumes only while the
                // coroutine is active; cancellation removes it as well, so no listener is left on
                // the view.
                suspendCancellableCoroutine<Unit> { continuation ->
                    if (root.isLaidOut && !root.isLayoutRequested) {
                        continuation.resume(Unit)
                    } else {
                        val listener = object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                root.removeOnLayoutChangeListener(this)
                                if (continuation.isActive) {
                                    continuation.resume(Unit)
                                }
                            }
                        }

                        continuation.invokeOnCancellation {
                            root.removeOnLayoutChangeListener(listener)
                        }

                        root.addOnLayoutChangeListener(listener)
                    }
                }
            }

            // ViewPropertyAnimator starts on its own, so these launches only kick off the three
            // 300 ms animations together.
            launch {
                viewBinding.itemInfoWrapper.root.animate().setDuration(300).translationY(0f)
            }
            launch {
                viewBinding.itemInfoWrapper.root.animate().setDuration(300).alpha(1f)
            }
            launch {
                viewBinding.homeBottomPannelPayment.animate().setDuration(300).alpha(1f)
            }
        }
    }
    internal var confirmDialog: Dialog? = null

    /**
     * couponUse is kept while an origin or destination edit is in progress. Otherwise it is kept
     * when the item type equals the previous one and reset to true when it differs or both are
     * null. For example, previous "NORMAL" and current "PET" give true. previousRideItemType is
     * updated only after this call, so the comparison is always against the prior emission.
     */
    private fun handleRideItem(newRide: RideItem) {
        loadingDialog.dismissProgressDialog()

        viewModel.couponUse =
            when {
                viewModel.changeOriginOrDestination -> viewModel.couponUse
                couponCode != null ||
                    previousRideItemType != null ->
                    if (couponCode == previousRideItemType) {
                        viewModel.couponUse
                    } else {
                        true
                    }

                else -> true
            }

        // The retry flags are applied once: the coupon and point choices go to the view model, all
        // four flags are reset, the stored retry call is removed, the map is fitted and the view
        // model decides whether to open the payment dialog.
        with(TaxiCallFlags) {
            if (goToCallSelectActivityAndShowCardSelectDialog ||
                goToCallSelectActivityFromDispatching
            ) {
                viewModel.couponUse = goToCallSelectActivityAndSetCoupon
                viewModel.tPointUse = goToCallSelectActivityAndSetTPoint
                goToCallSelectActivityAndShowCardSelectDialog = false
                goToCallSelectActivityFromDispatching = false
                goToCallSelectActivityAndSetCoupon = false
                goToCallSelectActivityAndSetTPoint = false
                TaxiCallRepository.removeRetryCall()
                fitMapToRoute()
                viewModel.checkShowPaymentDialog()
            }
        }
        // The detail view is filled only after optRoot has finished layout, so sizes used for the
        // spacer and the bottom sheet are valid; the listener is removed if the coroutine is
        // cancelled.
        lifecycleScope.launch {
            val view = viewBinding.optRoot
            // 레이아웃이 완료될 때까지 기다린 뒤 상세 화면을 갱신한다.
            if (!view.isLaidOut || view.isLayoutRequested) {
                suspendCancellableCoroutine<Unit> {
                    val listener =
                        LayoutChangeResumeListener(
                            continuation = it,
                        )
                    it.invokeOnCancellation(
                        LayoutChangeListenerRemover(
                            view = view,
                            listener = listener,
                        ),
                    )
                    view.addOnLayoutChangeListener(
                        listener,
                    )
                }
            }
            updateDetailView(newRide)
        }
    }

    /**
     * 결제수단 선택 화면 노출
     */
    private fun showPaymentSetupDialog(paymentInfoProvider: suspend (PaymentInfo) -> PaymentInfo = { it }) {
        // Skipped on a double tap or once the fragment is destroyed. paymentInfoProvider may
        // rewrite the loaded payment info and defaults to returning it unchanged. The current item
        // amount is passed as a Long, and any failure other than cancellation is reported through
        // errorShowPaymentMethod.
        if (checkDoubleTab() || isDestroyedCompat()) {
            return
        }
        lifecycleScope.launch {
            try {
                PetTaxiPaymentSetupDialogFragment().show(
                    childFragmentManager,
                    viewModel.currentTaxiItem.getAmount().toLong(),
                    paymentInfoProvider(viewModel.loadPaymentInfo()),
                    viewModel.paymentSetupConfig,
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                viewModel.errorShowPaymentMethod()
            }
        }
    }

    /*
    * 반려동물 등록
    * */
    internal fun showPetDialog() {
        // The registered list is passed only when it is non-empty; the skip and confirm actions
        // are handled by objects bound to this fragment.
        showSafely(
            PetRegisterDialog.Builder().apply {
                if (pets.isNotEmpty()) setPetsList(pets)
                setOnClickCancelListener(
                    listener =
                        PetRegistrationSkipHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
                setOnClickConfirmListener(
                    listener =
                        PetRegistrationConfirmHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
            }.create(requireContext()),
        )
    }

    /**
     * isCanceled is handed to the positive button handler; the negative button keeps the
     * reservation.
     */
    private fun showCancelReservationDialog(isCanceled: Boolean = false) {
        CallEventLogger.addNewTiaraEventForPet("${screenName}_예약그만하기")
        showSafely(
            standardDialog(this@PetTaxiOptionDetailFragment) {
                cancelable(true)
                icon(ImageSource.IconStyle.InfoIcon)
                title(StringIds.taxi_reservation_cancel_description1)
                message(StringIds.taxi_reservation_cancel_description2)
                positiveButton(
                    newSpec =
                        CancelReservationPositiveButton(
                            this@PetTaxiOptionDetailFragment,
                            isCanceled,
                        ),
                )
                negativeButton(
                    newSpec =
                        KeepReservationNegativeButton(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
            },
        )
    }

    /**
     * 반려동물 예약 모달
     */
    internal fun showReservationDialog() {
        // Without call properties no dialog can be built, so the method returns. It also stays
        // silent while the retry flag is set, and it needs the OptionDetail state for the times.
        val callProperties = viewModel.callProperties.value ?: run {
            viewModel.reservationProperties
            return
        }
        if (TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog) return

        val reservationState = reservationViewModel.reservationState.value

        val reservedCall = reservationViewModel.state.value as? RideState.OptionDetail ?: return
        // Built once and cached, so edit mode, preset times and the reservationState captured for
        // the listeners stay as they were on the first build. The pet limits set the maximum usage
        // minutes, the earliest and latest reservation time, and the time steps.
        if (confirmDialog == null) {
            confirmDialog =
                reservationDialog {
                    setPetReservation(true)
                    setEditMode(viewModel.isUpdateReservationInfo)
                    if (viewModel.isUpdateReservationInfo) {
                        setCustomState(reservationViewModel.reservationState.value)
                        setCustomTime(reservedCall.reservationTime)
                        setCustomRentTime(reservedCall.rentTime)
                    }
                    setAvailableDescriptor(false)
                    val pet = callProperties.reservation.pet
                    setEndInclusive(pet.timePlanMaxUsageMinute)
                    setMinAvailableReservationTime(pet.availableReservationTime.min)
                    setPeriod(pet.availableReservationTime.max)
                    setInterval(pet.intervalReservedAtUnit)
                    setRentTimeInterval(pet.timePlanUsageMinuteUnit)
                    setChangeReservationStateListener(
                        ReservationStateHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                    )
                    setCancelListener(
                        ReservationStateResetHandler(
                            this@PetTaxiOptionDetailFragment,
                            reservationState,
                        ),
                    )
                    setPositiveListener(
                        ReservationTimePickedListener(
                            this@PetTaxiOptionDetailFragment,
                            reservationState,
                        ),
                    )
                }
        }
        // Showing is skipped when the cached dialog is already on screen.
        confirmDialog?.let { dialog ->
            if (!dialog.isShowing) {
                showSafely(
                    dialog,
                )
            }
        }
    }
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinPaymentLaunch>

    /**
     * Draws nothing unless both ends have coordinates. Each run clears the layer, adds numbered
     * waypoint pins (two waypoints give pins 1 and 2, none when isInit), then the destination and
     * origin pins, each with an edit handler. The destination pin gets payType 0 in reservation
     * mode.
     */
    private fun drawRouteMarkers(
        origin: LocationItem,
        destination: LocationItem,
        payType: Int = 0,
        locations: List<Location>? = null,
        routeInfo: RideState.OptionDetail,
        isInit: Boolean = false
    ) {
        if (origin.latitude != null && origin.longitude != null && destination.latitude != null && destination.longitude != null) {
            lifecycleScope.launch {
                if (mapDetailCallback == null) {
                    mapDetailCallback = mapController.addLayer(viewLifecycleOwner)
                }

                val mapLayer = mapDetailCallback ?: return@launch
                mapLayer.removeAll()

                val wayPointList = routeInfo.wayPointLocationSource.takeIf {
                    it.isNotEmpty() && !isInit
                }
                wayPointList?.let {
                    it.forEachIndexed { index, response ->
                        mapLayer.addMarker(
                            location = Location(response.latitude ?: 0.0, response.longitude ?: 0.0),
                            bitmap = PickupMarkerFactory(requireActivity()).getDaWayPointPinImage(true, index + 1),
                            onClickListener = WayPointEditHandler(this@PetTaxiOptionDetailFragment, it, routeInfo)
                        )
                    }
                }
                mapLayer.addMarker(
                    location = Location(
                        destination.latitude!!,
                        destination.longitude!!
                    ),
                    bitmap = PickupMarkerFactory(requireActivity()).getDaDestinationPinImage(null, true, if (reservationViewModel.reservationState.value != null) 0 else payType),
                    onClickListener = DestEditHandler(this@PetTaxiOptionDetailFragment, routeInfo)
                )
                mapLayer.addMarker(
                    location = Location(
                        origin.latitude!!,
                        origin.longitude!!
                    ),
                    bitmap = PickupMarkerFactory(requireActivity()).getDaOriginPinImage(null, true),
                    onClickListener = OrigEditHandler(this@PetTaxiOptionDetailFragment, routeInfo)
                )
                // A polyline needs at least two points, so shorter or missing paths leave only the
                // pins.
                if (locations != null && locations.size > 1) {
                    mapLayer.addPolyline(locations, MapController.MapPolyline.PolylinePattern.ROUTE)
                }
            }
        }
    }

    /**
     * Each pet selection action, such as delete, add, cancel, confirm and too many selected, is
     * handled by an object bound to this fragment.
     */
    fun showPetSelectDialog() {
        DialogUtils.showSafely(PetSelectDialog.Builder().apply {
            setPetsList(pets.ifEmpty { emptyList() })
            setSelectedPetsList(selectedPets.ifEmpty { emptyList() })
            setOnClickDeleteListener(DeletePetAction(this@PetTaxiOptionDetailFragment))
            setAddItemClickListener(PetsSelectedAction(this@PetTaxiOptionDetailFragment))
            setOnClickCancelListener(NoPetsAction(this@PetTaxiOptionDetailFragment))
            setPetsSelectItemListener(PetsConfirmedAction(this@PetTaxiOptionDetailFragment))
            setShowSelectedOverCheckListener(ToastAction(this@PetTaxiOptionDetailFragment))
        }.create(requireContext()))
    }

    /**
     * Display strings longer than 13 characters are cut to 10 plus "..." before dashes are
     * removed, so "ABCDEFGHIJKLMN" becomes "ABCDEFGHIJ...". The boarding suffix follows a space.
     * Null or the user's own contact shows the own-boarding text from the application context.
     */
    private fun setNumberSelectedText(contact: Contact?) {
        viewBinding.numberSelected.text = when (contact) {
            is Contact.OtherContact -> {
                val displayName = if (contact.getDisplayString().length > 13) contact.getDisplayString().substring(0, 10) + "..." else contact.getDisplayString()
                    displayName.replace("-", "") + " " + getString(StringIds.base_boarding)
            }
            else -> TaxiPlugin.applicationContext.getString(StringIds.base_own_boarding)
        }
    }

    /**
     * Waits for the top pay option view's layout and one frame so heights are final. With a 72px
     * inset at density 3, top is 72 + 270 = 342px; bottom is the sum of three panel heights, for
     * example 200 + 150 + 180 = 530px, with 20dp on both sides. The map is then fitted inside that
     * area.
     */
    private fun updateVisibleRect(){
        lifecycleScope.launch {
            val homeBottomPayoptionTop = viewBinding.homeBottomPayoptionTop
            // Wait until the top pay option view has been laid out
            suspendCancellableCoroutine<Unit> { continuation ->
                if (homeBottomPayoptionTop.isLaidOut && !homeBottomPayoptionTop.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val layoutListener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    continuation.invokeOnCancellation {
                        homeBottomPayoptionTop.removeOnLayoutChangeListener(layoutListener)
                    }
                    homeBottomPayoptionTop.addOnLayoutChangeListener(layoutListener)
                }
            }
            awaitFrame()
            val top = sheetPeekHeight + requireContext().dpToPx(90)
            val bottom = viewBinding.homeBottomPayoptionTop.height + viewBinding.detailItemWrapper.root.height + viewBinding.homeBottomPayoptionBottom.height

            mapController.setVisibleRect(
                Rect(
                    requireContext().dpToPx(20),
                    top,
                    requireContext().dpToPx(20),
                    bottom
                )
            )
            fitMapToRoute()
        }
    }

    /**
     * Without selected pets the call does not proceed: the registration dialog opens when none are
     * registered, otherwise the selection dialog. After confirmation the payment location type
     * maps to a method type, with OFFLINE becoming EXTERN, and the PIN screen is launched for the
     * selected method's id.
     */
    private fun checkCallValidation(option: CallOption){
        Timber.d("callValidationCheck()")
        if (selectedPets.isEmpty()) {
            if (pets.isEmpty()) {
                showPetDialog()
            } else {
                showPetSelectDialog()
            }
        } else {
            CallConfirmDialogHelper.showCallConfirmDialogSub(
                activity = requireActivity(),
                callOption = option,
                contact = viewModel.guestPhone.value,
                isMultiService = false,
                next = {
                    CallConfirmDialogHelper.initDialog()
                    DialogUtils.showSafely(loadingDialog)
                    val tmpPayOption = when (viewModel.paymentLocationType) {
                        RideItem.PaymentLocationType.IN_APP -> PaymentMethodType2.CARD
                        RideItem.PaymentLocationType.FAMILY_SHARE -> PaymentMethodType2.FAMILY_SHARE
                        RideItem.PaymentLocationType.OFFLINE -> PaymentMethodType2.EXTERN
                        RideItem.PaymentLocationType.TPOINT -> PaymentMethodType2.TPOINT
                        RideItem.PaymentLocationType.GLOBAL_CARD -> PaymentMethodType2.GLOBAL_CARD
                        RideItem.PaymentLocationType.TCARD -> PaymentMethodType2.TCARD
                    }
                    callValidationLauncher.launch(
                        PinPaymentLaunch.EnterPin(
                            toPinPaymentMethod(
                                tmpPayOption,
                                viewModel.selectedPaymentMethod.value?.id.orEmpty()
                            )
                        )
                    )
                },
                changeGuestPhone = {
                    showPrileNia()
                },
                screenCategoryName = screenTitle
            )
        }
    }

    /**
     * Opens the item info panel automatically only the first time; the preference is set right
     * after, so later expansions of the sheet skip it.
     */
    private fun showPetInfoPopupIfNeeded() {
        if (!PetTaxiPreferences.isShowPetTaxiInfoPopup) {
            openItemInfoPanel()
            PetTaxiPreferences.isShowPetTaxiInfoPopup = true
        }
    }

    /**
     * Callers pass whether a coupon is selected: true gives neutral2, false gives neutral4; the
     * label text is always reset.
     */
    fun updateCouponView(isBlue: Boolean){

        viewBinding.coupon.text = getString(StringIds.base_coupon)

        if (isBlue) {
            viewBinding.coupon.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.neutral2
                )
            )
        } else {
            viewBinding.coupon.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.neutral4
                )
            )
        }
    }
  // "펫": the first part of this screen's tracking names.
  private val screenTitle: String by lazy { sectionName }
  /**
   * Lazy, and requires an attached activity on first access; dialogs from observers and the PIN
   * result handler all share this one instance.
   */
  private val loadingDialog by lazy { requireActivity().progressDialog() }

  /**
   * Passed to the contact chooser as its message when it opens.
   */
  internal var dialogMessage: String? = null

  //
  // ======== Private Functions ========
  //

  private fun getViewBinding(): FragmentPetTaxiOptionDetailV2Binding {
    // Throws when called before onCreateView or after onDestroyView, because binding is null
    // outside that span.
    return binding ?: throw IllegalArgumentException("Required value was null.")
  }

  /**
   * 선택한 아이템과 예약 정보를 표시하고 bottom sheet 를 펼친다
   */
  private fun updateDetailView(item: RideItem) {
    // The pet list is reloaded each time the detail is shown. In reservation mode the date and
    // time appear, and a Rent state appends " / " plus the rent hours; without a reservation the
    // input prompt is shown instead.
    loadPetsList()

    val reservationState = reservationViewModel.reservationState.value
    if (reservationState != null) {
      val callState = reservationViewModel.state.value as? RideState.OptionDetail
      with(getViewBinding()) {
        reservationTitle.isGone = true
        reservationInputDetail.isVisible = true

        reservationDate.text =
          callState?.reservationTime?.showDate()

        reservationTime.text =
          callState?.reservationTime?.showTime()
            .plus(
              when (reservationState) {
                is ReservationState.Rent -> {
                  " / ${callState?.rentTime?.getHourString()}"
                }

                else -> {
                  ""
                }
              }
            )
      }
    } else {
      // 예약 정보 입력
      with(getViewBinding()) {
        reservationTitle.isVisible = true
        reservationInputDetail.isGone = true
      }
    }

    // The button reads as a call without a reservation state and as a reservation with one, and it
    // is re-enabled for the new item.
    getViewBinding().btnCall.text = if (reservationViewModel.reservationState.value == null) {
      getString(StringIds.base_call_message)
    } else {
      getString(StringIds.taxi_reservation_text)
    }
    getViewBinding().btnCall.isEnabled = true
    getViewBinding().nameSelectedItem.text = item.displayAttribute?.name
    // 다른 사람 연락처가 있다면 초기값으로 세팅
    viewModel.guestPhone.value?.let {
      setNumberSelectedText(it)
    }
    getViewBinding().iconSelectedItem.setImageResource(item.getTaxiImage())

    getViewBinding().btnSelectedItemInfo.visible()

    (getViewBinding().space2.layoutParams as ViewGroup.LayoutParams).apply {
      // The spacer is 12dp while the detail item row is visible and 20dp otherwise; the params are
      // reassigned so the new height is laid out.
      height = requireContext().dpToPx(if (getViewBinding().detailItemWrapper.root.isVisible) 12 else 20)
    }.also(getViewBinding().space2::setLayoutParams)

    // bottom sheet 가 펼쳐져 있지 않으면 expanded 로 전환
    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  private fun handleCallButton() {
    Timber.d("handleCallBtn()")
    // Nothing happens outside OptionDetail. The route, reservation state and selected pets go to
    // requestCall, and the validation request comes back through callValidationCheckRequested.
    val state = reservationViewModel.state.value as? RideState.OptionDetail ?: return
    viewModel.requestCall(
      state.orig,
      state.dest,
      state,
      reservationViewModel.reservationState.value,
      selectedPets,
    )
  }

  /**
   * 아이템 정보 노출 여부에 따라 하단 패널 전환
   */
  internal fun toggleItemInfo() {
    // With the info panel open, back closes it by expanding the payment panel; otherwise the whole
    // panel is hidden and the screen returns to the taxi home.
    if (getViewBinding().itemInfoWrapper.root.isVisible) {
      expandBottomPanel()
    } else {
      hideBottomPanel()
    }
  }

  private fun showPrileNia() {
    CallEventLogger.addNewTiaraEventForPet(
      "${screenName}_탑승자변경클릭"
    )
    // The chooser's result comes back through the fragment result listener registered in
    // observeViewModel.
    val dialogFragment = PrileNiaDialogFragment.newInstance(null, null, null, false, false, true, dialogMessage)
    dialogFragment.show(childFragmentManager, "contact_chooser")
  }

  /**
   * Reverses openItemInfoPanel: the toolbar returns to 0, the info scroll is reset, and three
   * actions run in parallel. After the 300 ms animation the sheet goes back to WRAP_CONTENT
   * height. isAnimating blocks this while another toolbar animation runs.
   */
  private fun expandBottomPanel() {
    if (isAnimating.not() && view != null) {
      viewLifecycleOwner.lifecycleScope.launch {
        getViewBinding().homeTopToolbarRound.root
          .animate()
          .setDuration(300L)
          .withStartAction {
            isAnimating = true
          }
          .withEndAction {
            isAnimating = false
          }
          .translationY(0f)
        getViewBinding().itemInfoWrapper.taxiInfoScrollView.scrollTo(0, 0)
        launch { ItemInfoSlideDownAction(this@PetTaxiOptionDetailFragment)() }
        launch {
          ItemInfoBgDimFadeOutAction(this@PetTaxiOptionDetailFragment)()
        }
        launch {
          BgDimFadeOutAction(this@PetTaxiOptionDetailFragment)()
        }
        delay(300)
        val params = getViewBinding().homeBottomPannelPayment.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getViewBinding().homeBottomPannelPayment.layoutParams = params
      }
    }
  }

  private fun registerBackCallback() {
    // Bound to this fragment's lifecycle and enabled from the start, so every back press while the
    // fragment is active calls toggleItemInfo instead of the default back action.
    requireActivity().onBackPressedDispatcher.addCallback(this, true) {
      toggleItemInfo()
    }
  }

  // 레이아웃이 끝날 때까지 대기
  private suspend fun View.awaitLayout() = suspendCancellableCoroutine<Unit> { cont ->
    if (isLaidOut && !isLayoutRequested) cont.resume(Unit)
    else {
      // The listener removes itself after the first layout, and cancellation removes it too, so
      // the view is not left holding it.
      val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int,
        ) {
          view.removeOnLayoutChangeListener(this)
          cont.resume(Unit)
        }
      }
      cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
      addOnLayoutChangeListener(listener)
    }
  }

  private fun setupBottomSheet() {
    // After both layouts and a frame, the bottom spacer is sized to the navigation bar inset plus
    // 16dp; a 48px inset at density 3 gives 96px.
    viewLifecycleOwner.lifecycleScope.launch {
      getViewBinding().optRoot.awaitLayout()
      getViewBinding().paypannelBottomSpace.awaitLayout()
      awaitFrame()
      (getViewBinding().paypannelBottomSpace.layoutParams as ViewGroup.LayoutParams).apply {
        height = bottomPannelHeight + requireContext().dpToPx(16)
      }.also(getViewBinding().paypannelBottomSpace::setLayoutParams)
    }

    bottomSheetBehavior =
      BottomSheetBehavior.from(getViewBinding().homeBottomPannelPayment)

    // Sliding or dragging forces the sheet back to expanded, so the user cannot collapse it.
    // Reaching expanded may open the first-time info panel, and collapsed hides the dim
    // background.
    bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          BottomSheetBehavior.STATE_DRAGGING -> {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
          }

          BottomSheetBehavior.STATE_EXPANDED -> {
            showPetInfoPopupIfNeeded()
          }

          BottomSheetBehavior.STATE_COLLAPSED -> {
            getViewBinding().bgDim.isGone = true
          }
        }
      }
    }
    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
  }
        /**
         * 펫 택시 요금 계산기와 쿠폰 조회를 제공하는 결제수단 설정 다이얼로그
         */
        class PetTaxiPaymentSetupDialogFragment :
            PaymentSetupDialogFragment(),
            KoinOwner {
                /**
                 * 부모 Fragment 범위의 ViewModel
                 */
                val petViewModel: PetTaxiOptionViewModel by viewModel(ownerProducer = { requireParentFragment() })

                /**
                 * Opens the payment setup dialog on its main page.
                 */
                override val initialMode: InitialMode = InitialMode.MAIN

                /**
                 * 결제 비용 계산을 담당하는 PaymentCalculator
                 */
                private val fareCalculator =
                    object : TPointCalculatorImpl() {
                        // Fare calculation is handed to the parent's view model, so the dialog
                        // shows the same prices as the detail screen.
                        override fun calculate(
                            originPrice: Long,
                            paymentProviderType: PaymentMethodType2,
                            coupon: Coupon2?,
                            tPointInfo: TPointCalculator.TPointCalcInfo,
                        ): TPointCalculator.CalculatorResult =
                            petViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
                    }

                override val calculator: TPointCalculator get() = fareCalculator

                /**
                 * 쿠폰 목록을 조회하는 CouponProvider
                 */
                private val couponProviderImpl =
                    object : CouponProvider {
                        // Coupons come from the parent's view model each time the dialog asks for
                        // them.
                        override suspend fun fetchCoupon(): List<Coupon2> = petViewModel.loadCouponList()
                    }

                override val couponProvider: CouponProvider get() = couponProviderImpl
            }

        var dialogTitle: String? = null

        private var originText: String? = null

        private var destinationText: String? = null


        /**
         * Success with a pending CallOption creates the call and clears the pending request. A
         * successful PIN setup dismisses the loader and clears the request without calling. A
         * failure or any other result only dismisses the loader, and a null result is ignored.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            callValidationLauncher =
                registerForActivityResult(PinPaymentContract()) { activityResult ->
                    activityResult?.let { result ->
                        when {
                            result == PinPaymentResult.Success -> {
                                viewModel.callValidationCheckRequested.value?.let { callOption ->
                                    viewModel.createCall(callOption)
                                    viewModel.clearCallValidationCheckLiveData()
                                }
                            }

                            result is PinPaymentResult.Failed -> {
                                loadingDialog.dismissProgressDialog()
                            }

                            result is PinPaymentResult.SuccessSettingPin -> {
                                loadingDialog.dismissProgressDialog()
                                viewModel.clearCallValidationCheckLiveData()
                            }

                            else -> {
                                loadingDialog.dismissProgressDialog()
                            }
                        }
                    }
                }
        }

        /**
         * The payment setup result listener is registered on childFragmentManager before the view
         * is built, so a saved selection is stored in the view model as the initial payment info.
         * Cancel does nothing.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            // 결제수단 설정 결과 수신
            PaymentSetupDialogFragment.setFragmentResultListener(
                childFragmentManager,
                this,
                { result ->
                    // 결제 수단 선택이 저장될 경우 ViewModel 의 결제수단 정보를 세팅해준다.
                    viewModel.setInitialPaymentInfo(result, true)
                },
                onCancel = {},
            )
            // The base class inflates taxi_fragment_pet_option_detail through createBinding.
            val view = super.onCreateView(inflater, container, savedInstanceState)
            binding = viewBinding
            return view
        }

        /**
         * Runs after the base class: the shared confirm dialog helper is reset, the view model
         * detail is cleared and the loader dismissed before binding is dropped.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            CallConfirmDialogHelper.initDialog()
            // 펫 옵션 상세화면 데이터 초기화
            viewModel.clearDetail()
            loadingDialog.dismissProgressDialog()
            binding = null
        }

        /**
         * Without an OptionDetail state the method returns before any setup, leaving no observers,
         * listeners or bottom sheet. Insets and the bottom sheet are set up before observers and
         * click listeners. Any camera move brings back the show-all button.
         */
        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            val reservationViewModel = reservationViewModel
            val reservation =
                reservationViewModel.state.value as? RideState.OptionDetail ?: return
            // 선택된 펫 목록 저장
            // The option detail state carries no pets, so the pets of the last call are taken.
            selectedPets = viewModel.getLastUsedIds(viewModel.petsListLiveData.value.orEmpty())
            checkValidReservationTime(reservation)
            setupWindowInsets()
            setupBottomSheet()
            observeSelectedPaymentMethod()
            registerBackCallback()
            observeViewModel()
            setupClickListeners()
            viewLifecycleOwner.lifecycleScope.launch {
                mapController.setShowCompass(false)
                mapController.onCameraChange()
                    .collect { getViewBinding().paymentBtnShowAll.visible() }
            }
            // The item this detail was opened for (the navigation argument, else the option state's).
            viewModel.setSelectedItem(args.item ?: reservation.rideItem)
            // 카드 목록 조회 요청
            viewModel.cardList
            // The service check result arrives through serviceAbleCheckLiveData, which pushes
            // reservation info and opens the reservation dialog.
            viewModel.serviceAbleCheck(
                RequestRideOptionsUpdateData(
                    reservation.orig,
                    reservation.dest,
                    reservationViewModel.reservationState.value,
                    reservation.wayPointLocationSource,
                    reservation.reservationTime,
                    rentTime = reservation.rentTime,
                ),
            )
        }

        /**
         * The back button only refreshes the coupon colour in reservation mode and toggles the
         * info panel otherwise. The card logo, card text, coupon and point areas all open the same
         * payment setup dialog and differ only in the tracking name.
         */
        private fun setupClickListeners() {
            val binding = getViewBinding()

            binding.detailItemWrapper.root.requestFocus()
            binding.homeTopToolbarRound.origin.setOnClickListener { view -> onOriginClick(view) }
            binding.homeTopToolbarRound.destination.setOnClickListener { view -> onDestinationClick(view) }
            binding.homeTopToolbarRound.btnBack.setThrottledOnClickListener {
                CallEventLogger.addNewTiaraEventForPet("${screenName}_이전선택")
                if (reservationViewModel.reservationState.value != null) {
                    updateCouponView(viewModel.taxiSelectedCoupon.value != null)
                } else {
                    toggleItemInfo()
                }
            }
            binding.homeTopToolbarRound.waypointArea.setOnClickListener { view -> onViaClick(view) }
            // Resets the camera and angle, then recomputes the visible area and fits the route
            // again.
            binding.paymentBtnShowAll.setThrottledOnClickListener {
                mapController.resetCamera(false)
                mapController.resetAngleTintCamera(false)
                updateVisibleRect()
            }
            binding.btnSelectedItemInfo.setOnClickListener { view -> onDescriptionClick(view) }
            // 설명창 하단 닫기 버튼
            binding.itemInfoWrapper.btnItemInfoClose.setOnClickListener { view -> onBackClick(view) }
            // 펫 아이템 선택
            binding.detailItemWrapper.root.setOnClickListener { view ->
                onPetClick(
                    view,
                )
            }
            // 예약시간 선택
            binding.reservationBtnLayout.setOnClickListener { view -> onTimeSelectClick(view) }

            binding.cardCorpLogoView.setThrottledOnClickListener {
                showPaymentSetupDialog()
                CallEventLogger.addNewTiaraEventForPet("${screenName}_결제수단클릭")
            }
            binding.cardDescriptionTextview.setThrottledOnClickListener {
                showPaymentSetupDialog()
                CallEventLogger.addNewTiaraEventForPet("${screenName}_결제수단클릭")
            }
            binding.coupon.setThrottledOnClickListener {
                showPaymentSetupDialog()
                CallEventLogger.addNewTiaraEventForPet("${screenName}_쿠폰영역클릭")
            }
            binding.point.setThrottledOnClickListener {
                showPaymentSetupDialog()
                CallEventLogger.addNewTiaraEventForPet("${screenName}_포인트영역클릭", mapOf("type" to "no"))
            }

            binding.btnCall.setThrottledOnClickListener {
                handleCallButton()
            }

            binding.numberSelected.setThrottledOnClickListener {
                showPrileNia()
            }
        }
}
