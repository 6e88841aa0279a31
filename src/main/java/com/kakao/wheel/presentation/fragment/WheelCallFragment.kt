/*
 * Runs the screen where a ride call is put together. The fragment binds about ten activity-scoped
 * view models to one data-binding layout and observes their LiveData. It forwards values from one
 * view model to another, and it turns one-off events into dialogs, activity launches and changes
 * to the bottom-sheet motion layout. onCreateView registers fragment-result listeners, bindings
 * and observers in that order. onViewCreated then reads the launching intent and calls
 * CallViewModel3.init, so the observers already exist when that initialisation emits. The `where`
 * target, the retry flags and the held dialog references are shared between these callbacks.
 */
package com.kakao.wheel.presentation.fragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import adapter.DestinationShortCutAdapter
import app.wheel.message.FareTypeListItem
import adapter.ServiceTypeAdapter
import base.ui.BaseFragment
import app.biz2.BizGroup2
import app.groupselect.GroupSelectorArg
import app.biz.dialog.createGoToBizHomeConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.t.library.biz.dialog.SubmitResult
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget
import app.payment.PaymentSetupConfig
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.domain.model.api.ServiceType
import app.extension.convertReserveDate
import app.extension.dismissSafely
import app.extension.isOffline
import app.extension.showDispatching
import app.extension.showReserveDetailActivity
import app.wheel.call.BizViewModel
import app.wheel.call.PaymentViewModel2
import app.wheel.call.CallViewModel3
import app.wheel.call.CallViewModel3.ViewAction
import app.wheel.call.SearchViewModel
import app.wheel.call.SearchLocationViewModel
import app.wheel.call.CallCreateViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.RecommendPlaceViewModel
import com.kakao.wheel.vertical.plugin.WheelPlugin
import com.squareup.picasso.Picasso
import app.constants.AppConstants
import com.kakao.wheel.databinding.WheelCallFragmentBinding
import app.wheel.databinding.VehicleRegisterDialogBinding
import app.dialog.standardDialog
import app.di5.WheelKoinAware
import app.dialog4.CallDialogs
import app.keyboard.dpToPx
import image.RoundedTransformation
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.navigation.Navigation
import app.wheel.call.ShowFixedFareInput
import app.wheel.call.ShowReserveDatePicker
import activity.composables.ReserveFollowUpType
import com.jakewharton.rxbinding3.view.clicks
import app.feedback.PaymentDialogs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.inject
import java.time.ZoneId
import java.time.ZonedDateTime
import payment4.PaymentInfo
import app.dialog.SelectionAdapter
import io.reactivex.rxjava3.subjects.PublishSubject
import app.wheel.call.MapDestination
import app.identity.PinContract
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.identity.toPinPaymentMethod
import mapcontrol.HomeMapController
import profile.UserProfileRepository
import favorite.RecommendPlace
import app.navigation.VoiceRecognitionContract
import com.kakao.t.library.searchhistory.SearchHistoryData
import place.search.SearchItem
import app.rx.throttleSec
import app.util.toMaterialContext
import app.telvelin.HomeTracker
import app.ui.util.applyHighlight
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import app.vehicle.VehicleViewModel
import com.kakao.taxi.R

/**
 * Implementing WheelKoinAware is what the `inject` delegate and the getKoin() calls in
 * handleBizAction resolve through.
 */
class WheelCallFragment : BaseFragment(), WheelKoinAware {

    /**
     * Casts on first use, so the hosting activity must implement HomeMapController or the first
     * map call throws.
     */
    private val mapController by lazy { requireActivity() as HomeMapController }

    /**
     * These view models are scoped to the hosting activity, not to this fragment. They are shared
     * with the activity's other screens and keep their state after this view is destroyed.
     */
    private val statusViewModel by activityViewModel<CallCreateViewModel>()
    private val searchMapViewModel by activityViewModel<SearchLocationViewModel>()
    internal val searchViewModel by activityViewModel<SearchViewModel>()
    private val mapViewModel by activityViewModel<MapViewModel>()
    internal val callViewModel by activityViewModel<CallViewModel3>()
    private val paymentViewModel by activityViewModel<PaymentViewModel2>()
    internal val bizViewModel: BizViewModel by activityViewModel()
    internal val recommendViewModel by activityViewModel<RecommendPlaceViewModel>()
    private val vehicleViewModel by activityViewModel<VehicleViewModel>()
    private val userProfile by inject<UserProfileRepository>()

    /**
     * Inflated on first access, which happens in bindViewModels during onCreateView. Every later
     * use returns that same binding.
     */
    private val binding by lazy { WheelCallFragmentBinding.inflate(layoutInflater, null, true) }

    /**
     * Held so that showPaymentSetupDialog can dismiss a previous payment dialog before it shows a
     * new one.
     */
    private var paymentSetupDialog: PaymentSetupDialogFragment? = null
    /**
     * Held so that a second register prompt replaces the first, and so that the prompt's buttons
     * and dismissDialogs can close it.
     */
    private var registerCarDialog: Dialog? = null
    /**
     * Held so that showLoading shows no second spinner while one is up, and so that
     * DismissLoading, onDestroyView and OutOfMemoryError recovery can close it.
     */
    private var loadingDialog: Dialog? = null
    private var pauseDialog: Dialog? = null
    /**
     * Stays null until initView loads it. Both loading-icon observers check it for null before
     * they start it.
     */
    private var loadingAnimation: Animation? = null
    /**
     * One-shot guard. After showReserveRetryDialog has shown its dialog once, later calls return
     * early.
     */
    private var reserveRetryShown: Boolean = false
    /**
     * Its visibility is checked so that no second picker opens over a visible one, and so that
     * showStandardDialog stays silent while the picker is up.
     */
    private var reserveDatePicker: ReserveDatePickerFragment? = null
    private var errorDialog: Dialog? = null
    /**
     * Set by processIntentExtras for the retry and no-show flows. While it is true, the group
     * toast is suppressed and the groups observer opens the retry dialog. showReserveRetryDialog
     * sets it back to false.
     */
    private var isRetryReserve: Boolean = false
    /**
     * The point the user is editing. selectOrigin, selectDestination, selectWaypoint and
     * SearchLocation statuses write it. The add-waypoint observer reads it for its index, and
     * openSearchOfTarget uses it to choose which search to open.
     */
    private var where: Where = Where.ORIGIN()
    /**
     * Number of the last contact picked as another person. It is passed back to the contact
     * chooser as the preselected entry. Choosing Myself sets it to null, and so does each
     * initPhone event.
     */
    private var contactNumber: String? = null
    /**
     * The initPhone observer overwrites this with whether the ownership is Mine. The value is
     * passed to the contact chooser as defaultContactToMyself.
     */
    private var isNewCallFlow: Boolean =
        (activity?.intent?.getSerializableExtra(KEY_IS_TRANSITION_BY) as ReserveFollowUpType?) != ReserveFollowUpType.ADDITIONAL
    private var hasBizGroup: Boolean = false

    /**
     * Carries the top edge of callInfoWrapper on every layout change. bindMapPaddingUpdates
     * debounces it before the map padding is recomputed.
     */
    private val toolbarOffsetRelay: PublishSubject<Int> = PublishSubject.create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners come first, so results delivered when the child fragment manager restores
        // state find a handler. Bindings are set before observers so the layout has its view
        // models when the first values arrive.
        registerFragmentListeners()
        bindViewModels()
        observeViewModels()
        return binding.root
    }

    override fun onDestroyView() {
        // Stops both rotating loading icons before the views go away.
        binding.callBottom.fareTypeWrapper.loadingIconShort.clearAnimation()
        binding.callBottom.optionWrapper.loadingPaymentIcon.clearAnimation()
        // Closes every dialog this fragment shows, so none outlives the view. It also tells the
        // activity-scoped call view model that this screen's view is ending.
        loadingDialog?.dismissSafely()
        dismissDialogs()
        CallDialogs.dismissAllDialogs()
        getCallViewModel().onDestroy()
        HomeTracker.updateHomeFinish()
        super.onDestroyView()
    }

    override fun onPause() {
        // Only the pause dialog is closed on pause. The other dialogs stay up until the view is
        // destroyed.
        pauseDialog?.dismissSafely()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        HomeTracker.updateHomeOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Intent extras are read first because they decide the flags passed to
        // CallViewModel3.init. The recommendation request and the view set-up come after.
        processIntentExtras()
        getRecommendViewModel().getRecommendedDestination()

        initView()
    }

    private fun bindViewModels() {
        // The fragment itself, not its view, is the lifecycle owner that data-binding expressions
        // observe LiveData with.
        binding.lifecycleOwner = this
        binding.mapViewModel = getMapViewModel()
        binding.callViewModel = getCallViewModel()
        binding.searchViewModel = getSearchViewModel()
        binding.searchMapViewModel = getSearchMapViewModel()
        binding.statusViewModel = getStatusViewModel()
        binding.recommendViewModel = getRecommendViewModel()
        // A tap on a short-cut goes through onDestinationShortCutClicked. That method both records
        // the click and refreshes the call option.
        binding.destinationAdapter = DestinationShortCutAdapter(this, ::onDestinationShortCutClicked)
        binding.recommendDestinationList = getRecommendViewModel().shortCutDestinationList
        binding.paymentViewModel = getPaymentViewModel()
        binding.bizViewModel = getBizViewModel()
        // The service-type adapter talks to the call view model directly, so a selection in the
        // list never passes through this fragment.
        binding.serviceTypeAdapter = ServiceTypeAdapter(getCallViewModel())
        binding.serviceTypeList = getCallViewModel().getServiceTypeList()
    }

    /**
     * Registers three result listeners on the child fragment manager. Each dialog started from
     * here reports back through one of them, not through callbacks.
     */
    private fun registerFragmentListeners() {
        (childFragmentManager.setFragmentResultListener(REQUEST_KEY_BIZ_SELECTOR, this) { requestKey, bundle ->
            when (requestKey) {
                REQUEST_KEY_BIZ_SELECTOR -> {
                    when (val result =
                        BizGroupSelectorDialogFragment.parseResultBundle(bundle)) {
                        is SubmitResult.Success -> {
                            // On success, the chosen group, the flag `true` and the group's id are
                            // stored. The use reasons are joined with commas, so ["a","b"] becomes
                            // "a,b".
                            getBizViewModel().setBizGroup(
                                result.group,
                                true,
                                result.useReason.joinToString(","),
                                result.group.id
                            )
                        }
                        else -> {
                            // A cancelled or failed selection closes the whole activity only when
                            // no group is held yet. With a group already held, the screen stays as
                            // it was.
                            if (getBizViewModel().hasBizGroup().not()) {
                                activity?.finish()
                            }
                        }
                    }
                }
                else -> Unit
            }
        })

        (PrileNiaDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { contact ->
                contactNumber = (contact as? Contact.OtherContact)?.number
                // Myself switches the call to the user's own number. Any other contact sends that
                // contact's number and name to the call view model. contactNumber keeps only an
                // other-contact number and is null otherwise.
                if (contact == Contact.Myself) {
                    getCallViewModel().selectPhoneMyNumber()
                } else if (contact is Contact.OtherContact) {
                    getCallViewModel().updateOtherPhoneNumberAndPayment(contact.number, contact.name)
                }
            }
        ))
        (PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { paymentInfo ->
                getPaymentViewModel().updatePaymentInfo(paymentInfo)
            },
            { },
            { couponName ->
                getPaymentViewModel().couponRegistered(couponName)
            }
        ))
    }

    private fun observeViewModels() {
        observeCallViewModel(getCallViewModel())
        observePaymentViewModel(getPaymentViewModel())
        observeBizViewModel(getBizViewModel())
        observeVehicleViewModel(getVehicleViewModel())
        observeMapViewModel(getMapViewModel())
        observeStatusViewModel(getStatusViewModel())
        observeWayPointsCommand(getSearchViewModel())
        observeSearchMapViewModel(getSearchMapViewModel())
        observeRecommendViewModel(getRecommendViewModel())
    }

    private fun initView() {
        // The flag is OR-ed into the existing paint flags, so the discount fare gets a
        // strike-through and keeps its other flags.
        binding.callBottom.fareTypePacked.farePackedDiscountFare.paintFlags =
            binding.callBottom.fareTypePacked.farePackedDiscountFare.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The rotation animation must be loaded before any loading observer fires, or the loading
        // icons simply stay still.
        loadAnimation()
        bindMapPaddingUpdates()
    }

    private fun loadAnimation() {
        // With no activity attached, loadingAnimation stays null and the loading icons never
        // rotate.
        val activity = activity ?: return
        loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.wheel_anim_rotate)
    }

    // Nothing is done when no usable origin is given.
    private fun onLocationCleared() {
    }

    private fun handleRequestLocation(location: LocationRequest?) {
        // A null location from updateOrigin goes to onLocationCleared. Any other location goes
        // through applyMapOrigin, which still checks the coordinates.
        if (location == null) {
            onLocationCleared()
        } else {
            applyMapOrigin(location)
        }
    }

    private fun observePaymentViewModel(model: PaymentViewModel2) {
        // Initial payment info is written back through updatePaymentInfo. The paymentInfo observer
        // below then passes it on to the call view model like any later change.
        model.initialPaymentInfo.observe(viewLifecycleOwner) {
            model.updatePaymentInfo(it)
        }

        // Copies the selected payment method and the point state into the call view model. When
        // paymentInfo is null, the method is null and points count as not applied.
        model.paymentInfo.observe(viewLifecycleOwner) { paymentInfo ->
            getCallViewModel().updateSelectedPayment(paymentInfo?.paymentMethod)
            getCallViewModel().updateTPoint(paymentInfo?.isPointApplied() ?: false, paymentInfo?.tPoint)
        }

        model.showUnknownError.observe(viewLifecycleOwner) { showUnknownError() }

        model.showUnknownErrorToast.observe(viewLifecycleOwner) { requireActivity().toast(R.string.wheel_error_common) }

        // Splits the coupon map by service type. A service type missing from the map is passed as
        // null.
        model.appliedCoupons.observe(viewLifecycleOwner) {
            getCallViewModel().updateCoupon(
                it[ServiceType.STANDARD],
                it[ServiceType.PREMIUM],
                it[ServiceType.ECONOMY]
            )
        }

        // The payment view model decides when the payment dialog is needed, and this fragment only
        // shows it with the given selection and config.
        model.showPaymentDialog.observe(viewLifecycleOwner) {
            showPaymentSetupDialog(it.selectedPaymentInfo, it.paymentSetupConfig)
        }

        model.firstCoupon.observe(viewLifecycleOwner) {
            getCallViewModel().updateFirstCoupon(it)
        }

        // The payment icon spins only while loading and only once the animation is loaded. Every
        // other case clears the animation.
        model.showLoadingPaymentInfo.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && loadingAnimation != null) {
                binding.callBottom.optionWrapper.loadingPaymentIcon.setAnimation(loadingAnimation)
            } else {
                binding.callBottom.optionWrapper.loadingPaymentIcon.clearAnimation()
            }
        }

        model.tPointEnabled.observe(viewLifecycleOwner) {
            getCallViewModel().updateTPointEnabled(it)
        }
    }

    private fun observeBizViewModel(model: BizViewModel) {
        // The call view model gets the whole pair, and only its first value is kept locally in
        // hasBizGroup.
        model.hasZenriRa.observe(viewLifecycleOwner) {
            getCallViewModel().updateHasBizGroup(it)
            hasBizGroup = it.first
        }

        // The company logo is loaded only when the URL is non-empty and the call is a biz call. It
        // is resized to a 32 dp square, rounded and centre-cropped, and the default business icon
        // shows on error. Any other case shows that default icon.
        model.bizLogoUrl.observe(viewLifecycleOwner) { url: String ->
            fun getIsValidUrl(): Boolean {
                return url.isNotEmpty() && getCallViewModel().isBiz.value == true
            }

            if (getIsValidUrl()) {
                // No context means no load and no fallback, so the logo keeps whatever it showed
                // before.
                val context = context ?: return@observe

                Picasso.get()
                    .load(url)
                    .resize(context.dpToPx(32), context.dpToPx(32))
                    .transform(RoundedTransformation(false))
                    .error(R.drawable.ic_32_business)
                    .centerCrop()
                    .into(binding.bizCompanyLogo)
            } else if (getIsValidUrl().not()) {
                binding.bizCompanyLogo.setImageResource(R.drawable.ic_32_business)
            }
        }

        model.isAngel.observe(viewLifecycleOwner) {
            // The angel state reaches the call view model only together with a biz call. Outside
            // biz it is always passed as false.
            getCallViewModel().updateHasAngel(it && getCallViewModel().isBiz.value == true)
        }

        model.updateBizGroup.observe(viewLifecycleOwner) {
            // The same group change goes to both the call and payment view models, so fare display
            // and payment stay in step.
            getCallViewModel().updateBizGroup(
                it.bizGroup,
                it.hasMoreGroup,
                it.bizReason,
                it.bizIsPayByPoint,
                it.bizPayInitInfo
            )

            getPaymentViewModel().updateBizGroup(
                it.bizGroup,
                it.bizIsPayByPoint,
                it.bizPayInitInfo
            )

            val activity = activity ?: return@observe

            val groupName = it.bizGroup?.name
            // The "group selected" toast is skipped during a reservation retry and when the group
            // has no name.
            if (groupName != null && !isRetryReserve) {
                activity.toast(
                    format(R.string.wheel_call_biz_select_toast, activity, "group" to groupName)
                )
            }
        }

        model.groups.observe(viewLifecycleOwner) {
            // Fetched groups open the retry dialog only during a reservation retry. Outside a
            // retry they are ignored here.
            if (isRetryReserve) {
                showReserveRetryDialog(it)
            }
        }
    }

    private fun observeSearchMapViewModel(model: SearchLocationViewModel) {
        model.addWayPointCommand.observe(viewLifecycleOwner) {
            // The new waypoint is stored at the index of the waypoint being edited. The status
            // then moves to the way-stop screen.
            getSearchViewModel().addTempWayPoints(it, (where as Where.WAYPOINT?)?.index)
            getStatusViewModel().goToSearchWayStopStatus()
        }

        model.addHistoryCommand.observe(viewLifecycleOwner) {
            // Adds an entry to the search history, with the pair's second value converted to a
            // SearchTarget.
            getSearchViewModel().addHistory(it.first, it.second.toSearchTarget())
        }
    }

    private fun observeMapViewModel(model: MapViewModel) {
        // Initialised before the moved-location observer is registered.
        model.initMovedMapLocation()

        // Each map move triggers a place lookup at the new centre. A null location does nothing.
        model.movedMapLocation.observe(viewLifecycleOwner) { location ->
            location?.let {
                getSearchMapViewModel().getPlaceByLocation(it.latitude, it.longitude)
            }
        }

        model.updateCompassPositionCommand.observe(viewLifecycleOwner) {
            updateCompassPosition()
        }

        model.systemPaddingStatusBar.observe(viewLifecycleOwner) {
            binding.callBottom.createCallRoot.setStatusBarHeight(it)
        }
    }

    private fun observeStatusViewModel(model: CallCreateViewModel) {
        // A SearchLocation status records which point is being searched before the shared status
        // handling runs.
        model.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                is MapDestination.SearchLocationDestination -> {
                    where = status.where
                }
                else -> Unit
            }

            handleStatusChange(status)
        }
    }

    private fun handleStatusChange(status: MapDestination) {
        // All three search-related statuses snap the bottom sheet back to its start state,
        // whatever state it was in.
        when (status) {
            is MapDestination.SearchLocationDestination,
            is MapDestination.WhereDestination,
            is MapDestination.WaypointsDestination -> ensureCreateCallStart()
            else -> Unit
        }
    }

    private fun observeRecommendViewModel(model: RecommendPlaceViewModel) {
        // Passes the recommended destination list on to the call view model.
        model.recommendedDestinationList.observe(viewLifecycleOwner) {
            getCallViewModel().updateRecommendDestination(it)
        }
    }

    private fun observeCallViewModel(model: CallViewModel3) {
        // Maps each one-off action from the call view model to a dialog, a launch or a status
        // change. Idle and any action not listed are ignored.
        model.viewAction.observe(viewLifecycleOwner) {
            when (it) {
                is ViewAction.ShowStandardItemInfo -> {
                    CallDialogs.showStandardItemInfo(requireActivity(), it.isBiz)
                }

                is ViewAction.ShowEconomyItemInfo -> {
                    CallDialogs.showEconomyItemInfo(requireActivity(), it.isBiz)
                }

                is ViewAction.ShowPremiumItemInfo -> {
                    CallDialogs.showPremiumItemInfo(
                        requireActivity(),
                        it.premiumProperty,
                        it.isCovidEventOn,
                        it.isBiz
                    )
                }

                is ViewAction.ShowVerticalPopup -> {
                    // Opens a popup from the plugin's category API for the given category id.
                    WheelPlugin.pluginContext.categoryApi.showVerticalPopup(requireActivity(), it.categoryId)
                }

                is ViewAction.BizAction -> handleBizAction(it.type)

                is ViewAction.ShowPrileNia -> PrileNiaDialogFragment.newInstance(
                    defaultContactToMyself = isNewCallFlow,
                    selectedContactNumber = contactNumber
                ).show(childFragmentManager, "contact_chooser")

                is ViewAction.CheckOriginDestination -> showCheckOriginDestination(it.callRequest)

                is ViewAction.ShowFareTypeDialog -> {
                    // The fare-type dialog gets the list, the fixed-fare input settings and the
                    // selected position from the action. Coupons come from the payment view model
                    // inside showFareTypeDialog.
                    showFareTypeDialog(
                        it.fareTypeList,
                        it.showFixedFareInput,
                        it.selectedFareTypePosition,
                        it.isBusanEvent
                    )
                }
                is ViewAction.ShowOrigin5kmFarDialog -> {
                    CallDialogs.showOrigin5kmFarDialog(
                        this,
                        getCallViewModel(),
                        it.callRequest
                    )
                }

                is ViewAction.ShowLoading -> {
                    showLoading()
                }

                is ViewAction.DismissLoading -> {
                    dismissLoading()
                }

                is ViewAction.ShowDispatching -> {
                    // Both ShowDispatching and ShowReserveDetail start another screen and finish
                    // this activity.
                    openDispatching(it.call)
                }

                is ViewAction.ShowReserveDetail -> {
                    openReserveDetail(it.call)
                }

                is ViewAction.CallApiBadRequest -> model.handleCallApiBadRequest(it.error, it.callRequest)

                is ViewAction.ServiceTypeUnable -> CallDialogs.showServiceTypeUnable(requireActivity(), it.text)

                is ViewAction.UnableByBiz -> CallDialogs.showUnableByBiz(requireActivity(), it.text)

                is ViewAction.Idle -> Unit

                is ViewAction.ShowSearchMap -> goToSearchMap(it.location)

                is ViewAction.ShowLimitedUser -> PaymentDialogs.showLimitedUserDialog(requireActivity()) { }

                is ViewAction.ShowMessageDialog -> showStandardDialog(it.message)

                is ViewAction.ShowPayPasswordLimit -> CallDialogs.showPayPasswordLimitDialog(requireActivity())

                is ViewAction.ShowKakaoPayConnect -> showKakaoPayConnectDialog()

                is ViewAction.ShowTPointError -> showTPointError(it.errorCode)

                is ViewAction.ShowPaymentDialog -> getPaymentViewModel().showPaymentDialog(it.onSuccessPayment)

                is ViewAction.GoToCallEntry -> getStatusViewModel().goToCallEntryStatus()

                is ViewAction.ChangeVehicle -> changeVehicleOrRegister(it.code)

                else -> Unit
            }
        }

        model.originCommand.observe(viewLifecycleOwner) {
            // An origin request only opens the origin search while the call-entry status is
            // active. In any other status it is dropped.
            if (getStatusViewModel().isCallEntryStatus.value == true) {
                selectOrigin()
            }
        }

        model.destinationCommand.observe(viewLifecycleOwner) {
            selectDestination()
        }

        model.requestPin.observe(viewLifecycleOwner) {
            // Starts the PIN screen for the mapped payment method. A successful result re-sends
            // the call through bizSelectorLauncher.
            bizSelectorLauncher.launch(
                PinAction.EnterPin(toPinPaymentMethod(it))
            )
        }

        model.updateReserveDate.observe(viewLifecycleOwner) {
            getPaymentViewModel().updateReserveDate(it)
        }

        model.waypointCommand.observe(viewLifecycleOwner) {
            selectWaypoint()
        }

        model.showUnknownError.observe(viewLifecycleOwner) {
            showUnknownError()
        }

        model.updateOrigin.observe(viewLifecycleOwner) {
            // Sends a new origin to the map through handleRequestLocation. A null origin does
            // nothing.
            handleRequestLocation(it)
        }

        model.offerPaymentMethodRegistrationCoupon.observe(viewLifecycleOwner) {
            // The coupon offer is shown only when no payment method is registered yet.
            handleCouponOffer(it)
        }

        model.showPinLock.observe(viewLifecycleOwner) {
            showPinLock()
        }

        model.updateCallButtonView.observe(viewLifecycleOwner) {
            setCallButtonStyle(it)
        }

        model.isDriverCalling.observe(viewLifecycleOwner) {
            getPaymentViewModel().updateIsCalling(it)
        }

        model.showErrorDialog.observe(viewLifecycleOwner) {
            showErrorMessage(it)
        }

        model.initPayment.observe(viewLifecycleOwner) {
            getPaymentViewModel().initPaymentInfo()
        }

        model.updateCurrentFare.observe(viewLifecycleOwner) {
            getPaymentViewModel().updateCurrentFare(it)
        }

        // While the fare is calculating, the short fare icon spins, the sheet returns to its start
        // state and up/down scrolling is switched off. Once calculation ends, scrolling follows
        // upDownScrollEnabled again.
        model.showCalculatingFare.observe(viewLifecycleOwner) { isCalculating ->
            if (isCalculating && loadingAnimation != null) {
                binding.callBottom.fareTypeWrapper.loadingIconShort.setAnimation(loadingAnimation)
            } else {
                binding.callBottom.fareTypeWrapper.loadingIconShort.clearAnimation()
            }
            ensureCreateCallStart()
            setScrollEnabled(!isCalculating)
        }

        model.showFareType.observe(viewLifecycleOwner) {
            if (it) {
                // Only `true` is acted on. After the next layout, the start constraint set is
                // cloned and the fare wrapper's height is set to wrap content. The set is then
                // applied and stored back as the start state, so later transitions to start keep
                // that height.
                with(binding.callBottom.createCallRoot) callBottomRoot@{
                    doOnLayout {
                        val startId = R.id.start
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(this@callBottomRoot.getConstraintSet(startId))
                        constraintSet.constrainHeight(R.id.fare_type_wrapper, ConstraintSet.WRAP_CONTENT)
                        constraintSet.applyTo(this@callBottomRoot)
                        this@callBottomRoot.updateState(startId, constraintSet)
                    }
                }
            }
        }

        model.updatePhoneNumber.observe(viewLifecycleOwner) {
            getPaymentViewModel().updateSelectPhoneNumber(it)
        }

        model.updateDestination.observe(viewLifecycleOwner) {
            getRecommendViewModel().destinationUpdated(it)
        }

        model.onResume.observe(viewLifecycleOwner) {
            // The stored action runs once the fragment is resumed. If it is resumed already, the
            // action runs at once; if not, it waits until the fragment resumes.
            lifecycleScope.launchWhenResumed {
                it()
            }
        }

        model.initPhone.observe(viewLifecycleOwner) {
            // A new phone ownership resets the chooser state: it defaults to Myself only for Mine,
            // and the previously picked other number is forgotten.
            isNewCallFlow = it == CallViewModel3.Ownership.Mine
            contactNumber = null
        }

        model.showToast.observe(viewLifecycleOwner) {
            activity?.toast(it)
        }

        model.selectedServiceType.observe(viewLifecycleOwner) {
            getPaymentViewModel().updateServiceType(it)
        }

        model.upDownScrollEnabled.observe(viewLifecycleOwner) {
            setScrollEnabled(it)
        }

        model.showFareWrapper.observe(viewLifecycleOwner) {
            // The call button area gets a 20 dp elevation while the fare wrapper shows, and none
            // otherwise.
            binding.callBottom.callButtonWrapper.elevation =
                requireActivity().dpToPx(if (it) 20 else 0).toFloat()
        }

        model.hasWayPoint.observe(viewLifecycleOwner) {
            (activity ?: return@observe)
                .dpToPx(if (it) 48 else 56)
                .also { sizeInDp ->
                    model.updateDestinationHeight(sizeInDp)
                }
        }

        model.showOriginMap.observe(viewLifecycleOwner) {
            // The origin map opens only from the home status. Every other status returns early.
            val state = getStatusViewModel().status.value
            when (state) {
                is MapDestination.HomeDestination -> {

                }
                else -> return@observe
            }

            getStatusViewModel().goToSearchMapStatus(
                it?.lat,
                it?.lng,
                Where.ORIGIN(),
                false
            )
        }

        model.showReserveDateTimePicker.observe(viewLifecycleOwner) {
            showReserveDatePicker(it)
        }

        model.showReserveChangeCancelDialog.observe(viewLifecycleOwner) {
            showReserveChangeCancelDialog()
        }

        model.updateReserveButtonView.observe(viewLifecycleOwner) {
            // When the reserve button changes and the current payment method is offline, the
            // payment is cleared. Other methods stay selected.
            getPaymentViewModel().getPaymentMethod()?.let {
                if (it.isOffline()) {
                    getPaymentViewModel().clearPayment()
                }
            }
        }

        model.setRetryReserveDateComplete.observe(viewLifecycleOwner) {
            // A completed retry date changes the ride item. A null value is ignored.
            it?.let {
                getCallViewModel().changeRideItem(it)
            }
        }

        model.unsetSelectedCoupon.observe(viewLifecycleOwner) {
            // Only an explicit `true` clears the selected coupon.
            if (it == true) {
                getPaymentViewModel().clearCoupon()
            }
        }
    }

    private fun handleBizAction(type: CallViewModel3.BizActionType) {
        when (type) {
            // Shows a confirmation dialog whose two dependencies are resolved from Koin.
            CallViewModel3.BizActionType.GotoBizHome -> {
                activity?.let {
                    createGoToBizHomeConfirmDialog(
                        it,
                        getKoin().get(),
                        getKoin().get(),
                        AppConstants.PRODUCT_NAME
                    ).showSafely()
                }
            }

            CallViewModel3.BizActionType.SelectBizGroupList,
            CallViewModel3.BizActionType.AutoSelectBizGroupList -> {
                // Opens the group selector with the current group preselected. Its result comes
                // back through the REQUEST_KEY_BIZ_SELECTOR listener in registerFragmentListeners.
                BizGroupSelectorDialogFragment().show(childFragmentManager, GroupSelectorArg(
                        REQUEST_KEY_BIZ_SELECTOR,
                        AppConstants.SERVICE_ID,
                        AppConstants.PRODUCT_NAME,
                        selectedGroupId = getBizViewModel().bizGroupId
                    ), REQUEST_KEY_BIZ_SELECTOR
                )
            }

            else -> Unit
        }
    }

    private fun observeWayPointsCommand(model: SearchViewModel) {
        // Passes the waypoint list to the call view model.
        model.setReserveWayPointsCommand.observe(viewLifecycleOwner) { wayPointList ->
            getCallViewModel().setWaypoint(wayPointList)
        }
    }

    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK from vehicle registration reloads the selected vehicle, using the no-car
        // code. A cancel or any other result leaves the vehicle as it was.
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                getVehicleViewModel().invalidateSelectedVehicle(
                    "request_change_car_calling_no_car",
                    true
                )
            }
        }
    }

    private val bizSelectorLauncher = registerForActivityResult(PinContract()) {
        // After the PIN check succeeds, the call is requested again. A failure shows a generic
        // error toast, and any other result is ignored.
        when (it) {
            is PrilaZaResult.Success -> {
                getCallViewModel().requestCallWithPinResult()
            }

            is PrilaZaResult.Failed -> {
                requireActivity().toast(R.string.base_error_common)
            }

            else -> Unit
        }
    }

    private fun launchRegisterVehicle() {
        // Builds the vehicle registration intent. It is launched through intentLauncher so the
        // result refreshes the selected vehicle.
        val intent = Navigation.vehicle(
            requireContext(),
            "DRIVER",
            null,
            "DEFAULT"
        )
        intentLauncher.launch(intent)
    }

    private fun changeVehicleOrRegister(serviceType: String) {
        // Only this code asks the user to register a car first. Every other code changes the
        // vehicle directly.
        if (serviceType == "request_change_car_calling_no_car") {
            showRegisterCarDialog(serviceType)
        } else {
            getVehicleViewModel().changeVehicle(serviceType)
        }
    }

    private fun observeVehicleViewModel(model: VehicleViewModel) {
        // The selected vehicle pair and the vehicle list are both passed on to the call view
        // model.
        model.selectedVehicle.observe(viewLifecycleOwner) {
            getCallViewModel().updateVehicle(it.first, it.second)
        }
        model.vehicleList.observe(viewLifecycleOwner) {
            getCallViewModel().updateHasMultipleVehicle(it)
        }
    }

    private fun applyMapOrigin(location: LocationRequest) {
        val activity = activity ?: return

        location.apply {
            // A location with a missing latitude or longitude is treated as cleared and never
            // reaches the map.
            if (lat == null || lng == null) {
                onLocationCleared()
                return
            }

            // A finishing activity skips the map update.
            if (activity.isFinishing) {
                return
            }

            getMapController().setMapOrigin(this)
        }
    }

    private fun handleCouponOffer(isRegistered: Boolean) {
        // Returns at once when a method is already registered. Both callbacks of the offer
        // re-initialise the coupons, so the coupon list is refreshed whichever way the offer ends.
        if (isRegistered) {
            return
        }
        val activity = activity ?: return
        WheelPlugin.pluginContext.offerApi.bind(activity)
            .offerPaymentMethodRegistrationCoupon(
                {
                    getPaymentViewModel().initCoupon()
                },
                {
                    getPaymentViewModel().initCoupon()
                }
            )
    }

    /** A tapped short-cut place (older callers' name of onDestinationShortCutClicked). */
    internal fun onClickShortCutPlace(place: RecommendPlace) = onDestinationShortCutClicked(place)

    private fun onDestinationShortCutClicked(s: RecommendPlace) {
        // Refreshes the call option after the click, so the new destination shows up in it.
        getRecommendViewModel().clickDestinationShortCut(s)
        getCallViewModel().refreshCallOption()
    }

    private fun selectDestination() {
        // The pickers below do nothing while a call is in progress.
        if (getCallViewModel().isCalling()) {
            return
        }
        // `where` is set before the status changes, so the status and add-waypoint observers see
        // the new target.
        getCallViewModel().callOption.destination.let {
            where = Where.DESTINATION(it)
            getStatusViewModel().searchDestination(it)
        }
    }

    private fun selectOrigin() {
        if (getCallViewModel().isCalling()) {
            return
        }
        (getCallViewModel().callOption.origin
            ?: getCallViewModel().updateOrigin.value).let {
            where = Where.ORIGIN(it)
            getStatusViewModel().searchOrigin(it)
        }
    }

    private fun selectWaypoint() {
        if (getCallViewModel().isCalling()) {
            return
        }
        where = Where.WAYPOINT()
        getStatusViewModel().handleWayPointClicked()
    }

    private fun updateCompassPosition() {
        // The compass moves above the current-location button only in the search-map status.
        if (getStatusViewModel().isSearchMapStatus.value == true) getMapController().setCompassAbove(binding.centerCurrentLocation)
    }

    @JvmName("mapControllerOf")
    private fun getMapController(): HomeMapController {
        return mapController
    }

    @JvmName("callViewModelOf")
    internal fun getCallViewModel(): CallViewModel3 {
        return callViewModel
    }

    @JvmName("vehicleViewModelOf")
    private fun getVehicleViewModel(): VehicleViewModel {
        return vehicleViewModel
    }

    @JvmName("bizViewModelOf")
    private fun getBizViewModel(): BizViewModel {
        return bizViewModel
    }

    @JvmName("mapViewModelOf")
    private fun getMapViewModel(): MapViewModel {
        return mapViewModel
    }

    @JvmName("userProfileOf")
    private fun getUserProfile(): UserProfileRepository {
        return userProfile
    }

    internal fun setRetryReserveDate(date: Date) {
        // Converts the picked Date to a ZonedDateTime in the device's default zone before passing
        // it on.
        getCallViewModel().setRetryReserveDate(ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()))
    }

    @JvmName("paymentViewModelOf")
    private fun getPaymentViewModel(): PaymentViewModel2 {
        return paymentViewModel
    }

    @JvmName("recommendViewModelOf")
    private fun getRecommendViewModel(): RecommendPlaceViewModel {
        return recommendViewModel
    }

    @JvmName("searchMapViewModelOf")
    private fun getSearchMapViewModel(): SearchLocationViewModel {
        return searchMapViewModel
    }

    @JvmName("searchViewModelOf")
    private fun getSearchViewModel(): SearchViewModel {
        return searchViewModel
    }

    @JvmName("statusViewModelOf")
    private fun getStatusViewModel(): CallCreateViewModel {
        return statusViewModel
    }

    internal fun searchLocations(origin: LocationItem?, destination: LocationItem?) {
        // Each non-null item is set through the callback for its target, origin first. A null item
        // is skipped.
        origin?.let { getSearchTargetCallback(SearchTarget.Origin)(it) }
        destination?.let { getSearchTargetCallback(SearchTarget.Destination)(it) }
    }

    /**
     * Searches the places at these coordinates again and sets them as origin and destination, as
     * [searchLocations] does for whole location items.
     */
    internal fun updateSearchLocations(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double
    ) {
        // Builds place-type location items from the raw coordinates and routes them through
        // searchLocations.
        searchLocations(
            LocationItem(originLat, originLng, "", LocationItem.Type.PLACE.toString()),
            LocationItem(destinationLat, destinationLng, "", LocationItem.Type.PLACE.toString())
        )
    }

    private fun getSearchTargetCallback(searchTarget: SearchTarget): (LocationItem) -> Unit {
        // Maps a search target to the status view model setter that stores a picked item for it.
        return when (searchTarget) {
            SearchTarget.Origin -> { item -> getStatusViewModel().setOrigin(item) }
            SearchTarget.Destination -> { item -> getStatusViewModel().setDest(item) }
            is SearchTarget.Waypoint -> { item -> getStatusViewModel().setWaypoint(item) }
        }
    }

    private fun showCheckOriginDestination(request: CallRequest) {
        // Does nothing when no activity is attached.
        val activity = activity ?: return
        CallDialogs.showCheckOriginDestination(activity, getCallViewModel(), request)
    }

    private fun openReserveDetail(call: WheelCall) {
        // Opens the reservation detail with a custom transition, then finishes this activity, so
        // back navigation does not return here.
        activity?.run {
            showReserveDetailActivity(call, true)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            finish()
        }
    }

    private fun openDispatching(call: WheelCall) {
        // The same open-and-finish sequence as openReserveDetail, for the dispatching screen.
        activity?.run {
            showDispatching(call, true)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            finish()
        }
    }

    private fun showErrorMessage(message: String) {
        // Shows the error message in a dialog, or does nothing when no activity is attached.
        val activity = activity ?: return
        CallDialogs.showErrorDialog(activity, message)
    }

    private fun showTPointError(errorCode: Int) {
        // Shows the point error dialog for the given code, or does nothing when no activity is
        // attached.
        val activity = activity ?: return
        PaymentDialogs.showTPointErrorDialog(activity, errorCode)
    }

    private fun showUnknownError() {
        // Uses requireActivity, so unlike the other helpers it throws when the fragment is
        // detached.
        requireActivity().toast(R.string.wheel_error_common)
    }

    private fun showPinLock() {
        val activity = activity ?: return
        CallDialogs.showPinLock(activity)
    }

    private fun setCallButtonStyle(isBizCall: Boolean) {
        val activity = activity ?: return
        // Biz calls get the yellow button background and text colours. All other calls get the
        // blue ones.
        binding.callBottom.callButton.background = ContextCompat.getDrawable(activity,
            if (isBizCall) R.drawable.wheel_btn_round_yellow
            else R.drawable.wheel_btn_round_blue)
        binding.callBottom.callButton.setTextColor(ContextCompat.getColorStateList(activity,
            if (isBizCall) R.color.wheel_btn_yellow_text
            else R.color.wheel_btn_blue_text))
    }

    /**
     * Shows the message in a standard dialog and keeps it in errorDialog.
     */
    private fun showStandardDialog(message: String) {
        val activity = activity ?: return
        // A message is dropped while an error dialog is already showing or while the reserve date
        // picker is visible.
        if (errorDialog?.isShowing == true || reserveDatePicker?.isVisible == true) return

        errorDialog = standardDialog(activity) {
            message(message)
        }
        errorDialog?.showSafely()
    }

    /**
     * Sets the map padding so the map's visible area ends where the call sheet's info wrapper
     * begins, and only in the home status. The top padding is the bottom of the `up` view. The
     * bottom padding is the sheet height minus the wrapper's top: a 900 px sheet with the top at
     * 600 gives 300. A top equal to the root height changes nothing.
     */
    private fun updateMapPaddingForHeight(previewHeight: Int) {
        if (getStatusViewModel().status.value is MapDestination.HomeDestination) {
            if (binding.root.height != previewHeight) {
                getMapViewModel().updateMapPadding(
                    Rect(0, binding.up.bottom, 0,
                        binding.callBottom.createCallRoot.height
                        - previewHeight)
                )
            }
        }
    }

    private fun onAdjustPanelLayoutChanged() {
        // While the search map shows, the map's bottom padding follows the adjust panel's height.
        if (getStatusViewModel().isSearchMapStatus.value == true) {
            getMapViewModel().updateMapPadding(
                Rect(0, binding.up.bottom, 0, binding.adjustPanel.height)
            )
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismissSafely()
    }

    /**
     * Closes the four held dialogs. The payment setup dialog and the date picker are not closed
     * here.
     */
    private fun dismissDialogs() {
        loadingDialog?.dismissSafely()
        pauseDialog?.dismissSafely()
        registerCarDialog?.dismissSafely()
        errorDialog?.dismissSafely()
    }

    private fun showReserveDatePicker(it: ShowReserveDatePicker) {
        // A second picker is not opened while one is visible.
        if (reserveDatePicker?.isVisible == true) return

        // The picker is set up with the preset time, the allowed range and the biz flag. A picked
        // value is converted and passed to setReserveDate.
        reserveDatePicker = ReserveDatePickerFragment.Builder().apply {
            setCustomTime(it.presetReserveDateTime)
            setMinAvailableTime(it.reserveAvailableMinTime)
            setMaxAvailableTime(it.reserveAvailableMaxDate)
            setIsBizCall(getCallViewModel().isBiz.value ?: false)
            setOnClickListener {
                getCallViewModel().setReserveDate(it.convertReserveDate(requireContext()))
            }
        }.run {
            create()
        }

        reserveDatePicker?.show(childFragmentManager, null)
    }

    private fun goToSearchMap(location: LocationRequest?) {
        // The search map opens only from the home status, and always as an origin search.
        val state = getStatusViewModel().status.value
        when (state) {
            is MapDestination.HomeDestination -> {

            }
            else -> return
        }

        getStatusViewModel().goToSearchMapStatus(
            location?.lat,
            location?.lng,
            Where.ORIGIN(),
            false
        )
    }

    private fun showReserveChangeCancelDialog() {
        // Reads the items from a string array and lists them in a standard dialog.
        val items =
            requireActivity().resources.getStringArray(R.array.wheel_reserve_change_cancel_items)
                .toList()

        standardDialog(this) {
            list { adapter(SelectionAdapter(items, false, -1) { }) }
        }.showSafely()
    }

    private fun showPaymentSetupDialog(
        selectedPaymentInfo: PaymentInfo,
        paymentSetupConfig: PaymentSetupConfig
    ) {
        // Any previous payment dialog is closed before the new one is created and held.
        paymentSetupDialog?.dismissSafely()
        paymentSetupDialog = CallPaymentSetupDialogFragment().also {
            it.show(
                childFragmentManager,
                getCallViewModel().updateCurrentFare.value ?: 0L,
                selectedPaymentInfo,
                paymentSetupConfig
            )
        }
    }

    private fun showReserveRetryDialog(retryGroups: List<BizGroup2>? = null) {
        // isRetryReserve is cleared before the one-shot check, so later group updates do not
        // reopen the dialog. The dialog also needs the reservation info extra; without it nothing
        // is shown.
        val activity = activity ?: return
        isRetryReserve = false

        if (reserveRetryShown) return

        val wheelCall = activity.intent.getParcelableExtra<WheelCall>(KEY_RESERVE_INFORM) ?: return

        // The second callback records the event and searches again for the earlier call's origin
        // and destination. The first callback does nothing.
        CallDialogs.showReserveChangeDialog(
            requireActivity(),
            { },
            {
                HomeTracker.addShowReserveRetryDialogEvent(false)
                lifecycleScope.launch {
                    searchLocations(wheelCall.origin, wheelCall.destination)
                }
            }
        )
        reserveRetryShown = true
    }

    private fun showKakaoPayConnectDialog() {
        val activity = activity ?: return
        CallDialogs.showKakaoPayConnect(activity)
    }

    private fun showFareTypeDialog(
        fareTypeList: List<FareTypeListItem>,
        showFixedFareInput: ShowFixedFareInput,
        selectedFareTypePosition: Int,
        isBusanEvent: Boolean
    ) {
        // The fare-type dialog is not shown when there is no activity or it is finishing.
        activity?.let {
            if (it.isFinishing) {
                return
            }
            CallDialogs.showSelectFareTypeDialog(
                it,
                getCallViewModel(),
                fareTypeList,
                showFixedFareInput,
                selectedFareTypePosition,
                isBusanEvent,
                getPaymentViewModel().getCouponListForSelectFare()
            )
        }
    }

    private fun showLoading() {
        // Returns early while a loading dialog is already showing, so only one appears.
        if (loadingDialog?.isShowing == true) {
            return
        }

        // An OutOfMemoryError while creating the dialog is caught, and any loading dialog left
        // over is dismissed.
        try {
            val dialog = progressDialog()
            loadingDialog = dialog
            dialog?.showSafely()
        } catch (e: OutOfMemoryError) {
            dismissLoading()
        }
    }

    /**
     * Reads how the screen was launched. A no-show cancellation shows a customer-centre dialog
     * whose callback starts the retry. A reservation retry starts it right away: biz calls fetch
     * groups first, others open the retry dialog directly. Either way, the call view model is then
     * initialised.
     */
    private fun processIntentExtras() {
        val activity = requireActivity()
        val isBizGroupCall = activity.intent.getBooleanExtra(IS_BIZ, false)
        var isReserveDialogCreated = false

        val transitionType = activity.intent.getSerializableExtra(KEY_IS_TRANSITION_BY) as ReserveFollowUpType?

        // 노쇼 점유 해제된 경우 팝업 보여줌
        if (transitionType == ReserveFollowUpType.RESERVE_CANCEL_BY_NO_SHOW) {
            isReserveDialogCreated = true
            CallDialogs.showConnectCustomerCenter(
                requireActivity(),
                activity.intent.getParcelableExtra<WheelCall>(KEY_RESERVE_INFORM)
            ) {
                isRetryReserve = true
                if (isBizGroupCall) {
                    getBizViewModel().fetchGroups()
                } else {
                    showReserveRetryDialog()
                }
            }
        }

        // 예약 재시도 시 팝업 보여줌
        if (transitionType == ReserveFollowUpType.RETRY_RESERVE) {
            isRetryReserve = true

            if (isBizGroupCall) {
                getBizViewModel().fetchGroups()
            } else {
                showReserveRetryDialog()
            }
        }

        // The last flag is true when either retry path was taken. In the no-show path,
        // isRetryReserve only becomes true inside the dialog callback, so isReserveDialogCreated
        // covers that path.
        getCallViewModel().init(
            WheelPlugin.pluginContext.locationApi.bind(activity),
            (activity.intent.getSerializableExtra(KEY_IS_TRANSITION_BY) as ReserveFollowUpType?) == ReserveFollowUpType.ADDITIONAL,
            activity.intent.getIntExtra(EXTRA_CATEGORY_ID, -1),
            isBizGroupCall,
            (isRetryReserve || isReserveDialogCreated)
        )
    }

    private fun onRegisterDialogCancel(dialog: DialogInterface) {
        // A cancelled register prompt is only tracked.
        HomeTracker.addRegisterVehicleEvent("cancel")
    }

    /**
     * Builds the register prompt as an expanded bottom sheet, replacing any open one. The first
     * button changes the vehicle for the given code. The second starts vehicle registration. Both
     * taps are throttled and tracked.
     */
    private fun showRegisterCarDialog(serviceType: String) {
        registerCarDialog?.dismissSafely()
        val dialog = BottomSheetDialog(requireActivity(), R.style.Theme_Dialog)
        val registerBinding = VehicleRegisterDialogBinding.inflate(LayoutInflater.from(dialog.context.toMaterialContext())).apply register@{
            this@register.title.text =
                getString(R.string.wheel_register_car_title).applyHighlight(requireActivity())
            this@register.directRegister.clicks()
                .throttleSec(500L)
                .subscribe {
                    registerCarDialog?.dismissSafely()
                    HomeTracker.addRegisterVehicleEvent(CAR_INFO)
                    getVehicleViewModel().changeVehicle(serviceType)
                }

            this@register.identityRegister.clicks()
                .throttleSec(500L)
                .subscribe {
                    HomeTracker.addRegisterVehicleEvent(MY_CAR)
                    registerCarDialog?.dismissSafely()
                    launchRegisterVehicle()
                }
        }

        dialog.setContentView(registerBinding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        registerCarDialog = dialog
        dialog.setOnCancelListener(::onRegisterDialogCancel)
        registerCarDialog?.showSafely()
    }

    /**
     * Joins layout changes to the map padding and toolbar visibility. Wrapper offsets are
     * debounced by 20 ms, an error turns into 0, and the padding is updated on the main thread.
     */
    private fun bindMapPaddingUpdates() {
        toolbarOffsetRelay
                .debounce(20, TimeUnit.MILLISECONDS)
                .onErrorReturn { 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateMapPaddingForHeight(it)
                }
            .bind()

        binding.callBottom.callInfoWrapper.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            toolbarOffsetRelay.onNext(top)
            // The toolbar shows only in the call-entry status and when the wrapper's top is above
            // the toolbar bottom minus the status bar bottom. With 200 and 60, a top of 120 is
            // below the 140 threshold, so the toolbar shows.
            getCallViewModel().showToolBar(
                (getStatusViewModel().isCallEntryStatus?.value ?: false)
                        && top < binding.toolbarBottom.bottom - binding.statusBar.bottom
            )
        }

        binding.adjustPanel.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onAdjustPanelLayoutChanged()
        }
    }

    /**
     * Scrolling is enabled only when the caller allows it and upDownScrollEnabled does too. A
     * missing value counts as enabled.
     */
    private fun setScrollEnabled(enabled: Boolean) {
        val transition =
            binding.callBottom.createCallRoot.getTransition(R.id.scroll_transition)
        val isUpDownEnabled =
            enabled && (getCallViewModel().upDownScrollEnabled.value ?: true)
        transition.setEnabled(isUpDownEnabled)
    }

    private fun ensureCreateCallStart() {
        val startId = R.id.start
        // Jumps to the start state only when the sheet is elsewhere, so a sheet already at start
        // is not restarted.
        if (binding.callBottom.createCallRoot.currentState != startId) {
            binding.callBottom.createCallRoot.transitionToState(startId)
        }
    }

    /** Voice search: the recognised text is handled like text typed into the search input. */
    private val startVoiceRecognition = registerForActivityResult(VoiceRecognitionContract()) { text ->
        if (!text.isNullOrBlank()) SuggestionInputHandler(this).invoke(text)
    }

    internal fun startVoiceSearch() {
        // The recognised text comes back through startVoiceRecognition and is then handled as
        // typed input.
        startVoiceRecognition.launch(Unit)
    }

    /**
     * The call screen lists no search results itself: suggestions, an empty result and the history
     * move it to the search status of the current target, whose SearchFragment lists them.
     */
    internal fun showSuggestion(query: String, suggestions: List<SearchItem>?) {
        openSearchOfTarget()
    }

    internal fun showEmptyResult() {
        openSearchOfTarget()
    }

    internal fun showHistory(history: List<SearchHistoryData>, recommended: List<RecommendPlace>) {
        openSearchOfTarget()
    }

    private fun openSearchOfTarget() {
        // Only the call-entry status opens the search, as goToSearchMap does.
        if (getStatusViewModel().status.value !is MapDestination.HomeDestination) return
        // The search opened depends on the current target. A waypoint is searched with its index,
        // its data and the flag false.
        when (val target = where) {
            is Where.ORIGIN -> getStatusViewModel().searchOrigin(target.data)
            is Where.DESTINATION -> getStatusViewModel().searchDestination(target.data)
            is Where.WAYPOINT -> getStatusViewModel().searchWaypoint(target.index, target.data, false)
        }
    }

    /**
     * Intent extra and fragment-result keys used in this class, and two tracking labels for the
     * register prompt buttons.
     */
    companion object {
        private const val CAR_INFO = "carinfo"
        private const val MY_CAR = "mycar"
        private const val REQUEST_KEY_BIZ_SELECTOR = "req_key_biz_selector"
        private const val KEY_IS_TRANSITION_BY = "key_is_transition_by"
        private const val KEY_RESERVE_INFORM = "key_reserve_inform"
        private const val IS_BIZ = "is_biz"
        private const val EXTRA_CATEGORY_ID = "category_id"
    }
}
