/*
 * Runs the ride-call creation screen. It inflates a data-bound layout, binds nine activity-scoped
 * view models to it, and relays their events to dialogs, other activities, the map controller and
 * each other. onCreateView registers result listeners, binds the layout variables and starts every
 * observer before the view is returned. onViewCreated then reads the launching intent into
 * callViewModel.init and builds the Compose panels and layout listeners. Most callViewModel
 * LiveData is forwarded into paymentViewModel, and payment, biz and vehicle state flows back into
 * callViewModel, so this fragment keeps those view models in step. Fields such as searchTarget,
 * retryReserveFlag and the dialog references are shared state read across several observers.
 */
package com.kakao.wheel.presentation.fragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.telvelin.HomeTracker
import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.ui.BaseFragment
import app.biz2.BizGroup2
import app.groupselect.GroupSelectorArg
import app.biz.dialog.createGoToBizHomeConfirmDialog
import app.wheel.call.BizViewModel
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.wheel.call.MapDestination
import app.wheel.call.MapViewModel
import app.wheel.call.PaymentViewModel2
import app.wheel.call.RecommendPlaceViewModel
import app.wheel.call.SearchLocationViewModel
import app.wheel.call.SearchViewModel
import app.wheel.call.ServiceTypeViewData
import app.wheel.call.ShowFixedFareInput
import app.wheel.call.ShowReserveDatePicker
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.vectormap.LatLng
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.ui.util.applyHighlight
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.toast
import app.constants.AppConstants
import app.wheel.databinding.FragmentCallViewBinding
import app.wheel.databinding.VehicleRegisterDialogBinding
import app.di5.WheelKoinAware
import app.dialog4.CallDialogs
import app.extension.convertReserveDate
import app.extension.isOffline
import app.extension.showDispatching
import app.extension.showReserveDetailActivity
import app.wheel.message.FareTypeListItem
import app.feedback.PaymentDialogs
import app.feedback.ToastHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.Navigation
import app.dialog.SelectionAdapter
import mapcontrol.HomeMapController
import events.onTransitionComplete
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.get
import app.payment.composable.PaymentSection
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import activity.composables.ReserveFollowUpType
import app.util.toMaterialContext
import payment.tpoint.TPointCalculatorImpl
import io.reactivex.rxjava3.subjects.PublishSubject
import androidx.activity.result.contract.ActivityResultContracts
import coil.transform.CircleCropTransformation
import app.dialog.standardDialog
import app.keyboard.dpToPx
import app.vehicle.VehicleViewModel
import com.kakao.taxi.R
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds no call state of its own beyond dialog handles and flags. All business state lives in the
 * activity-scoped view models, so it outlives this fragment's view.
 */
internal class NewWheelCallFragment : BaseFragment(), WheelKoinAware {

    /**
     * Mirrors the first component of the pair emitted by bizViewModel.hasZenriRa. It is assigned
     * in observeBizViewModel.
     */
    private var hasZenriRa = false
    /**
     * Keeps the current vehicle-register bottom sheet, so that opening a new one first dismisses
     * the old one and its buttons can close it.
     */
    private var vehicleRegisterDialog: Dialog? = null
    /**
     * Replaced on every ShowLoading action. It is dismissed on DismissLoading, on an
     * OutOfMemoryError while showing, and in onDestroyView.
     */
    private var loadingDialog: Dialog? = null
    private var pausedDialog: Dialog? = null
    /**
     * Loaded once in initLoadingAnimation. It stays null if the fragment had no activity then, and
     * in that case showCalculatingFare only clears the icon animation.
     */
    private var loadingIconAnimation: Animation? = null
    /**
     * Together with callViewModel.isShownReserveRetry, this keeps the reserve-retry dialog from
     * opening more than once for this fragment instance.
     */
    private var reserveRetryShown = false
    /**
     * Last picker created by showReserveDatePicker. While it is visible, no second picker is
     * opened and standard error dialogs are suppressed.
     */
    private var reserveDatePicker: ReserveDatePickerFragment? = null
    /**
     * Kept so showStandardErrorDialog can skip a new message while one is still showing.
     */
    private var errorDialog: Dialog? = null
    /**
     * Set in initFromIntent for RETRY_RESERVE and passed into callViewModel.init. While true it
     * suppresses the biz-group toast and lets the groups observer open the retry dialog.
     * showReserveRetryDialog clears it, so only the first groups emission opens the dialog.
     */
    private var retryReserveFlag = false

    /**
     * Cast on first use rather than at construction. A host activity that does not implement
     * HomeMapController fails with ClassCastException the first time the map is touched.
     */
    private val mapController by lazy {
        requireActivity() as HomeMapController
    }
    /**
     * All view models are scoped to the activity, so their state is shared with the activity and
     * survives recreation of this fragment's view.
     */
    private val statusViewModel: CallCreateViewModel by activityViewModel()
    private val searchMapViewModel: SearchLocationViewModel by activityViewModel()
    val searchViewModel: SearchViewModel by activityViewModel()
    private val mapViewModel: MapViewModel by activityViewModel()
    val callViewModel: CallViewModel3 by activityViewModel()
    val paymentViewModel: PaymentViewModel2 by activityViewModel()
    val bizViewModel: BizViewModel by activityViewModel()
    private val recommendViewModel: RecommendPlaceViewModel by activityViewModel()
    private val vehicleViewModel: VehicleViewModel by activityViewModel()

    /**
     * Which location the user is currently searching for. The origin, destination and waypoint
     * click handlers update it, and so does the status observer on a SearchLocationDestination. It
     * is read when addWayPointCommand fires, to pass the waypoint index on.
     */
    private var searchTarget: Where = Where.ORIGIN()
    /**
     * Passed to getTPointRefillAmt in the payment panel to compute the point refill amount for the
     * current fare.
     */
    private val tPointCalculator = TPointCalculatorImpl()
    /**
     * Receives the top of callInfoWrapper on every layout change. It is debounced in
     * observeLayoutChanges before the map padding is updated.
     */
    private val layoutBottomRelay: PublishSubject<Int> = PublishSubject.create()

    /**
     * Inflated lazily on first access with no parent, and then reused for the whole life of this
     * fragment instance. Every onCreateView therefore returns the same root view.
     */
    private val binding: FragmentCallViewBinding by lazy {
        FragmentCallViewBinding.inflate(layoutInflater, null, true)
    }

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is started. Only RESULT_OK re-evaluates the selected vehicle; cancelled results are
     * ignored.
     */
    private val vehicleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                vehicleViewModel.invalidateSelectedVehicle("request_change_car_calling_no_car", true)
            }
        }

    /**
     * Result of the PIN screen launched from requestPin. Success resumes the pending call request
     * in callViewModel, Failed shows a common error toast, and any other result is ignored.
     */
    private val paymentLauncher = registerForActivityResult(PinContract()) { result: PrilaZaResult ->
        when (result) {
            is PrilaZaResult.Success -> callViewModel.requestCallWithPinResult()
            is PrilaZaResult.Failed -> requireActivity().toast(R.string.base_error_common)
            else -> Unit
        }
    }

    companion object {}

    /**
     * The order matters: fragment result listeners exist before any child dialog can deliver a
     * result, and the layout variables are bound before observers begin pushing values into the
     * views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        registerFragmentResultListeners()
        bindViewModels()
        observeViewModels()
        return binding.root
    }

    /**
     * Tears down everything the fragment started before its view goes away: the loading animation,
     * the loading dialogs, every dialog tracked by CallDialogs, and the call view model's own
     * resources.
     */
    override fun onDestroyView() {
        stopLoadingIconAnimation()
        loadingDialog?.dismissSafely()
        dismissLoadingDialogs()
        CallDialogs.dismissAllDialogs()
        callViewModel.onDestroy()
        HomeTracker.updateHomeFinish()
        super.onDestroyView()
    }

    /**
     * Only pausedDialog is dismissed on pause; other dialogs stay open across pause and resume.
     */
    override fun onPause() {
        pausedDialog?.dismissSafely()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        HomeTracker.updateHomeOnResume()
    }

    /**
     * initFromIntent runs first so callViewModel is initialised with the intent extras before the
     * recommended destination fetch and the view setup start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFromIntent()

        recommendViewModel.getRecommendedDestination()
        initView()
        setupAccessibility()
    }

    /**
     * Collapsing the bottom panel to its end state hides the service-type tooltip. The flow is
     * launched in the view lifecycle scope, so it stops with the view.
     */
    private fun initView() {
        val createCallRoot = binding.callBottom.createCallRoot
        createCallRoot.onTransitionComplete()
            .onEach {
                if (binding.callBottom.createCallRoot.currentState == R.id.end) {
                    callViewModel.hideServiceTypeToolTip()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The expanded list and the packed single-row view both read serviceTypeList, so a change
        // of the selected type updates both.
        binding.callBottom.fareTypeWrapper.itemWrapper.setContent {
            ServiceTypeListView(callViewModel)
        }
        binding.callBottom.fareTypePacked.setContent {
            ServiceTypePackedView(callViewModel)
        }
        // The payment row recomposes when the fare, payment info or arrow flag changes. A missing
        // fare counts as 0 for the refill amount, a missing arrow flag shows the arrow, and
        // missing payment info gives a refill of 0.
        binding.callBottom.paymentWrapper.setContent {
            val currentFare by callViewModel.updateCurrentFare.observeAsState()
            val paymentInfo by paymentViewModel.paymentInfo.observeAsState()
            val showPaymentArrow by paymentViewModel.showPaymentArrow.observeAsState()
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PaymentSection(
                    paymentInfo,
                    { paymentViewModel.showPaymentDialog(null) },
                    Modifier.fillMaxWidth().wrapContentHeight(),
                    showPaymentArrow ?: true,
                    paymentInfo?.getTPointRefillAmt(currentFare ?: 0L, tPointCalculator) ?: 0L,
                    interactionSource
                )
            }
        }
        initLoadingAnimation()
        observeLayoutChanges()
    }

    /**
     * Returns without loading anything if the fragment is detached, which leaves
     * loadingIconAnimation null.
     */
    private fun initLoadingAnimation() {
        val activity = activity ?: return
        loadingIconAnimation = AnimationUtils.loadAnimation(activity, R.anim.wheel_anim_rotate)
    }

    /**
     * The 20 ms debounce collapses a burst of layout passes into one padding update that uses the
     * latest top. Stream errors are replaced by 0, and padding is applied on the main thread.
     */
    private fun observeLayoutChanges() {
        layoutBottomRelay.debounce(20L, TimeUnit.MILLISECONDS)
                .onErrorReturn { 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateMapPadding(it) }
            .bind()
        // The toolbar is shown only in call-entry status and only when the panel top rises above
        // the toolbar area. For example, toolbar bottom 200 and status bar bottom 60 give a
        // threshold of 140, so a top of 120 shows the toolbar and 150 hides it.
        binding.callBottom.callInfoWrapper.addOnLayoutChangeListener { _, _, top, _, _, _, _, _, _ ->
            layoutBottomRelay.onNext(top)
            callViewModel.showToolBar(
                (statusViewModel.isCallEntryStatus?.value ?: false) &&
                    top < binding.toolbarBottom.bottom - binding.statusBar.bottom
            )
        }
        // Only acts while searching a location on the map. Top padding is the bottom of the up
        // view and bottom padding is the panel height.
        binding.adjustPanel.addOnLayoutChangeListener { _, _, top, _, _, _, oldTop, _, _ ->
            val status = statusViewModel.status.value
            if (status is MapDestination.SearchLocationDestination) {
                mapViewModel.updateMapPadding(Rect(0, binding.up.bottom, 0, binding.adjustPanel.height))
                val latitude = status.latitude
                val longitude = status.longitude
                // The camera is re-centred only when both coordinates are known and the panel top
                // did not move, or on its first layout where oldTop is 0. A panel that is still
                // sliding therefore does not keep re-centring the map.
                if (latitude != null && longitude != null && (oldTop == top || oldTop == 0)) {
                    mapViewModel.updateCamera(latitude, longitude)
                }
            }
        }
    }

    /**
     * Besides marking views as buttons for accessibility services, this also installs the call
     * button's click listener, which starts createCallRequest.
     */
    private fun setupAccessibility() {
        binding.changePhone.setA11YButtonType()
        binding.checkPhoneText.setA11YButtonType()
        binding.callBottom.originView.setA11YButtonType()
        binding.callBottom.originDestinationWrapper.originView.setA11YButtonType()
        binding.callBottom.originDestinationWrapper.destinationWrapper.setA11YButtonType()
        binding.callBottom.originDestinationWrapper.addWayPoint.setupAccessibility { it.className = Button::class.java.name }
        binding.callBottom.reserveButton.setupAccessibility { it.className = Button::class.java.name }
        binding.callBottom.callButton.setA11YButtonType()
        binding.callBottom.callButton.setOnClickListener { callViewModel.createCallRequest() }
        binding.callBottom.noRecommendDestinationWrapper.onlyDestinationFind.setA11YButtonType()
        binding.callBottom.noRecommendDestinationWrapper.addWayPoint.setupAccessibility { it.className = Button::class.java.name }
        // The reserve-date description is built from the date and time currently held in
        // updateReserveButtonView.
        binding.callBottom.reserveDateButton.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = "예약됨, " + callViewModel.updateReserveButtonView.value?.date + "요일, " + callViewModel.updateReserveButtonView.value?.time
        }
    }

    /**
     * Both listeners are registered on childFragmentManager with this fragment as lifecycle owner,
     * matching the manager used to show the biz selector and contact chooser dialogs.
     */
    private fun registerFragmentResultListeners() {
        childFragmentManager.setFragmentResultListener("req_key_biz_selector", this) { requestKey, bundle ->
            when (requestKey) {
                "req_key_biz_selector" -> {
                    val result = BizGroupSelectorDialogFragment.parseResultBundle(bundle)
                    // On success the selected use reasons are joined with commas, so reasons a and
                    // b become "a,b". If the user leaves without choosing while no biz group
                    // exists yet, the host activity is finished.
                    if (result is SubmitResult.Success) {
                        val useReason = result.useReason.joinToString(",")
                        bizViewModel.setBizGroup(result.group, true, useReason, result.group.id)
                    } else if (bizViewModel.hasBizGroup().not()) {
                        activity?.finish()
                    }
                }
            }
        }

        // The user's own number selects the own phone. Another contact passes both its number and
        // name. A null contact is ignored.
        PrileNiaDialogFragment.setFragmentResultListener(childFragmentManager, this, { contact: Contact? ->
            when (contact) {
                Contact.Myself -> callViewModel.selectPhoneMyNumber()
                is Contact.OtherContact -> callViewModel.updateOtherPhoneNumberAndPayment(contact.number, contact.name)
                else -> Unit
            }
        })
    }

    /**
     * Sets the data binding variables. LiveData read by the layout uses the fragment itself as
     * lifecycle owner.
     */
    private fun bindViewModels() {
        binding.run {
            lifecycleOwner = this@NewWheelCallFragment
            mapViewModel = this@NewWheelCallFragment.mapViewModel
            callViewModel = this@NewWheelCallFragment.callViewModel
            searchViewModel = this@NewWheelCallFragment.searchViewModel
            searchMapViewModel = this@NewWheelCallFragment.searchMapViewModel
            statusViewModel = this@NewWheelCallFragment.statusViewModel
            recommendViewModel = this@NewWheelCallFragment.recommendViewModel
            recommendDestinationList = this@NewWheelCallFragment.recommendViewModel.shortCutDestinationList
            paymentViewModel = this@NewWheelCallFragment.paymentViewModel
            bizViewModel = this@NewWheelCallFragment.bizViewModel
        }
    }

    /**
     * Reads the launch intent. The follow-up type extra is read twice: once to detect ADDITIONAL,
     * and once to choose a dialog. A missing category_id becomes -1, and is_biz defaults to false.
     */
    private fun initFromIntent() {
        val activity = requireActivity()
        val isBiz = activity.intent.getBooleanExtra("is_biz", false)
        val isAdditional =
            (activity.intent.getSerializableExtra("key_is_transition_by") as ReserveFollowUpType?) == ReserveFollowUpType.ADDITIONAL
        var isFlag = false
        when (activity.intent.getSerializableExtra("key_is_transition_by") as ReserveFollowUpType?) {
            // A reserve cancelled for no-show opens the customer-centre dialog, whose callback
            // fetches biz groups for biz calls. It sets isFlag so callViewModel.init also receives
            // true.
            ReserveFollowUpType.RESERVE_CANCEL_BY_NO_SHOW -> {
                CallDialogs.showConnectCustomerCenter(
                    requireActivity(),
                    activity.intent.getParcelableExtra<WheelCall>("key_reserve_inform"),
                    { if (isBiz) bizViewModel.fetchGroups() }
                )
                isFlag = true
            }

            // For a biz call the groups are fetched first, and the groups observer then opens the
            // retry dialog. A personal call opens it at once.
            ReserveFollowUpType.RETRY_RESERVE -> {
                retryReserveFlag = true
                if (isBiz) {
                    bizViewModel.fetchGroups()
                } else {
                    showReserveRetryDialog()
                }
            }

            else -> Unit
        }

        callViewModel.init(
            WheelPlugin.pluginContext.locationApi.bind(activity),
            isAdditional,
            activity.intent.getIntExtra("category_id", -1),
            isBiz,
            retryReserveFlag || isFlag,
        )
    }

    /**
     * Each observer uses viewLifecycleOwner, so every subscription ends when the view is
     * destroyed.
     */
    private fun observeViewModels() {
        observeCallViewActions(callViewModel)
        observePaymentViewModel(paymentViewModel)
        observeBizViewModel(bizViewModel)
        observeVehicleState(vehicleViewModel)
        observeMapViewModel(mapViewModel)
        observeStatus(statusViewModel)
        observeReserveWayPoints(searchViewModel)
        observeSearchMap(searchMapViewModel)
        observeRecommendViewModel(recommendViewModel)
    }

    /**
     * Maps each ViewAction from the call view model to a dialog, a navigation step or a call into
     * another view model. Unmatched actions are ignored.
     */
    private fun observeCallViewActions(vm: CallViewModel3) {
        vm.viewAction.observe(viewLifecycleOwner) { event: CallViewModel3.ViewAction ->
            when (event) {
                is CallViewModel3.ViewAction.ShowStandardItemInfo -> CallDialogs.showStandardItemInfo(requireActivity(), event.isBiz)
                is CallViewModel3.ViewAction.ShowEconomyItemInfo -> CallDialogs.showEconomyItemInfo(requireActivity(), event.isBiz)
                is CallViewModel3.ViewAction.ShowPremiumItemInfo -> CallDialogs.showPremiumItemInfo(requireActivity(), event.premiumProperty, event.isCovidEventOn, event.isBiz)
                is CallViewModel3.ViewAction.ShowVerticalPopup -> WheelPlugin.pluginContext.categoryApi.showVerticalPopup(requireActivity(), event.categoryId)
                is CallViewModel3.ViewAction.BizAction -> handleDialogType(event.type)
                is CallViewModel3.ViewAction.ShowPrileNia -> PrileNiaDialogFragment.newInstance(
                    defaultContactToMyself = event.isSelectedMine,
                    selectedContactNumber = event.phoneNumber
                ).show(childFragmentManager, "contact_chooser")
                is CallViewModel3.ViewAction.CheckOriginDestination -> showCheckOriginDestination(event.callRequest)
                is CallViewModel3.ViewAction.ShowFareTypeDialog -> showFareTypeDialog(event.fareTypeList, event.showFixedFareInput, event.selectedFareTypePosition, event.isBusanEvent, paymentViewModel.getCouponListForSelectFare())
                is CallViewModel3.ViewAction.ShowOrigin5kmFarDialog -> CallDialogs.showOrigin5kmFarDialog(this, callViewModel, event.callRequest)
                is CallViewModel3.ViewAction.ShowLoading -> showLoading()
                is CallViewModel3.ViewAction.DismissLoading -> dismissLoadingDialog()
                is CallViewModel3.ViewAction.ShowDispatching -> openDispatching(event.call)
                is CallViewModel3.ViewAction.ShowReserveDetail -> openReserveDetail(event.call)
                is CallViewModel3.ViewAction.CallApiBadRequest -> vm.handleCallApiBadRequest(event.error, event.callRequest)
                is CallViewModel3.ViewAction.ServiceTypeUnable -> CallDialogs.showServiceTypeUnable(requireActivity(), event.text)
                is CallViewModel3.ViewAction.UnableByBiz -> CallDialogs.showUnableByBiz(requireActivity(), event.text)
                is CallViewModel3.ViewAction.ShowSearchMap -> moveToSearchMap(event.location)
                is CallViewModel3.ViewAction.ShowLimitedUser -> PaymentDialogs.showLimitedUserDialog(requireActivity()) { }
                is CallViewModel3.ViewAction.ShowMessageDialog -> showStandardErrorDialog(event.message)
                is CallViewModel3.ViewAction.ShowPayPasswordLimit -> CallDialogs.showPayPasswordLimitDialog(requireActivity())
                is CallViewModel3.ViewAction.ShowKakaoPayConnect -> showKakaoPayDialog()
                is CallViewModel3.ViewAction.ShowTPointError -> showTPointError(event.errorCode)
                is CallViewModel3.ViewAction.ShowPaymentDialog -> paymentViewModel.showPaymentDialog(event.onSuccessPayment)
                is CallViewModel3.ViewAction.GoToCallEntry -> statusViewModel.goToCallEntryStatus()
                is CallViewModel3.ViewAction.ChangeVehicle -> handleVehicleChange(event.code)
                else -> Unit
            }
        }
        // Origin search opens only while the screen is in call-entry status. Destination and
        // waypoint clicks are checked for an active call inside their handlers instead.
        callViewModel.originCommand.observe(viewLifecycleOwner) { if (statusViewModel.isCallEntryStatus.value == true) { onOriginClicked() } }
        callViewModel.destinationCommand.observe(viewLifecycleOwner) { onDestinationClicked() }
        // Converts the emitted payment method into the PIN contract's method and launches PIN
        // entry. The result comes back through paymentLauncher.
        callViewModel.requestPin.observe(viewLifecycleOwner) { paymentLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(it))) }
        callViewModel.updateReserveDate.observe(viewLifecycleOwner) { paymentViewModel.updateReserveDate(it) }
        callViewModel.waypointCommand.observe(viewLifecycleOwner) { onWayPointClicked() }
        callViewModel.showUnknownError.observe(viewLifecycleOwner) { showCommonError() }
        callViewModel.updateOrigin.observe(viewLifecycleOwner) { onOriginUpdated(it) }
        callViewModel.showPinLock.observe(viewLifecycleOwner) { showPinLockDialog() }
        callViewModel.updateCallButtonView.observe(viewLifecycleOwner) { updateCallButtonStyle(it) }
        callViewModel.isDriverCalling.observe(viewLifecycleOwner) { paymentViewModel.updateIsCalling(it) }
        callViewModel.showErrorDialog.observe(viewLifecycleOwner) { showErrorDialog(it) }
        callViewModel.initPayment.observe(viewLifecycleOwner) { paymentViewModel.initPaymentInfo() }
        callViewModel.updateCurrentFare.observe(viewLifecycleOwner) { paymentViewModel.updateCurrentFare(it) }
        // While a fare is being calculated, the short loading icon spins, the panel snaps back to
        // its start state and scroll transitions are disabled. When calculation ends the animation
        // is cleared and scrolling is re-enabled, subject to upDownScrollEnabled.
        callViewModel.showCalculatingFare.observe(viewLifecycleOwner) { show ->
            if (show && loadingIconAnimation != null) binding.callBottom.fareTypeWrapper.loadingIconShort.animation = loadingIconAnimation else binding.callBottom.fareTypeWrapper.loadingIconShort.clearAnimation()
            resetCallRootState()
            setScrollTransitionEnabled(show.not())
        }
        // The service-type visibility is forwarded to the payment view model before the layout is
        // adjusted.
        callViewModel.showFareType.observe(viewLifecycleOwner) { show ->
            paymentViewModel.updateShowServiceTypes(show)
            if (show) {
                val createCallRoot = binding.callBottom.createCallRoot
                // Let the fare type area wrap its content in the start state once the layout is measured
                createCallRoot.doOnLayout {
                    // Replaces the start constraint set with a copy whose fare_type_wrapper height
                    // is WRAP_CONTENT, so the start state fits however many service types are
                    // shown.
                    createCallRoot.updateState(
                        R.id.start,
                        ConstraintSet().apply {
                            clone(createCallRoot.getConstraintSet(R.id.start))
                            constrainHeight(R.id.fare_type_wrapper, ConstraintSet.WRAP_CONTENT)
                            applyTo(createCallRoot)
                        }
                    )
                }
            }
        }
        callViewModel.updatePhoneNumber.observe(viewLifecycleOwner) { paymentViewModel.updateSelectPhoneNumber(it) }
        callViewModel.updateDestination.observe(viewLifecycleOwner) { recommendViewModel.destinationUpdated(it) }
        // Actions are deferred until the fragment is resumed, so an action emitted while paused
        // runs on return.
        callViewModel.onResume.observe(viewLifecycleOwner) { action -> lifecycleScope.launchWhenResumed { action() } }
        callViewModel.showToast.observe(viewLifecycleOwner) { message -> activity?.toast(message) }
        callViewModel.selectedServiceType.observe(viewLifecycleOwner) { serviceType -> paymentViewModel.updateServiceType(serviceType) }
        callViewModel.upDownScrollEnabled.observe(viewLifecycleOwner) { setScrollTransitionEnabled(it) }
        // The call button area is raised by 20 dp while the fare wrapper is shown and flat
        // otherwise.
        callViewModel.showFareWrapper.observe(viewLifecycleOwner) { show -> binding.callBottom.callButtonWrapper.elevation = requireActivity().dpToPx(if (show) 20 else 0).toFloat() }
        // The destination row is 48 dp tall with a waypoint and 56 dp without. The update is
        // skipped if the fragment is detached.
        callViewModel.hasWayPoint.observe(viewLifecycleOwner) { hasWaypoint ->
            val context = activity ?: return@observe
            callViewModel.updateDestinationHeight(context.dpToPx(if (hasWaypoint) 48 else 56))
        }
        callViewModel.showReserveDateTimePicker.observe(viewLifecycleOwner) { showReserveDatePicker -> showReserveDatePicker(showReserveDatePicker) }
        callViewModel.showReserveChangeCancelDialog.observe(viewLifecycleOwner) { showReserveChangeCancelDialog() }
        // Any change of the reserve button clears an offline payment method.
        callViewModel.updateReserveButtonView.observe(viewLifecycleOwner) { if (paymentViewModel.getPaymentMethod()?.isOffline() == true) paymentViewModel.clearPayment() }
        // When the retry date is set, the returned service type is re-selected. A null result
        // changes nothing.
        callViewModel.setRetryReserveDateComplete.observe(viewLifecycleOwner) { serviceType -> if (serviceType != null) callViewModel.changeRideItem(serviceType) }
        callViewModel.fareMapUpdated.observe(viewLifecycleOwner) { paymentViewModel.fareMapUpdated(it) }
        // true clears the coupon; false or null picks the default coupon again.
        callViewModel.unsetSelectedCoupon.observe(viewLifecycleOwner) { if (it == true) paymentViewModel.clearCoupon() else paymentViewModel.updateCouponByDefault() }
    }

    private fun observeVehicleState(vm: VehicleViewModel) {
        // selectedVehicle emits a pair that is destructured into code and vehicle before being
        // forwarded.
        vm.selectedVehicle.observe(viewLifecycleOwner) { (code, vehicle) -> callViewModel.updateVehicle(code, vehicle) }
        vm.vehicleList.observe(viewLifecycleOwner) { callViewModel.updateHasMultipleVehicle(it) }
        vm.cancelChangeVehicleEvent.observe(viewLifecycleOwner) { callViewModel.cancelChangeVehicle() }
    }

    /**
     * Payment changes flow back into callViewModel. With no payment info, the method is null and
     * points count as not applied.
     */
    private fun observePaymentViewModel(vm: PaymentViewModel2) {
        vm.paymentInfo.observe(viewLifecycleOwner) { info ->
            callViewModel.updateSelectedPayment(info?.paymentMethod)
            callViewModel.updateTPoint(info?.isPointApplied() ?: false, info?.tPoint)
        }
        vm.showToast.observe(viewLifecycleOwner) { message -> activity?.toast(message) }
        vm.showUnknownError.observe(viewLifecycleOwner) { showCommonError() }
        vm.showUnknownErrorToast.observe(viewLifecycleOwner) { showCommonError() }
        vm.appliedCoupons.observe(viewLifecycleOwner) { callViewModel.updateAppliedCoupons(it) }
        vm.firstCoupon.observe(viewLifecycleOwner) { coupon -> callViewModel.updateFirstCoupon(coupon) }
        vm.tPointEnabled.observe(viewLifecycleOwner) { callViewModel.updateTPointEnabled(it) }
    }

    private fun observeBizViewModel(vm: BizViewModel) {
        // The whole pair goes to callViewModel, while only its first component is stored locally.
        vm.hasZenriRa.observe(viewLifecycleOwner) {
            callViewModel.updateHasBizGroup(it)
            hasZenriRa = it.first
        }
        vm.bizLogoUrl.observe(viewLifecycleOwner) { url ->
            if (url.isNotEmpty() && callViewModel.isBiz.value == true) {
                val context = context ?: return@observe
                binding.bizCompanyLogo.load(url) {
                    size(context.dpToPx(32), context.dpToPx(32))
                    error(R.drawable.ic_32_business)
                    transformations(CircleCropTransformation())
                }
            } else {
                binding.bizCompanyLogo.setImageResource(R.drawable.ic_32_business)
            }
        }
        // The group and its payment settings go to both view models. The confirmation toast naming
        // the group is skipped during a reserve retry and when the group has no name.
        vm.updateBizGroup.observe(viewLifecycleOwner) {
            callViewModel.updateBizGroup(it.bizGroup, it.hasMoreGroup, it.bizReason, it.bizIsPayByPoint, it.bizPayInitInfo)
            paymentViewModel.updateBizGroup(it.bizGroup, it.bizIsPayByPoint, it.bizPayInitInfo)
            val activity = activity ?: return@observe
            val name = it.bizGroup?.name
            if (name != null && retryReserveFlag.not()) {
                activity.toast(format(R.string.wheel_call_biz_select_toast, activity, "group" to name))
            }
        }
        // Group lists only open the retry dialog during the retry flow started in initFromIntent.
        // Because the dialog clears the flag, later emissions do nothing.
        vm.groups.observe(viewLifecycleOwner) {
            if (retryReserveFlag) {
                showReserveRetryDialog(it)
            }
        }
    }

    /**
     * The flag is cleared before any early return, so even a missing reserve extra ends the retry
     * flow. The dialog opens only if neither this fragment nor callViewModel has recorded it for
     * this call id.
     */
    private fun showReserveRetryDialog(bizGroups: List<BizGroup2>? = null) {
        val activity = activity ?: return
        retryReserveFlag = false
        val call = activity.intent.getParcelableExtra<WheelCall>("key_reserve_inform") ?: return
        if (!reserveRetryShown && !callViewModel.isShownReserveRetry(call.id)) {
            val onChange: () -> Unit = { }
            callViewModel.putShownReserveRetry(call.id, true)
            // Confirming logs the tracker event and re-applies the previous call's origin and
            // destination through the status view model. The change callback does nothing.
            CallDialogs.showReserveChangeDialog(requireActivity(), onChange) {
                HomeTracker.addShowReserveRetryDialogEvent(false)
                lifecycleScope.launch {
                    onLocationSelected(call.origin, call.destination)
                }
            }
            reserveRetryShown = true
        }
    }

    /**
     * initMovedMapLocation is called before observing. Every non-null moved location then triggers
     * a place lookup for its coordinates.
     */
    private fun observeMapViewModel(vm: MapViewModel) {
        vm.initMovedMapLocation()
        vm.movedMapLocation.observe(viewLifecycleOwner) { location: LatLng? ->
            location?.apply {
                searchMapViewModel.getPlaceByLocation(latitude, longitude)
            }
        }
        vm.updateCompassPositionCommand.observe(viewLifecycleOwner) { updateCompassPosition() }
        vm.systemPaddingStatusBar.observe(viewLifecycleOwner) { height -> binding.callBottom.createCallRoot.setStatusBarHeight(height) }
        vm.cameraMoveEnded.observe(viewLifecycleOwner) {
            // The centre marker is shown after a camera move only while searching a location on
            // the map.
            binding.mapCenterMarker.visibility = if (statusViewModel.status.value is MapDestination.SearchLocationDestination) View.VISIBLE else View.GONE
        }
    }

    /**
     * On entering a location search, the search target is taken from the destination. On any
     * status other than location search, the centre marker is hidden after the status is handled.
     */
    private fun observeStatus(vm: CallCreateViewModel) {
        vm.status.observe(viewLifecycleOwner) { destination ->
            val isStatus = destination is MapDestination.SearchLocationDestination
            if (isStatus) {
                searchTarget = (destination as MapDestination.SearchLocationDestination).where
            }
            handleStatusChange(destination)

            if (isStatus.not()) {
                binding.mapCenterMarker.visibility = View.GONE
            }
        }
    }

    /**
     * A new waypoint is added with the index of the waypoint currently being searched, and the
     * screen then moves to the waypoint-stop status.
     */
    private fun observeSearchMap(vm: SearchLocationViewModel) {
        vm.addWayPointCommand.observe(viewLifecycleOwner) { request ->
            searchViewModel.addTempWayPoints(request, (searchTarget as Where.WAYPOINT?)?.index)
            statusViewModel.goToSearchWayStopStatus()
        }

        // The command emits a pair of item and Where target, and the target is converted to a
        // SearchTarget for the history entry.
        vm.addHistoryCommand.observe(viewLifecycleOwner) { (item, target) ->
            searchViewModel.addHistory(item, target.toSearchTarget())
        }
    }

    private fun observeReserveWayPoints(vm: SearchViewModel) {
        vm.setReserveWayPointsCommand.observe(viewLifecycleOwner) {
            callViewModel.setWaypoint(it)
        }
    }

    private fun observeRecommendViewModel(vm: RecommendPlaceViewModel) {
        vm.recommendedDestinationList.observe(viewLifecycleOwner) { list -> callViewModel.updateRecommendDestination(list) }
    }

    /**
     * Origin is applied before destination, and a null argument leaves that location unchanged. It
     * is also called from the reserve-retry dialog to restore a previous route.
     */
    fun onLocationSelected(origin: LocationItem?, destination: LocationItem?) {
        if (origin != null) {
            createSearchHandler(SearchTarget.Origin)(origin)
        }
        if (destination != null) {
            createSearchHandler(SearchTarget.Destination)(destination)
        }
    }

    /**
     * The Date is interpreted in the device's default time zone before being passed on as a
     * ZonedDateTime.
     */
    fun setRetryReserveDate(date: Date) {
        callViewModel.setRetryReserveDate(ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()))
    }

    /**
     * Returns the status view model setter matching the target; the when is exhaustive over the
     * three SearchTarget kinds.
     */
    private fun createSearchHandler(where: SearchTarget): (LocationItem) -> Unit = when (where) {
        SearchTarget.Origin -> { item -> statusViewModel.setOrigin(item) }
        SearchTarget.Destination -> { item -> statusViewModel.setDest(item) }
        is SearchTarget.Waypoint -> { item -> statusViewModel.setWaypoint(item) }
    }

    /**
     * The compass is moved above the current-location button only in search-map status; a null
     * status counts as false.
     */
    private fun updateCompassPosition() {
        if (true == statusViewModel.isSearchMapStatus.value) {
            mapController.setCompassAbove(binding.centerCurrentLocation)
        }
    }

    /**
     * Entering a location, where or waypoints search collapses the bottom panel to its start
     * state. Other statuses leave it as it is.
     */
    private fun handleStatusChange(status: MapDestination) {
        when (status) {
            is MapDestination.SearchLocationDestination, is MapDestination.WhereDestination, is MapDestination.WaypointsDestination -> {
                resetCallRootState()
            }
            else -> Unit
        }
    }

    private fun handleDialogType(type: CallViewModel3.BizActionType) {
        when (type) {
            // The biz-home confirmation dialog receives two dependencies resolved from Koin, and
            // it is not shown when the fragment is detached.
            CallViewModel3.BizActionType.GotoBizHome -> {
                activity?.let {
                    createGoToBizHomeConfirmDialog(
                        it,
                        get(),
                        get(),
                        AppConstants.PRODUCT_NAME
                    ).showSafely()
                }
            }
            // Manual and automatic group selection open the same selector. Its request key matches
            // the listener in registerFragmentResultListeners, so the choice returns there, and
            // the current group id is preselected.
            CallViewModel3.BizActionType.SelectBizGroupList,
            CallViewModel3.BizActionType.AutoSelectBizGroupList -> BizGroupSelectorDialogFragment().apply {
                show(
                    childFragmentManager,
                    GroupSelectorArg(
                        "req_key_biz_selector",
                        AppConstants.SERVICE_ID,
                        AppConstants.PRODUCT_NAME,
                        selectedGroupId = bizViewModel.bizGroupId,
                    ),
                    "req_key_biz_selector"
                )
            }
            else -> Unit
        }
    }

    /**
     * This code means the user has no registered car, so the register dialog is offered. Every
     * other code is passed straight to the vehicle view model.
     */
    private fun handleVehicleChange(code: String) {
        when (code) {
            "request_change_car_calling_no_car" -> {
                showVehicleRegisterDialog(code)
            }
            else -> vehicleViewModel.changeVehicle(code)
        }
    }

    /**
     * Ignored during an active call. The search starts from the call option's origin or, failing
     * that, from the last emitted origin.
     */
    private fun onOriginClicked() {
        if (callViewModel.isCalling()) {
            return
        }
        val origin = callViewModel.getCallOption().origin ?: callViewModel.updateOrigin.value
        searchTarget = Where.ORIGIN(origin)
        statusViewModel.searchOrigin(origin)
    }

    /**
     * A null origin resets the origin; otherwise the map origin is set from it.
     */
    private fun onOriginUpdated(origin: LocationRequest?) {
        if (origin == null) {
            resetOrigin()
            return
        }
        setMapOriginFromLocation(origin)
    }

    /**
     * The map origin is set only when both coordinates are present and the activity is not
     * finishing. Missing coordinates fall through to resetOrigin.
     */
    private fun setMapOriginFromLocation(location: LocationRequest) {
        val activity = activity ?: return
        val (lat, lng) = location
        if (lat != null && lng != null) {
            if (activity.isFinishing) return
            mapController.setMapOrigin(location)
            return
        }
        resetOrigin()
    }

    private fun resetOrigin() {
    }

    /**
     * Ignored during an active call; the search starts from the current destination of the call
     * option.
     */
    private fun onDestinationClicked() {
        if (callViewModel.isCalling()) {
            return
        }
        with(callViewModel.getCallOption()) {
            searchTarget = Where.DESTINATION(destination)
            statusViewModel.searchDestination(destination)
        }
    }

    /**
     * Ignored during an active call. The search target becomes a waypoint built with
     * Where.WAYPOINT defaults.
     */
    private fun onWayPointClicked() {
        if (callViewModel.isCalling()) {
            return
        }
        searchTarget = Where.WAYPOINT()
        statusViewModel.handleWayPointClicked()
    }

    /**
     * Only switches to search-map status from the home status. A null location passes null
     * coordinates, and the target is the origin.
     */
    private fun moveToSearchMap(location: LocationRequest?) {
        if (statusViewModel.status.value !is MapDestination.HomeDestination) return
        statusViewModel.goToSearchMapStatus(location?.lat, location?.lng, Where.ORIGIN(), false)
    }

    private fun showPinLockDialog() {
        val activity = activity ?: return
        CallDialogs.showPinLock(activity)
    }

    /**
     * Biz calls use the yellow button background and text colours, and personal calls use the blue
     * ones.
     */
    private fun updateCallButtonStyle(isBiz: Boolean) {
        val activity = activity ?: return
        binding.callBottom.callButton.background = ContextCompat.getDrawable(activity, if (isBiz) R.drawable.wheel_btn_round_yellow else R.drawable.wheel_btn_round_blue)
        binding.callBottom.callButton.setTextColor(ContextCompat.getColorStateList(activity, if (isBiz) R.color.wheel_btn_yellow_text else R.color.wheel_btn_blue_text))
    }

    /**
     * Skipped when the fragment is detached or the activity is finishing, so the dialog is never
     * attached to a dying window.
     */
    private fun showFareTypeDialog(fareTypeList: List<FareTypeListItem>, showFixedFareInput: ShowFixedFareInput, selectedFareTypePosition: Int, isBusanEvent: Boolean, couponList: List<WheelCoupon>) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        CallDialogs.showSelectFareTypeDialog(activity, callViewModel, fareTypeList, showFixedFareInput, selectedFareTypePosition, isBusanEvent, couponList)
    }

    /**
     * Returns early if the panel is already in its start state, so no transition is started again.
     */
    private fun resetCallRootState() {
        if (binding.callBottom.createCallRoot.currentState == R.id.start) {
            return
        }
        binding.callBottom.createCallRoot.transitionToState(R.id.start)
    }

    private fun showReserveChangeCancelDialog() {
        val list = requireActivity().resources.getStringArray(R.array.wheel_reserve_change_cancel_items).toList()
        // The dialog lists the items of the wheel_reserve_change_cancel_items string array and
        // receives this fragment.
        standardDialog(this, ReserveChangeDialog(list, this)).showSafely()
    }

    /**
     * A second picker is not opened while one is visible. The picker is limited to the min and max
     * times given by the view model and preset to the given time, and the chosen time is converted
     * before being stored.
     */
    private fun showReserveDatePicker(showReserveDatePicker: ShowReserveDatePicker) {
        if (reserveDatePicker?.isVisible == true) {
            return
        }
        val builder = ReserveDatePickerFragment.Builder()
        builder.setCustomTime(showReserveDatePicker.presetReserveDateTime)
        builder.setMinAvailableTime(showReserveDatePicker.reserveAvailableMinTime)
        builder.setMaxAvailableTime(showReserveDatePicker.reserveAvailableMaxDate)
        builder.setIsBizCall(callViewModel.isBiz.value == true)
        builder.setOnClickListener { dateTime: ZonedDateTime ->
            callViewModel.setReserveDate(dateTime.convertReserveDate(requireContext()))
        }
        reserveDatePicker = builder.create()
        reserveDatePicker?.show(childFragmentManager, null)
    }

    /**
     * Applies only in home status, and only when the panel top differs from the root height.
     * Bottom padding is the panel height minus that top: a 900 px panel with top 500 leaves 400 px
     * of the map covered.
     */
    private fun updateMapPadding(layoutHeight: Int) {
        if (statusViewModel.status.value is MapDestination.HomeDestination && binding.root.height != layoutHeight) {
            mapViewModel.updateMapPadding(Rect(0, binding.up.bottom, 0, binding.callBottom.createCallRoot.height - layoutHeight))
        }
    }

    private fun showErrorDialog(errorMsg: String) {
        val activity = activity ?: return
        CallDialogs.showErrorDialog(activity, errorMsg)
    }

    /**
     * Skipped while another standard error dialog is showing or the reserve date picker is
     * visible, so messages do not stack.
     */
    private fun showStandardErrorDialog(errorMsg: String) {
        val activity = activity ?: return
        if (errorDialog?.isShowing == true) return
        if (reserveDatePicker?.isVisible == true) return
        errorDialog = standardDialog(activity) {
            message(errorMsg)
        }
        errorDialog?.showSafely()
    }

    private fun showCheckOriginDestination(callRequest: CallRequest) {
        val activity = activity ?: return
        CallDialogs.showCheckOriginDestination(activity, callViewModel, callRequest)
    }

    private fun showKakaoPayDialog() {
        val activity = activity ?: return
        CallDialogs.showKakaoPayConnect(activity)
    }

    /**
     * Opens the dispatching screen for the created call, applies the slide animations and finishes
     * the host, so back does not return to call creation.
     */
    private fun openDispatching(call: WheelCall) {
        val activity = activity ?: return
        activity.showDispatching(call, true)
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        activity.finish()
    }

    /**
     * Same hand-off as openDispatching, for a reserved call opening its detail screen.
     */
    private fun openReserveDetail(call: WheelCall) {
        activity?.let { activity ->
            activity.showReserveDetailActivity(call, true)
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            activity.finish()
        }
    }

    private fun showCommonError() {
        ToastHelper.toast(R.string.wheel_error_common)
    }

    /**
     * The vehicle screen's result comes back through vehicleLauncher, which re-evaluates the
     * selected vehicle on success.
     */
    private fun launchVehicleRegister() {
        val intent = Navigation.vehicle(requireContext(), "DRIVER", null, "DEFAULT")
        vehicleLauncher.launch(intent)
    }

    /**
     * Any previous sheet is dismissed first. The sheet opens fully expanded, and a cancel is
     * recorded in the tracker.
     */
    private fun showVehicleRegisterDialog(code: String) {
        vehicleRegisterDialog?.dismissSafely()
        val dialog = BottomSheetDialog(requireActivity(), R.style.Theme_Dialog)
        val dialogBinding = VehicleRegisterDialogBinding.inflate(LayoutInflater.from(dialog.context.toMaterialContext())).apply {
            title.text = getString(R.string.wheel_register_car_title).applyHighlight(requireActivity())
            // Direct registration closes the sheet and retries the vehicle change with the same
            // code.
            directRegister.setThrottledOnClickListener {
                vehicleRegisterDialog?.dismissSafely()
                HomeTracker.addRegisterVehicleEvent("carinfo")
                vehicleViewModel.changeVehicle(code)
            }
            // Identity registration closes the sheet and launches the vehicle screen for a result.
            identityRegister.setThrottledOnClickListener {
                HomeTracker.addRegisterVehicleEvent("mycar")
                vehicleRegisterDialog?.dismissSafely()
                launchVehicleRegister()
            }
        }
        dialog.setContentView(dialogBinding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        vehicleRegisterDialog = dialog
        dialog.setOnCancelListener { HomeTracker.addRegisterVehicleEvent("cancel") }
        vehicleRegisterDialog?.showSafely()
    }

    /**
     * If building or showing the progress dialog throws OutOfMemoryError, the error is swallowed
     * and any loading dialog already held is dismissed.
     */
    private fun showLoading() {
        try {
            loadingDialog = progressDialog()
            loadingDialog?.showSafely()
        } catch (e: OutOfMemoryError) {
            dismissLoadingDialog()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissSafely()
    }

    private fun stopLoadingIconAnimation() {
        binding.callBottom.fareTypeWrapper.loadingIconShort.clearAnimation()
    }

    private fun dismissLoadingDialogs() {
        loadingDialog?.dismissSafely()
        pausedDialog?.dismissSafely()
    }

    private fun showTPointError(errorCode: Int) {
        val activity = activity ?: return
        PaymentDialogs.showTPointErrorDialog(activity, errorCode)
    }

    // serviceTip returns the tooltip anchor y in pixels and the tooltip text
    internal fun showServiceTip(serviceTip: () -> Pair<Int, String>) {
        // The supplier is called up to three times: once for the text here and again inside the
        // delayed block for the anchor position.
        binding.callBottom.serviceTipWrapper.message.text = serviceTip().second
        // Waits 50 ms and then runs only while resumed, so the panel and the tip have been laid
        // out before they are measured.
        safePostDelayed(50L) {
            val layout = IntArray(2)
            binding.callBottom.callInfoWrapper.getLocationOnScreen(layout)
            binding.callBottom.serviceTipWrapper.serviceTipContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // The tip sits above its anchor relative to callInfoWrapper. With anchor y 900, tip
            // height 120 and wrapper screen y 600, the top padding is 180.
            val topPosition = serviceTip().first - binding.callBottom.serviceTipWrapper.serviceTipContainer.measuredHeight - layout[1]
            // When the computed top is exactly 0, a fixed 46 dp height is used in place of the
            // measured tip height.
            binding.callBottom.serviceTip.setPadding(0, if (0 == topPosition) serviceTip().first - requireActivity().dpToPx(46) - layout[1] else topPosition, 0, 0)
        }
    }

    /**
     * The elvis operator binds tighter than &&, so the transition is enabled only when requested
     * and the view model's flag is not false. A null flag counts as true.
     */
    private fun setScrollTransitionEnabled(enable: Boolean) {
        val currentState = binding.callBottom.createCallRoot.getTransition(R.id.scroll_transition)
        currentState.setEnabled(enable && callViewModel.upDownScrollEnabled.value ?: true)
    }

    /**
     * Nothing is posted if the fragment has no view. After the delay the action runs only if the
     * fragment is still added, and then waits until it is resumed.
     */
    fun Fragment.safePostDelayed(delayMillis: Long, action: () -> Unit) {
        view?.postDelayed({
            if (isAdded) {
                lifecycleScope.launchWhenResumed { action() }
            }
        }, delayMillis)
    }

    /**
     * Draws one row per service type. A row's tooltip request stores its window position and shows
     * the tip at that y coordinate.
     */
    @Composable
    fun ServiceTypeListView(viewModel: CallViewModel3, modifier: Modifier = Modifier) {
        val serviceTypeList by viewModel.serviceTypeList.observeAsState()
        var tooltipPosition by remember { mutableStateOf(Offset.Zero) }

        Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            serviceTypeList?.forEach {
                ServiceTypeView(
                    item = it,
                    onTooltip = { coordinates: LayoutCoordinates, tooltip: String ->
                        tooltipPosition = coordinates.positionInWindow()
                        showServiceTip { tooltipPosition.y.toInt() to tooltip }
                    }
                )
            }
        }
    }

    /**
     * The packed variant shows only the selected service types in a fixed 70 dp row, with the
     * tooltip callback ignored.
     */
    @Composable
    fun ServiceTypePackedView(viewModel: CallViewModel3, modifier: Modifier = Modifier) {
        val serviceTypeList by viewModel.serviceTypeList.observeAsState()

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(70.dp)
        ) {
            serviceTypeList
                ?.filter { it.isSelected }
                ?.forEach {
                    ServiceTypeView(item = it, onTooltip = { _, _ -> })
                }
        }
    }

    /**
     * Selected items get a tinted background and a 1 dp border, while unselected ones are
     * transparent. Rows are at least 70 dp tall, and accessibility services read each one as a
     * single selectable element.
     */
    @Composable
    fun ServiceTypeView(item: ServiceTypeViewData, modifier: Modifier = Modifier, onTooltip: ((coordinates: LayoutCoordinates, tooltip: String) -> Unit)? = null) {
        val interactionSource = remember { MutableInteractionSource() }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(if (item.isSelected) R.color.primary6 else R.color.transparent),
                    RoundedCornerShape(8.dp)
                )
                .border(
                    if (item.isSelected) 1.dp else 0.dp,
                    colorResource(if (item.isSelected) R.color.primary1 else R.color.transparent),
                    RoundedCornerShape(8.dp)
                )
                .defaultMinSize(minHeight = 70.dp)
                .padding(start = 16.dp, top = 14.dp, end = 0.dp, bottom = 14.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // A click calls the fragment's callViewModel rather than the viewModel passed
                    // to the list composables, and selects this service type with the second
                    // argument set to true.
                    callViewModel.changeRideItem(item.serviceType, true)
                }
                .semantics(mergeDescendants = true) { selected = item.isSelected }
        ) {
            BasicText(text = item.serviceType.toString())
        }
    }
}
