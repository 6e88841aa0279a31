/*
 * Shows the screen for a taxi call after it has been dispatched. onCreate takes the call from the
 * activity's RideViewModel and sets up payment state, and onCreateView hosts a Compose screen
 * whose user actions come back through handleEvent. handleEvent turns each AfterDispatchEvent into
 * a dialog, an activity launch, an analytics event or a view-model request. The results of those
 * requests (cancel, problem report, emergency types, pay connection, business-call check) arrive
 * through the onAsync subscriptions set up in observe. Shared state is currentCall, screenState
 * and the cached dialog fields, and the taxi connection is only open between onResume and onPause.
 */
package com.kakao.taxi.ui.home
import app.taxi2.TaxiConnectionManager
import app.ui.util.dismissSafely
import kotlinx.coroutines.launch

import app.selection.IncorrectReportAdapter
import app.selection.SelectableItemAdapter
import app.config.ServerUrls
import app.config.ServiceKey
import ads.fenvovo.FenvoVoController
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import app.ui.util.toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.biz.dialog.createChooseNewCallTypeDialog
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.screencapture.setScreenCaptureDetector
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.IncorrectReportData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import afterdispatch.AfterDispatchingViewModel
import com.kakao.taxi.ui.ChatActivity
import com.kakao.taxi.ui.PaidCallCancelActivity
import com.kakao.taxi.ui.ReportContracts
import com.kakao.taxi.ui.ReservationReportActivity
import com.kakao.taxi.ui.ReservedCancelActivity
import com.kakao.taxi.ui.base.CallStatusBaseFragment
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.taxi.vertical.PetTaxiPlugin
import app.renbeza.createRenbezaComposeView
import app.resources8.ColorResources
import app.resources8.StringIds
import app.koin.KoinManager
import app.dialog.ImageSource
import app.dialog.LayoutIds
import app.dialog.standardDialog
import app.dialog.update
import app.keyboard.dpToPx
import app.error.getDefaultMessage
import ui.compose.afterdispatch.AfterDispatchHomeScreen
import app.map.marker.BorderedCircleTransformation
import java.text.SimpleDateFormat
import java.util.Calendar
import com.kakao.taxi.R as TaxiR
import kotlinx.coroutines.Job
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.taxi.payment.PaymentViewModel3
import payment4.PaymentInfo
import app.call.session.LocalUserPrefs
import app.call.session.ReassuringMessagePrefs
import app.call.session.RestrictionCallPrefs
import app.reservation.RideState
import app.reservation.RideViewModel
import share.MessageShare
import app.norlario.getTalkInstallDialog
import app.taxi.tiara.RouteDrawer
import app.taxi.tiara.TaxiMarkerController
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.viewAccessibilityDelegate
import melsarex.TaxiConstants
import app.di24.KoinProvider
import app.resources3.ArrayRes
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.location8.dismissProgressDialog
import app.location8.showStatusActivity
import app.location8.showUseCodeDialog
import app.location8.toUpperCase
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import io.reactivex.rxkotlin.subscribeBy
import app.taxi.payment.bind
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast

/**
 * mapController is handed to RouteDrawer and TaxiMarkerController when their lazy properties are
 * first read.
 */
class AfterDispatchingFragment(
    private val mapController: MapController,
) : CallStatusBaseFragment(), MavericksView, ScreenTrackable, KoinProvider {
    /**
     * Holds the emergency-type dialog on screen, so showReportDialog can close an earlier one and
     * a type selection can close the current one.
     */
    private var emergencyDialog: Dialog? = null
    /**
     * While true, the screenshot detector set up in onCreate does not show its dialog.
     */
    private var isDialogSuppressed = false
    /**
     * Created on the first showRidingCaution call that gets past its pref check, then reused.
     */
    private var ridingCautionDialog: RidingCautionDialog? = null
    /**
     * Built by the first NEW_FRANCHISOR or OTHER_FRANCHISEE_TAXI popup and reused for later popups
     * of either type.
     */
    private var franchiseeDialog: Dialog? = null
    /**
     * Built once by showWrongInfoReport; the reportProblemSuccess observer closes it on both
     * success and failure.
     */
    internal var incorrectReportDialog: Dialog? = null
    private var wasResumed = false
    private var isReportSubmitted = false

    /** Set once the user confirmed the notice dialog (NeutralButtonConfig). */
    internal var isNoticeConfirmed = false

    /** Set once the user confirmed the info dialog (StandardDialogConfig). */
    internal var isInfoDialogConfirmed = false
    /**
     * Stored by ClickMultiCall and read later, when the business-call check answers "not ready",
     * to build the multi-call intent.
     */
    internal var multiCallSize = 0

    /**
     * Label used as the action prefix and section name of analytics events; PET ride items get one
     * label and all others the second. Being lazy, it is fixed on first read, which happens in
     * event handlers after onCreate has set currentCall.
     */
    private val vehicleName by lazy {
        if (currentCall?.rideItem?.rideItemType == "PET") "펫" else "택시"
    }

    /**
     * Fragment-scoped; observe subscribes to its async results.
     */
    internal val afterDispatchingFragmentViewModel: AfterDispatchingViewModel by fragmentViewModel()

    /**
     * Activity-scoped, so it is shared with the host; onCreate reads the call from its
     * AfterDispatch state.
     */
    private val stateViewModel: RideViewModel by activityViewModel()

    /**
     * Activity-scoped, so the Compose screen, the coupon dialog and the payment-setup result
     * listeners all work on the same payment state.
     */
    internal val paymentViewModel: PaymentViewModel3 by activityViewModel()

    private val analytics: AnalyticsAdapter by inject()

    /**
     * Backs the list in the wrong-information report dialog.
     */
    internal val incorrectReportViewModel by lazy {
        IncorrectReportAdapter()
    }

    /**
     * Upper-casing both sides makes the test case-insensitive: a payment type of "Offline" becomes
     * "OFFLINE" and matches. A missing payment method gives false. The value is fixed at first
     * read, which is in onCreate after currentCall is set.
     */
    private val isOfflinePayment by lazy {
        currentCall?.paymentMethod?.type?.toUpperCase() == "offline".toUpperCase()
    }

    /**
     * Changed only by AfterDispatchState events; the screenshot dialog only appears while this is
     * HOME.
     */
    private var screenState = ScreenState.HOME

    private val adConfig: ServerUrls by KoinManager.getKoin().inject()

    /**
     * Initialised in initAdFits with the TAXI_WAITING client and passed to the Compose screen.
     */
    private val waitingPinnedFenvoVoState: FenvoVoController by KoinManager.getKoin().inject()

    /**
     * Initialised in initAdFits with the TAXI_RIDING client and passed to the Compose screen.
     */
    private val ridingPinnedFenvoVoState: FenvoVoController by KoinManager.getKoin().inject()

    /**
     * Passed to AfterDispatchHomeScreen as its Callback.
     */
    private val callback: Callback = object : Callback {
        override fun onClick(tiaraSectionName: String, isRiding: Boolean, isReservation: Boolean, adType: String) {
        }

        override fun onError(errorCode: Int) {
        }

        override fun onSuccess() {
        }
    }

    /**
     * Shown when a cancel activity returns RESULT_OK and closed when a CancelCallEvent arrives. It
     * needs requireContext, so it must not be first read before the fragment is attached.
     */
    private val waitingCancelDialog by lazy {
        progressDialog(requireContext(), getString(StringResourceIds.taxi_waiting_cancel_driver_agree_message), false)
    }

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * fragment is created. Whatever the result, the payment view model is asked to re-check the
     * pay connection.
     */
    private val payConnectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        paymentViewModel.resultCheckUseKakaoPay()
    }

    /**
     * Also registered at construction, for the same reason as the other launchers.
     */
    internal val reportLauncher = registerForActivityResult(ReportContracts()) {
    }

    /**
     * Null if currentCall is null at first read; it is first read inside onCreateView's
     * composition, after onCreate has set the call.
     */
    private val routeDrawer by lazy {
        currentCall?.let {
            RouteDrawer(requireActivity(), lifecycleScope, mapController, it)
        }
    }

    /**
     * Same lifetime rule as routeDrawer: built once from the call present at first read, or null.
     */
    private val taxiMarkerController by lazy {
        currentCall?.let {
            TaxiMarkerController(requireActivity(), lifecycleScope, mapController, it)
        }
    }

    /**
     * Built once and reused by every screenshot detection.
     */
    private val screenCaptureDialog: Dialog by lazy {
        standardDialog {
        }
    }

    /**
     * Holds the emergency types loaded by getEmergencyAsync; bindTypeSelection listens to its
     * selections.
     */
    internal val typeSelector by lazy {
        SelectableItemAdapter()
    }

    /**
     * Set by the getEmergencyAsync success handler just before showReportDialog reads it.
     */
    private var reportTitle = ""

    /**
     * A RESULT_OK from either cancel activity shows the progress dialog, which stays up until a
     * CancelCallEvent arrives.
     */
    private val cancelCallLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            waitingCancelDialog.showSafely()
        }
    }

    override val screenName: String
        get() = ""

    override fun invalidate() {
    }

    /**
     * currentCall is assigned first because checkRidingNotice and the lazy properties read it. If
     * the ride state is not AfterDispatch, currentCall becomes null and every call-based step
     * below is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val afterDispatchState = stateViewModel.state.value as? RideState.AfterDispatch
        currentCall = afterDispatchState?.call

        // The riding caution notice is only checked when the call is already in DRIVING status.
        if (currentCall?.status == TaxiCall.Status.DRIVING) {
            checkRidingNotice()
        }

        // 카드, 쿠폰 초기화
        paymentViewModel.selectedCouponId =
            currentCall?.order?.coupons?.firstOrNull()?.couponInventoryId?.toInt()
                ?: -1
        // selectedCouponId above falls back to -1 when the call has no coupon. The offline flag is
        // set from isOfflinePayment, so it is computed at this point.
        paymentViewModel.isPaymentOffline = isOfflinePayment
        // Runs in lifecycleScope, so the coupon load is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            paymentViewModel.getCouponList()
        }

        // A screenshot shows the dialog only when it is not already showing, the screen is in HOME
        // state and dialogs are not suppressed.
        requireActivity().setScreenCaptureDetector {
            if (!screenCaptureDialog.isShowing && screenState == ScreenState.HOME && !isDialogSuppressed) {
                screenCaptureDialog.showSafely()
            }
        }

        // Both result callbacks apply the returned payment info; an applied one also changes the
        // call's coupon. A failure only reloads the coupon list.
        PaymentSetupDialogFragment.setFragmentResultListener(
            parentFragmentManager,
            this,
            { paymentInfo ->
                paymentViewModel.setInitialPaymentInfo(paymentInfo, true)
                // The coupon applied on the ride goes to the call on the server.
                currentCall?.let { paymentViewModel.changeCoupon(it.id, paymentInfo) }
            },
            { paymentInfo ->
                paymentViewModel.setInitialPaymentInfo(paymentInfo, true)
            },
            onFail = {
                lifecycleScope.launch {
                    paymentViewModel.getCouponList()
                }
            },
        )
        // The subscriptions are made in onCreate, so they follow the fragment's lifecycle rather
        // than the view's; the returned Job is not kept.
        observe()
        observePaymentConnection()
    }

    /**
     * initAdFits runs before composition so both ad controllers are initialised before the screen
     * reads them. remember keeps the drawer and marker controller captured on first composition
     * across recompositions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initAdFits()
        return createRenbezaComposeView {
            val currentRouteDrawer by remember { mutableStateOf(routeDrawer) }
            val currentMarkerController by remember { mutableStateOf(taxiMarkerController) }
            AfterDispatchHomeScreen(
                currentCall,
                waitingPinnedFenvoVoState,
                ridingPinnedFenvoVoState,
                callback,
                currentRouteDrawer,
                currentMarkerController,
                lifecycleScope,
                lifecycle,
                { handleEvent(it) },
                paymentViewModel,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with connect in onResume, so the connection is only open while the fragment is
        // resumed.
        TaxiConnectionManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        TaxiConnectionManager.connect()
        // The global flag is cleared before the dialog is shown, so a pending safe-return failure
        // is shown once, at the next resume.
        if (TaxiCallFlags.showSafeReturnFailDialog) {
            TaxiCallFlags.showSafeReturnFailDialog = false
            showSafeReturnResetDialog()
        }
    }

    /**
     * Called from onCreateView, so both controllers are initialised again each time the view is
     * recreated.
     */
    private fun initAdFits() {
        waitingPinnedFenvoVoState.initFenvoVo(this, adConfig.fenvoVoAdClient.getValue(ServiceKey.TAXI_WAITING))
        ridingPinnedFenvoVoState.initFenvoVo(this, adConfig.fenvoVoAdClient.getValue(ServiceKey.TAXI_RIDING))
    }

    /**
     * Each onAsync is keyed by a uniqueOnly id, so an async value already delivered is not handed
     * to its callback again. Only the Job of the last subscription is returned.
     */
    private fun observe(): Job {
        val viewModel = afterDispatchingFragmentViewModel
        viewModel.onAsync(
            AfterDispatchingFragmentState::cancelCallSuccess,
            uniqueOnly("cancelCallSuccess"),
            onFail = {
            },
            onSuccess = {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    return@onAsync
                }
                requireContext().toast(StringIds.taxi_after_dispatch_cancel_call_desc)
                currentCall?.let {
                    // Only non-reservation calls are saved as the retry call and removed from the
                    // repository; reservations go home without that.
                    if (it.reservation == null) {
                        TaxiCallRepository.setRetryCall(it)
                        TaxiCallRepository.removeCall()
                    }
                    // A call without a biz group passes empty strings for the group id and use
                    // reason.
                    goToTaxiHome(it.bizGroup?.id ?: "", it.bizGroup?.useReason ?: "")
                }
            },
        )
        // Both outcomes close the report dialog; success also shows a custom toast across the
        // bottom, raised 56 dp.
        viewModel.onAsync(
            AfterDispatchingFragmentState::reportProblemSuccess,
            uniqueOnly("reportProblemSuccess"),
            onFail = {
                incorrectReportDialog?.dismissSafely()
            },
            onSuccess = {
                val view = layoutInflater.inflate(LayoutRes.taxi_layout_home_toast, null)
                view.findViewById<TextView>(ViewIds.toast_text)!!
                    .setText(StringResourceIds.taxi_riding_report_incorrect_infos_send_completed)
                val toast = Toast(requireContext())
                toast.view = view
                toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, requireActivity().dpToPx(56))
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
                incorrectReportDialog?.dismissSafely()
            },
        )
        // Among failures, only the generator's not-installed exception gets a dialog, which offers
        // the install; a created intent is run through payConnectLauncher.
        viewModel.onAsync(
            AfterDispatchingFragmentState::createdKakaoPayConnectIntent,
            uniqueOnly("createdKakaoPayConnectIntent"),
            onFail = { error ->
                if (error is KakaoPayIntentGenerator.TalkNotInstalledException) {
                    requireActivity().getTalkInstallDialog().showSafely()
                }
            },
            onSuccess = { intent ->
                payConnectLauncher.launch(intent)
            },
        )
        // The types are copied before going into the selector, so selection state there does not
        // change the loaded model. An empty server title falls back to the 112 report title
        // string, and the selection is bound before the dialog opens.
        viewModel.onAsync(
            AfterDispatchingFragmentState::getEmergencyAsync,
            uniqueOnly("getEmergencyAsync"),
            onFail = { error ->
                requireContext().toast(error.getDefaultMessage(requireContext()))
            },
            onSuccess = { emergency ->
                typeSelector.items = emergency.types.map { it.copy() }.toMutableList()
                var title = emergency.title
                if (title.isEmpty()) {
                    title = getString(StringResourceIds.taxi_riding_report_112_title)
                }
                reportTitle = title
                bindTypeSelection()
                showReportDialog()
            },
        )
        // A prepared message opens the SMS app through sendEmergencySms.
        viewModel.onAsync(
            AfterDispatchingFragmentState::sendEmergencyMessageAsync,
            uniqueOnly("sendEmergencyMessageAsync"),
            onSuccess = { message ->
                sendEmergencySms(message)
            },
        )
        // Answers the check asked for by ClickMultiCall. Ready shows the new-call-type chooser.
        // Not ready sends PET calls to the pet plugin and closes the vertical, and other calls to
        // a multi-call taxi intent carrying multiCallSize.
        return viewModel.onAsync(
            AfterDispatchingFragmentState::isReadyForMakingBusinessCall,
            uniqueOnly("isReadyForMakingBusinessCall"),
            onFail = { error ->
                requireContext().toast(error.getDefaultMessage(requireContext()))
            },
            onSuccess = { isReady ->
                if (isReady) {
                    val activity = requireActivity()
                    createChooseNewCallTypeDialog(
                        activity,
                        TaxiPlugin.analytics,
                        mapOf("category" to "TAXI"),
                        {},
                        {},
                    ).showSafely()
                } else {
                    currentCall?.let {
                        if (it.rideItem.rideItemType == "PET") {
                            startActivity(PetTaxiPlugin.instance.createIntent(requireContext()))
                            finishVertical()
                        } else {
                            startActivity(
                                TaxiPlugin.instance.createIntent(
                                    requireContext(),
                                    isMulti = true,
                                    fromAfterDispatch = true,
                                    fromAfterDispatchMultiCallSize = multiCallSize,
                                )
                            )
                        }
                    }
                }
            },
        )
    }

    /**
     * Single entry point for events from the Compose screen; each branch maps one
     * AfterDispatchEvent to a dialog, launch, analytics event or view-model request.
     */
    internal fun handleEvent(event: AfterDispatchEvent) {
        when (event) {
            is AfterDispatchEvent.GoToHome -> finishVertical()

            is AfterDispatchEvent.DirectCallToDriver -> {
                // An empty phone number is ignored.
                if (event.phoneNumber.isNotEmpty()) {
                    callDriver(event.phoneNumber)
                }
            }

            is AfterDispatchEvent.SendChatMessage -> {
                startActivity(
                    ChatActivity.newIntent(requireContext(), event.callId, event.backToBack, event.isRobotCall)
                )
            }

            is AfterDispatchEvent.ClickPopUp -> {
                // While riding, the analytics action depends on the reservation type. For example,
                // "" logs the regular help event with the ride item's name. "TIME_PLAN" with
                // isReservationRentTimeNotOver false logs the over-time help event without a name.
                // Any other reservation type logs the regular one.
                if (event.isRiding) {
                    if (event.reservationType.isEmpty()) {
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = vehicleName + "_탑승중_도움말",
                                customProps = mapOf("name" to (currentCall?.rideItem?.getEventEnglishName() ?: "")),
                                sectionName = vehicleName,
                            )
                        )
                        standardDialog {
                        }.showSafely()
                    } else {
                        val isTimePlan = event.reservationType == "TIME_PLAN"
                        if (isTimePlan && !event.isReservationRentTimeNotOver) {
                            addNewTiaraEvent(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = vehicleName + "_탑승중_예약초과도움말",
                                    sectionName = vehicleName,
                                )
                            )
                        } else {
                            addNewTiaraEvent(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = vehicleName + "_탑승중_도움말",
                                    customProps = mapOf("name" to (currentCall?.rideItem?.getEventEnglishName() ?: "")),
                                    sectionName = vehicleName,
                                )
                            )
                        }
                        standardDialog {
                        }.showSafely()
                    }
                } else {
                    // popUpType is upper-cased, so matching ignores case; unknown types do
                    // nothing.
                    when (event.popUpType.toUpperCase()) {
                        "BLUE_APP_METER" -> {
                            standardDialog {
                                title(StringResourceIds.taxi_waiting_appmeter_info_title)
                                message(StringResourceIds.taxi_waiting_appmeter_message)
                                icon(ImageSource.IconStyle.InfoIcon)
                                neutralButton {
                                }
                            }.showSafely()
                        }

                        "SILENT_DRIVER" -> {
                            standardDialog {
                                // With no driver, no icon is set. A missing profile image passes
                                // an empty URL with the empty-driver placeholder and a 1 dp
                                // neutral-colour circular border.
                                currentCall?.driver?.let { driver ->
                                    val imageUrl = driver.profileImage ?: ""
                                    val color = ContextCompat.getColor(requireContext(), ColorResources.neutral6)
                                    val borderWidth = requireActivity().dpToPx(1).toFloat()
                                    icon(
                                        ImageSource.UrlImage(
                                            url = imageUrl,
                                            placeHolder = ImageSource.UrlImage.Placeholder.ResourcePlaceholder(TaxiR.drawable.im_driver_empty),
                                            transformation = BorderedCircleTransformation(color, borderWidth),
                                        )
                                    )
                                }
                                title(StringResourceIds.taxi_dispatched_silent_driver_title)
                                message(StringResourceIds.taxi_dispatched_silent_driver_desciption)
                                neutralButton {
                                }
                            }.showSafely()
                        }

                        "NEW_FRANCHISOR", "OTHER_FRANCHISEE_TAXI" -> {
                            // Only the first popup builds the dialog; later ones show it again
                            // only when it is not already showing.
                            if (franchiseeDialog == null) {
                                val (titleRes, descriptionRes) =
                                    if (event.popUpType.toUpperCase() == "NEW_FRANCHISOR") {
                                        StringResourceIds.taxi_dispatched_blue_partners_title to
                                            StringResourceIds.taxi_dispatched_blue_partners_description
                                    } else {
                                        StringResourceIds.taxi_dispatched_other_franchisee_title to
                                            StringResourceIds.taxi_dispatched_other_franchisee_description
                                    }
                                franchiseeDialog = standardDialog {
                                    title(titleRes)
                                    message(descriptionRes)
                                }
                            }
                            val dialog = franchiseeDialog
                            if (dialog != null && !dialog.isShowing) {
                                franchiseeDialog?.showSafely()
                            }
                        }

                        else -> Unit
                    }
                }
            }

            is AfterDispatchEvent.UpdateBizUseReason -> {
                currentCall?.let {
                    requireActivity().showUseCodeDialog(it)
                }
            }

            is AfterDispatchEvent.CancelDispatchedCall -> {
                // Reservation calls go to the reserved-cancel screen and all others to the
                // paid-cancel screen with the back-to-back, no-show and free-call flags. Both go
                // through cancelCallLauncher, so a RESULT_OK shows the waiting dialog.
                val intent = if (event.call.reservation != null) {
                    ReservedCancelActivity.newIntent(requireContext(), event.call)
                } else {
                    PaidCallCancelActivity.newIntent(
                        requireContext(),
                        event.call,
                        event.backToBack,
                        event.noShow,
                        event.isFreeCall,
                    )
                }
                cancelCallLauncher.launch(intent)
            }

            is AfterDispatchEvent.ClickMultiCall -> {
                // Pet taxi goes straight to the pet plugin without the business-call check.
                // Otherwise the size is stored and the view model's answer is handled by the
                // isReadyForMakingBusinessCall observer.
                if (event.isDisableMultiCall) {
                    standardDialog {
                    }.showSafely()
                } else if (event.isPetTaxi) {
                    startActivity(PetTaxiPlugin.instance.createIntent(requireContext()))
                } else {
                    multiCallSize = event.multiCallSize
                    afterDispatchingFragmentViewModel.checkBusinessCall()
                }
            }

            is AfterDispatchEvent.ShowPlatformPeeDialog -> showPeeDialog(event.description)

            is AfterDispatchEvent.ClickBanner -> {
                // Any exception from parsing the URL or starting the activity is caught and
                // ignored.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.landingUrl)))
                } catch (e: Exception) {
                }
            }

            is AfterDispatchEvent.ShareMyLocation -> shareLocation(event.shareUrl, event.estimatedTime)

            is AfterDispatchEvent.NoRidingTaxi -> {
                // && binds tighter than ||, so the report dialog is used unless the call is a
                // reservation in PASSENGER_WAITING or DISPATCHED. For example, a reservation in
                // DISPATCHED opens ReservationReportActivity, while a non-reservation call in any
                // status gets the dialog.
                if (event.taxiCall.status != TaxiCall.Status.PASSENGER_WAITING &&
                    event.taxiCall.status != TaxiCall.Status.DISPATCHED ||
                    !event.taxiCall.isReservationCall()
                ) {
                    showNoRidingReportDialog(event.taxiCall)
                } else {
                    startActivity(ReservationReportActivity.newIntent(requireContext(), event.taxiCall))
                }
            }

            is AfterDispatchEvent.WrongInfoReport -> showWrongInfoReport(event.taxiCall)

            is AfterDispatchEvent.ConnectKakaoPay -> connectKakaoPay()

            is AfterDispatchEvent.ShowEmergencyMessage -> {
                // A null call id is sent as "0".
                afterDispatchingFragmentViewModel.getEmergency(currentCall?.id ?: "0")
            }

            is AfterDispatchEvent.CancelCallEvent -> {
                // Only acts while the cancel-wait dialog is up: the call is synced, then the
                // dialog is closed.
                if (waitingCancelDialog.isShowing) {
                    syncCall()
                    waitingCancelDialog.dismissProgressDialog()
                }
            }

            is AfterDispatchEvent.ShowRidingCautionPopup -> checkRidingNotice()

            is AfterDispatchEvent.ShowCouponPaymentDialog -> {
                // Pet taxi calls do not open the coupon dialog.
                if (!event.isPetTaxi) {
                    currentCall?.let {
                        showCouponPaymentDialog(it)
                    }
                }
            }

            is AfterDispatchEvent.NewTiaraPageViewEvent -> {
                // COMBINATION items report the driver's taxi type name and others the ride item's
                // name; a null name is logged as "".
                val name = if (currentCall?.rideItem?.rideItemType == "COMBINATION") {
                    currentCall?.driver?.driverItem?.getTaxiTypeName()
                } else {
                    currentCall?.rideItem?.getEventEnglishName()
                }
                analytics.resumeScreen(
                    event.header,
                    ScreenType.TIARA,
                    emptyMap(),
                    mapOf("name" to (name ?: "")),
                )
            }

            is AfterDispatchEvent.UpdateTaxiCall -> {
                // Keeps the payment view model's ride item in step with the updated call.
                paymentViewModel.currentTaxiItem = event.taxiCall.rideItem
            }

            is AfterDispatchEvent.ShowStatusActivity -> requireContext().showStatusActivity(event.taxiCall)

            is AfterDispatchEvent.SafeReturnFail -> showSafeReturnResetDialog()

            is AfterDispatchEvent.AfterDispatchState -> screenState = event.state
        }
    }

    /**
     * Used both for the home event and after starting the pet plugin from the business-call
     * observer.
     */
    private fun finishVertical() {
        Navigation.finishVertical(requireActivity())
    }

    /**
     * Observed with the fragment as owner, so it follows the fragment's lifecycle; each non-null
     * connected method logs a card-registration event.
     */
    private fun observePaymentConnection() {
        paymentViewModel.payConnectedPaymentMethod.observe(this) { method ->
            if (method != null) {
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = vehicleName + "_탑승중_카드등록완료",
                        sectionName = vehicleName,
                    )
                )
            }
        }
    }

    /**
     * Each selection closes the emergency dialog and requests a location, using the last known one
     * or else a fresh fix, with the result discarded. It then asks the view model for a message of
     * the selected type. Both subscriptions are bound to the fragment.
     */
    private fun bindTypeSelection() {
        typeSelector.select().subscribeBy(
                onError = {
                },
                onNext = {
                    emergencyDialog?.dismiss()
                    TaxiPlugin.locationProvider.lastLocation
                            .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
                            .subscribe({ }, { }).bind(this@AfterDispatchingFragment)
                    afterDispatchingFragmentViewModel.sendEmergencyMessage(typeSelector.getSelectedItemType())
                },
            ).bind(this@AfterDispatchingFragment)
    }

    // Opens the SMS app addressed to the police emergency number with the prepared text
    private fun sendEmergencySms(message: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:112"))
        intent.putExtra("sms_body", message)
        startActivity(intent)
    }

    /**
     * While the pref says to show it, the driver's number is only dialled through the confirm
     * dialog's positive button, which also carries the do-not-show-again view. Otherwise the
     * number is dialled at once.
     */
    private fun callDriver(number: String) {
        if (RestrictionCallPrefs.isShowDialog) {
            standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.InfoIcon)
                title(StringResourceIds.taxi_waiting_restiction_call_number_popup_title)
                message(StringResourceIds.taxi_waiting_restiction_call_number_popup_message)
                customView(LayoutIds.include_do_not_show_again)
                positiveButton(PositiveButtonBuilder(this@standardDialog, this@AfterDispatchingFragment, number))
            }.showSafely()
        } else {
            makeCall(number)
        }
    }

    internal fun makeCall(number: String) {
        requireContext().makePhoneCall(number, true)
    }

    /**
     * Builds the message from route names, vehicle model and plate, and pick-up time, with null
     * parts as empty text. For example, estimatedTime 600 at 14:50 gives an arrival of now plus
     * 600,000 ms, so hour "15", minute "00", cur_hour "14" and cur_minute "50". A negative
     * estimatedTime leaves out the arrival line.
     */
    internal fun shareSafeMessage(shareUrl: String, estimatedTime: Int) {
        val part1 = format(
            StringResourceIds.taxi_riding_safe_message,
            requireContext(),
            "origin" to (currentCall?.origin?.name ?: ""),
            "destination" to (currentCall?.destination?.name ?: ""),
        )
        val part2 = getString(StringResourceIds.taxi_riding_safe_message_label_vehicle) + " : " +
            (currentCall?.taxi?.model ?: "") + ", " + (currentCall?.taxi?.number ?: "")
        val part3 = getString(StringResourceIds.taxi_riding_safe_message_labe_departure_time) + " : " +
            (currentCall?.driving?.getFormattedPickUpTime(requireContext()) ?: "")

        var part4 = ""
        if (estimatedTime >= 0) {
            val currentMillis = Calendar.getInstance().timeInMillis
            val context = requireContext()
            val arrivalMillis = estimatedTime * 1000 + currentMillis
            part4 = "\n" + format(
                StringResourceIds.taxi_riding_safe_message_estimated_time,
                context,
                "hour" to formatTime(arrivalMillis, "HH"),
                "minute" to formatTime(arrivalMillis, "mm"),
                "cur_hour" to formatTime(currentMillis, "HH"),
                "cur_minute" to formatTime(currentMillis, "mm"),
            )
        }

        val text = "$part1\n\n$part2\n$part3$part4"
        // With no share URL, the template without location is used, and a note that the location
        // cannot be shared is appended.
        if (shareUrl == "") {
            MessageShare.sendCustomMessage(
                requireActivity(),
                TaxiConstants.SAFE_MESSAGE_TEMPLATE_ID,
                text + "\n\n" + getString(StringResourceIds.taxi_riding_safe_message_cannot_sahre_current_location),
                getString(StringResourceIds.taxi_riding_safe_message_app_btn),
                emptyMap(),
            )
        } else {
            val description = getString(StringResourceIds.taxi_riding_safe_message_description)
            val sanitizer = UrlQuerySanitizer()
            // No parameters are registered on the sanitizer, so unregistered ones must be allowed
            // or the token query value would be dropped.
            sanitizer.setAllowUnregisteredParamaters(true)
            sanitizer.parseUrl(shareUrl)
            val token = sanitizer.getValue("token")
            MessageShare.sendCustomMessage(
                requireActivity(),
                TaxiConstants.SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID,
                "$text\n\n$description",
                getString(StringResourceIds.taxi_riding_safe_message_app_btn),
                mapOf(
                    "share_location_button_text" to
                        getString(StringResourceIds.taxi_riding_safe_message_share_current_location),
                    "token" to token.toString(),
                ),
            )
        }
    }

    /**
     * SimpleDateFormat uses the default locale and time zone, so "HH" gives the local 24-hour
     * hour.
     */
    private fun formatTime(millis: Long, format: String): String {
        return SimpleDateFormat(format).format(millis)
    }

    /**
     * Returns early when checkDoubleTab reports a repeated tap. The rest runs in a coroutine
     * because transformPaymentInfo is a suspend function. The dialog gets the ride item's amount
     * as a Long and the possibly transformed payment info.
     */
    private fun showCouponPaymentDialog(
        taxiCall: TaxiCall,
        transformPaymentInfo: suspend (PaymentInfo) -> PaymentInfo = { it },
    ) {
        if (checkDoubleTab()) {
            return
        }
        lifecycleScope.launch {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = vehicleName + "_탑승중_쿠폰함진입",
                    sectionName = vehicleName,
                )
            )
            val couponDialog = RidingChooseCouponDialogFragment()
            val fragmentManager = parentFragmentManager
            val amount = taxiCall.rideItem.getAmount()
            paymentViewModel.currentTaxiItem = taxiCall.rideItem
            val paymentInfo = transformPaymentInfo(paymentViewModel.getPaymentInfo())
            couponDialog.show(
                fragmentManager,
                amount.toLong(),
                paymentInfo,
                paymentViewModel.paymentSetupConfig,
            )
        }
    }

    private fun connectKakaoPay() {
        afterDispatchingFragmentViewModel.createKakaoPayIntent()
    }

    /**
     * The caution dialog is only offered when the ride item has a notice, is a reservation item
     * and the prefs allow it. In every other case the notice is recorded as shown for this call
     * id.
     */
    private fun checkRidingNotice() {
        val call = currentCall ?: return
        val displayAttribute = call.rideItem.displayAttribute
        if (displayAttribute != null && displayAttribute.noticeAvailable && call.rideItem.isReservationItem()) {
            if (LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "") &&
                LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")
            ) {
                showRidingCaution(call)
                return
            }
        }
        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
    }

    /**
     * Returns at once if the notice was already recorded for this call. The dismiss listener
     * records it, so once the dialog is dismissed, later calls for the same call id return at
     * once.
     */
    private fun showRidingCaution(call: TaxiCall) {
        if (LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) return
        if (ridingCautionDialog == null) {
            ridingCautionDialog = RidingCautionDialog.newInstance(call.rideItem)
        }
        if (ridingCautionDialog?.isVisible == false) {
            ridingCautionDialog?.setOnDismissListener {
                LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
            }
            ridingCautionDialog?.show(parentFragmentManager, "TAG_RIDING_CAUTION_DIALOG")
        }
    }

    /**
     * The message is the cancel header, followed by the biz message for biz calls, the
     * online-payment message for other non-offline calls, or nothing for offline payment.
     */
    private fun showNoRidingReportDialog(taxiCall: TaxiCall) {
        var message = getString(StringIds.taxi_after_dispatch_call_cancel_header)
        message += if (currentCall?.isBizCall() == true) {
            getString(StringResourceIds.taxi_report_driver_dialog_biz_message)
        } else if (!isOfflinePayment) {
            getString(StringResourceIds.taxi_riding_report_message2)
        } else {
            ""
        }
        standardDialog {
            message(message)
        }.showSafely()
    }

    private fun showPeeDialog(description: String) {
        standardDialog {
            message(description)
        }.showSafely()
    }

    /**
     * While the pref says to show it, sharing waits for the dialog's positive button; the early
     * return keeps it from also running straight away.
     */
    private fun shareLocation(shareUrl: String, estimatedTime: Int) {
        if (ReassuringMessagePrefs.isShowDialog) {
            val dialog = standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.LocationIcon)
                title(StringResourceIds.taxi_riding_real_time_location_sharing)
                message(StringResourceIds.taxi_riding_safety_message_dialog_title)
                customView(LayoutIds.include_do_not_show_again)
                positiveButton {
                    onClick { shareSafeMessage(shareUrl, estimatedTime) }
                }
                negativeButton {
                }
            }
            // With an accessibility service on, each checkbox change is announced with a checked
            // or unchecked label.
            dialog.findViewById<CheckBox>(app.dialog.ViewIds.cb_do_not_show_again)!!.setOnCheckedChangeListener { button, isChecked ->
                if (requireContext().accessibilityServiceIsEnabled()) {
                    val message = if (isChecked) "선택됨" else "선택안됨"
                    button.viewAccessibilityDelegate(message, getString(StringIds.base_no_show_again))
                }
            }
            dialog.showSafely()
            return
        }
        shareSafeMessage(shareUrl, estimatedTime)
    }

    /**
     * An empty type list shows a common error toast instead of an empty dialog. The previous
     * selection is cleared and any earlier dialog closed, and the new dialog is stored so a
     * selection can close it.
     */
    private fun showReportDialog() {
        if (typeSelector.items.isEmpty()) {
            requireContext().toast(StringIds.base_error_common)
            return
        }
        typeSelector.clearSelectedItem()
        emergencyDialog?.dismissSafely()
        val standardDialog = standardDialog {
            cancelable(true)
            title(reportTitle)
            message(StringResourceIds.taxi_riding_report_112_description)
            list { typeSelector }
        }

        standardDialog.showSafely()
        emergencyDialog = standardDialog
    }

    /**
     * Labels come from a string array. Index 0 is prefilled with the plate number, index 1 with
     * the vehicle model, and the rest with nothing.
     */
    private fun showWrongInfoReport(taxiCall: TaxiCall) {
        val items: Array<CharSequence> =
            resources.getStringArray(ArrayRes.taxi_riding_report_incorrent_infos).asList().toTypedArray<CharSequence>()
        val inputList = items.toList().mapIndexed { index, s ->
            when (index) {
                0 -> IncorrectReportData(s.toString(), currentCall?.taxi?.number, false)
                1 -> IncorrectReportData(s.toString(), currentCall?.taxi?.model, false)
                else -> IncorrectReportData(s.toString(), null, false)
            }
        }

        incorrectReportViewModel.items = inputList.toMutableList()
        val checkedState = booleanArrayOf(false, false, false)
        // Joins the labels of the checked indices with commas and no spaces; for example, checked
        // [true, false, true] gives "first,third".
        fun joinSelectedItems(): String {
            var resultString = ""
            for (i in checkedState.indices) {
                if (checkedState[i]) {
                    resultString += if (resultString.isEmpty()) items[i].toString() else ",${items[i]}"
                }
            }
            return resultString
        }

        val onItemSelected: (Any) -> Unit = {
        }
        // The subscription is bound to the fragment.
        incorrectReportViewModel.select().subscribe(onItemSelected).bind(this@AfterDispatchingFragment)

        // Built only on the first report, then reused; it is shown again only when not already on
        // screen.
        if (incorrectReportDialog == null) {
            incorrectReportDialog = standardDialog {
                cancelable(true)
                title(StringResourceIds.taxi_riding_report_incorrect_infos_dialog_title)
                list { incorrectReportViewModel }
                positiveButton {
                    onClick { afterDispatchingFragmentViewModel.reportProblem(taxiCall, joinSelectedItems()) }
                }
            }
        }
        val dialog = incorrectReportDialog
        if (dialog != null && !dialog.isShowing) {
            incorrectReportDialog?.let {
                it.update {
                }
                it.showSafely()
            }
        }
    }

    /**
     * Shown from onResume when the global fail flag is set, and for SafeReturnFail events.
     */
    private fun showSafeReturnResetDialog() {
        standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            title(getString(StringResourceIds.taxi_safe_return_reset_title))
            message(getString(StringResourceIds.taxi_safe_return_reset_message))
            negativeButton {
            }
            positiveButton {
            }
        }.showSafely()
    }

    /**
     * Implemented by the callback field and passed to the Compose screen.
     */
    interface Callback {
        fun onClick(tiaraSectionName: String, isRiding: Boolean, isReservation: Boolean, adType: String)
        fun onError(errorCode: Int)
        fun onSuccess()
    }

    /**
     * Set through AfterDispatchState events; only HOME lets the screenshot dialog appear.
     */
    enum class ScreenState {
        HOME,
        ROUTE_SELECT,
        SAFE_PLUS,
        SAFE_PLUS_USE_INFORMATION,
        CAUTION_DIALOG,
    }
}
