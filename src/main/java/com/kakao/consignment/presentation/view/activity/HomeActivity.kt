/*
 * Runs the consignment booking home screen. It reads the launch bundle to pick a starting screen
 * (origin, destination or call request), wires four view models together and renders a Compose
 * scaffold whose navigation graph follows the home view model's screen state. LiveData events from
 * the view models become activity work here: launching search and recommended-place screens,
 * showing contact, biz group, payment and PIN dialogs, and passing values between view models.
 * Results from those screens and dialogs come back through activity result launchers and fragment
 * result listeners, and are written into the view models. The device back button and the top bar's
 * back arrow share one handler that logs the exit and then either changes screen or finishes.
 */
package com.kakao.consignment.presentation.view.activity

import app.consignment.analytics.ConsignHomeTiaraLogger
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.biz.dialog.createGoToBizHomeConfirmDialog
import analytics2.AnalyticsAdapter
import app.biz.convert.BizService
import coil.compose.AsyncImage
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.BizViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.RecommendedPlaceViewModel
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.consign.navigation.PhoneNumberHelper
import app.error.getDefaultMessage
import app.ext.dismissSafely
import app.ext.handleCallApiBadRequest
import app.ext.showCallRequestInfoDialog
import app.ext.showInputFixedViewFareDialog
import app.ext.showPinLock
import app.groupselect.GroupSelectorArg
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment4.PaymentInfo
import app.payment.PaymentSetupConfig
import app.resources8.ColorResources
import screen.HomeComposables
import screen.RoutePointType
import app.ui.util.dismissSafely
import app.ui.util.hideKeyboard
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast

internal class HomeActivity: ConsignBaseActivity() {
    /**
     * The loading dialog most recently built by showLoading; hideLoading and onDestroy dismiss it,
     * and the reference is kept after dismissal until showLoading replaces it.
     */
    private var progressDialog: Dialog? = null
    /**
     * Read from the launch bundle in initFromIntent and handed to the home and call view models;
     * inside HomeContent a local of the same name, taken from the view state, shadows it.
     */
    private var isBiz: Boolean = false

    /**
     * Koin view models scoped to this activity. homeViewModel drives screen state and most UI
     * events, and callViewModel holds payment, coupon and point state; the observers in
     * initObserver copy values between them and bizViewModel.
     */
    internal val homeViewModel by viewModel<ConsignHomeViewModel>()
    internal val callViewModel: CouponPaymentViewModel by viewModel()
    private val bizViewModel: BizViewModel by viewModel()
    private val recommendViewModel by viewModel<RecommendedPlaceViewModel>()

    /**
     * The payment setup sheet shown last, kept so that showPaymentSetupDialog can dismiss it
     * before opening another.
     */
    private var paymentSetupFragment: PaymentSetupDialogFragment? = null

    /**
     * Assigned in onCreate, which is early enough for the Activity Result API's rule that
     * launchers be registered before the activity is started.
     */
    private lateinit var searchActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var recommendedEditActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Chooses which side, origin or destination, receives search results, recommended-place
     * refreshes and contact picks; it defaults to true.
     */
    internal var isOrigin: Boolean = true
    private var isAdditionalCall: Boolean = false
    /**
     * Starting screen set by initFromIntent. It feeds HomeContent once, trackHomeCreate, and
     * handleBack's check for whether the destination screen was the first screen.
     */
    internal var screenState: RoutePointType = RoutePointType.ORIGIN


    /**
     * Tracks whether the latest zenriRa value from bizViewModel was non-null.
     */
    private var hasZenriRa: Boolean = false

    /**
     * Registered as a property initializer, so the launcher exists before onCreate. A null PIN
     * result is dropped, so onCallResult only receives non-null results.
     */
    private val requestPinLauncher = registerForActivityResult(PinContract()) { result -> result?.let(::onCallResult) }

    /**
     * The order matters: initFromIntent has to set screenState before trackHomeCreate reads it and
     * before setContent passes it to the composition as the initial screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Search results go to onSearchResult and recommended-place management results go to
        // onManageResult; both use isOrigin to pick the side.
        searchActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSearchResult)
        recommendedEditActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onManageResult)

        // Initialize from intent
        initFromIntent()

        // Initialize observers
        initObserver()

        // Setup fragment result listeners
        setupResultListeners()

        // Track
        trackHomeCreate()

        // Lets content draw behind the system bars; the Scaffold's statusBarsPadding keeps the top
        // bar clear of the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Initialize Compose UI
        setContent {
            // screenState is a plain field, read here at the first composition; later writes to it
            // do not recompose HomeContent.
            HomeContent(
                initHomeScreenState = screenState,
            )
        }
    }


    /**
     * Dismisses the loading dialog before the window goes away, so it is not left attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        progressDialog?.dismissSafely()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Reports the pause to the analytics logger each time the activity leaves the foreground.
        ConsignHomeTiaraLogger.onPause()
    }

    /**
     * Collects the home and call view states and the payment info LiveData as Compose state, so
     * any change to them recomposes the top bar and the home screen.
     */
    @Composable
    fun HomeContent(
        initHomeScreenState: RoutePointType,
        modifier: Modifier = Modifier.fillMaxSize(),
    ) {
        // Collect state
        val initialPaymentState by homeViewModel.viewState.collectAsState()
        val callViewState by callViewModel.viewState.collectAsState()
        // Null until callViewModel.paymentInfo has emitted a value; HomeScreen receives it as it
        // is.
        val initPaymentInfo by callViewModel.paymentInfo.observeAsState()
        // Remembered across recompositions, so both the navigation effect and the back handling
        // act on the same controller.
        val navController = rememberNavController()

        val showBizIcon = initialPaymentState.showBizIcon
        val isBiz = initialPaymentState.isBiz
        // The biz logo shows only when the icon is enabled, the state is biz, and the URL is
        // non-empty; an empty bizLogoUrl hides it.
        val hasLogo = initialPaymentState.bizLogoUrl.isNotEmpty()

        // Follow the screen state of the view model with the navigation graph
        LaunchedEffect(initialPaymentState.screenState) {
            // A null screen state skips navigation. The enum name is the route, which is why
            // handleBack matches strings such as "DESTINATION". launchSingleTop avoids stacking a
            // second copy of a screen that is already on top.
            initialPaymentState.screenState?.let {
                navController.navigate(it.name) {
                    launchSingleTop = true
                }
            }
        }

        // The system back press goes through the same exit handling as the top bar
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it registers one callback when the composition starts; the
            // callback is tied to the activity's lifecycle. While it is enabled it replaces the
            // default back behaviour, so handleBack has to call finish itself.
            onBackPressedDispatcher.addCallback(this@HomeActivity) {
                handleBack(true, navController)
            }
        }

        // The scaffold fills the window with the w1 colour and sits below the status bar; its
        // inner padding is passed to HomeScreen so the content clears the 56dp top bar.
        Scaffold(
            modifier = Modifier
                .background(colorResource(ColorResources.w1))
                .statusBarsPadding()
                .fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {},
                    modifier = Modifier.height(56.dp),
                    navigationIcon = {
                        IconButton(onClick = { handleBack(false, navController) }) {
                            // The arrow calls handleBack with false, so the exit is logged as Back
                            // rather than Device.
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        if (showBizIcon && isBiz && hasLogo) {
                            // Coil loads the logo from its URL at a height of 24dp.
                            AsyncImage(
                                model = initialPaymentState.bizLogoUrl,
                                contentDescription = null,
                                modifier = Modifier.height(24.dp),
                            )
                        }
                    },
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp,
                )
            },
            content = {
                HomeComposables.HomeScreen(
                    modifierProp = Modifier.padding(it),
                    navController = navController,
                    initHomeScreenState = initHomeScreenState,
                    screenState = initialPaymentState.screenState,
                    callViewState = callViewState,
                    initialPaymentInfo = initPaymentInfo,
                    homeViewModel = homeViewModel,
                    viewState = initialPaymentState,
                    onCardButtonClicked = callViewModel::onCardButtonClicked,
                )
            },
        )
    }

    /**
     * Logs leaving the current home screen and moves back to the previous one,
     * finishing the activity when there is none.
     */
    /** The top bar shows the back arrow on every screen of this version. */
    internal val showBackArrow: Boolean
        get() = true

    /** Back navigation (the back arrow) is what the top bar's icon does on every screen. */
    internal val isBackNavigation: Boolean
        get() = true

    /**
     * Opens the destination screen. With [comebackToCallRequest], picking the destination returns
     * to the call request (the edit from the call request screen).
     */
    internal fun openDestination(comebackToCallRequest: Boolean, navController: NavController) {
        // Sets the comeback flag before the screen change, so that a back press on the destination
        // screen reads it and returns to the call request instead of going to origin or finishing.
        homeViewModel.updateRequiredComebackCallRequest(comebackToCallRequest)
        homeViewModel.changeScreen(RoutePointType.DESTINATION)
    }

    /**
     * Branches on the nav controller's current route. Examples: a normal launch goes ORIGIN then
     * DESTINATION, and back leads to ORIGIN and then finishes. A launch with only origins starts
     * on DESTINATION, and back finishes. An edit opened through openDestination(true) returns to
     * CALL_REQUEST.
     */
    internal fun handleBack(isDevice: Boolean, navController: NavController) {
        // isDevice separates the system back button from the top-bar arrow in the exit log.
        val exitType = if (isDevice) ConsignHomeTiaraLogger.ExitType.Device else ConsignHomeTiaraLogger.ExitType.Back
        // A null route, before the graph has navigated anywhere, falls through to the else branch
        // and finishes.
        when (navController.currentDestination?.route) {
            "CALL_REQUEST" -> {
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_이탈(exitType)
                finish()
            }

            "DESTINATION" -> {
                ConsignHomeTiaraLogger.탁송_접수전_도착지입력_이탈(exitType)
                if (homeViewModel.isRequiredComebackCallRequest) {
                    homeViewModel.changeScreen(RoutePointType.CALL_REQUEST)
                } else if (screenState == RoutePointType.DESTINATION) {
                    finish()
                } else {
                    homeViewModel.changeScreen(RoutePointType.ORIGIN)
                }
            }

            "ORIGIN" -> {
                ConsignHomeTiaraLogger.탁송_접수전_출발지입력_이탈(exitType)
                if (homeViewModel.isRequiredComebackCallRequest) {
                    homeViewModel.changeScreen(RoutePointType.CALL_REQUEST)
                } else {
                    finish()
                }
            }

            else -> finish()
        }
    }


    /**
     * Reads the "bundle" extra written by newIntent. If that extra is missing, isAdditionalCall
     * and isBiz stay false, both lists are null, and the home starts on ORIGIN.
     */
    private fun initFromIntent() {
        val bundle = intent.getBundleExtra("bundle")
        isAdditionalCall = bundle?.getBoolean("key_is_additional_call") ?: false
        isBiz = bundle?.getBoolean(KEY_IS_BIZ) ?: false
        // The biz flag reaches all three view models before the recommended-place lists are loaded
        // below.
        homeViewModel.initBiz(isBiz)
        callViewModel.init(isAdditionalCall, isBiz)
        bizViewModel.initBiz()

        // Initialize recommended places
        val recommendedPlaces = bundle?.getParcelableArray("key_list_recommended_place")
            ?.map { it as RecommendedPlace }
        // The split is by the type string: entries whose type is neither "ORIGIN" nor
        // "DESTINATION" appear in neither list.
        val originList = recommendedPlaces?.filter { it.type == "ORIGIN" }
        val destinationList = recommendedPlaces?.filter { it.type == "DESTINATION" }

        // Set currentScreen based on available data (priority: origin required)
        screenState = when {
            // Origins decide the start. Two origins and one destination give CALL_REQUEST, two
            // origins and no destinations give DESTINATION, and no origins give ORIGIN even when
            // destinations exist.
            !originList.isNullOrEmpty() -> {
                if (!destinationList.isNullOrEmpty()) {
                    // Both origin and destination exist, allow call request
                    RoutePointType.CALL_REQUEST
                } else {
                    // Only origin exists, allow destination screen at minimum
                    RoutePointType.DESTINATION
                }
            }

            else -> {
                // No valid data available, default to origin (normal home flow)
                RoutePointType.ORIGIN
            }
        }

        // A present array always yields lists, possibly empty, so both calls run; the calls are
        // skipped only when the array extra is absent.
        originList?.let { homeViewModel.initRecommendedInfo(true, it) }
        destinationList?.let { homeViewModel.initRecommendedInfo(false, it) }
    }

    /**
     * Each listener is bound to this activity's lifecycle, so results are delivered once it is at
     * least started and the listeners are removed when it is destroyed.
     */
    private fun setupResultListeners() {
        supportFragmentManager.setFragmentResultListener(RESULT_REQ_KEY_BIZ_SELECTOR, this) { reqKey, result ->
            when (reqKey) {
                RESULT_REQ_KEY_BIZ_SELECTOR -> {
                    val params = BizGroupSelectorDialogFragment.parseResultBundle(result)
                    when (params) {
                        is SubmitResult.Success -> {
                            // The chosen reasons are joined with commas, so ["a", "b"] becomes
                            // "a,b"; the same string goes to the view model and the logger.
                            val useReason = params.useReason.joinToString(",")
                            bizViewModel.setBizGroup(params.group, useReason, params.group.id)
                            // Discounts are fetched for the newly chosen group id right after the
                            // group is stored.
                            bizViewModel.getBizDiscount(params.group.id)
                            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_그룹설정그룹명클릭(useReason)
                        }

                        else -> {
                            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_그룹설정팝업_닫기()
                            // Closing the selector without a choice leaves the activity only if no
                            // biz group was already set, so a first-time selector that is
                            // dismissed ends the booking.
                            if (!homeViewModel.hasBizGroup()) {
                                finish()
                            }
                        }
                    }
                }
            }
        }

        PrileNiaDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            {
                when (it) {
                    Contact.Myself -> {
                        // Choosing Myself stores the device's own number with owner Mine, on the
                        // side that isOrigin points to.
                        val myNumber = PhoneNumberHelper.getPhoneNumber()
                        homeViewModel.updatePhoneNumber(isOrigin, myNumber, ConsignHomeViewModel.PhoneOwner.Mine)
                        if (isOrigin) {
                            ConsignHomeTiaraLogger.탁송_접수전_출발지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Self)
                        } else {
                            ConsignHomeTiaraLogger.탁송_접수전_도착지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Self)
                        }
                    }

                    is Contact.OtherContact -> {
                        // A picked contact's number is formatted by makePhoneNumber and stored
                        // with owner Others.
                        homeViewModel.updatePhoneNumber(isOrigin, PhoneNumberHelper.makePhoneNumber(it.number), ConsignHomeViewModel.PhoneOwner.Others)
                        if (isOrigin) {
                            ConsignHomeTiaraLogger.탁송_접수전_출발지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Upload)
                        } else {
                            ConsignHomeTiaraLogger.탁송_접수전_도착지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Upload)
                        }
                    }

                    else -> {}
                }
            },
        )

        // Registers three callbacks on the payment sheet's results: the first two log the
        // confirmation and store the chosen card in callViewModel, and the third passes a
        // registered coupon on.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { card ->
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_결제수단팝업_확인(card.paymentMethod(), true)
                callViewModel.updatePaymentInfo(card)
            },
            { card ->
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_결제수단팝업_확인(card.paymentMethod(), true)
                callViewModel.updatePaymentInfo(card)
            },
            {
                callViewModel.couponRegistered(it)
            },
        )
    }

    private fun trackHomeCreate() {
        // Starting directly on CALL_REQUEST counts as edit mode, so updateHomeCreate receives
        // false in that case and true otherwise.
        val isEditMode = (screenState == RoutePointType.CALL_REQUEST)
        ConsignHomeTiaraLogger.updateHomeCreate(!isEditMode)
    }

    private fun showLoading() {
        try {
            // Each call dismisses any earlier dialog before building a new one, so hideLoading
            // has only the latest one to dismiss.
            progressDialog?.dismissSafely()
            progressDialog = progressDialog()
            progressDialog?.showSafely()
        } catch (e: OutOfMemoryError) {
            hideLoading()
        }
    }

    private fun hideLoading() {
        // Dismisses without clearing the field; a second call dismisses the same dialog again
        // through dismissSafely.
        progressDialog?.let { it.dismissSafely() }
    }

    /**
     * Every observer uses this activity as lifecycle owner, so events are delivered only while it
     * is started.
     */
    private fun initObserver() {
        observeHomeViewModel(homeViewModel)
        observeRecommendViewModel(recommendViewModel)
        observeBizViewModel(bizViewModel)
        observeCallViewModel(callViewModel)
    }

    private fun observeHomeViewModel(viewModel: ConsignHomeViewModel) {
        viewModel.goToSearchActivity.observe(this) {
            // Both the search target and the starting location follow isOrigin; a null temp point
            // gives a null location, and search then opens without one.
            val target = if (isOrigin) {
                SearchTarget.Origin
            } else {
                SearchTarget.Destination
            }
            val location = if (isOrigin) {
                viewModel.viewState.value.tempOrigin?.locationRequest
            } else {
                viewModel.viewState.value.tempDestination?.locationRequest
            }
            searchActivityLauncher.launch(
                SearchActivity.newIntent(
                    this,
                    target.getName(),
                    location,
                ),
            )
        }

        viewModel.goToRecommendEditActivity.observe(this) {
            val target = if (isOrigin) {
                SearchTarget.Origin
            } else {
                SearchTarget.Destination
            }
            // Opens the management screen for the current side; its result triggers a refresh of
            // that side in onManageResult.
            recommendedEditActivityLauncher.launch(
                SearchManageActivity.newIntent(
                    this,
                    target.getName(),
                ),
            )
        }

        viewModel.handleCallApiBadRequest.observe(this) {
            handleCallApiBadRequest(it)
        }

        // After handing off to the dispatching screen, the exit is logged as Call and the home
        // finishes, so back does not return to it.
        viewModel.goDispatchingActivity.observe(this) {
            consignNavigator.navigate(it)
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_이탈(ConsignHomeTiaraLogger.ExitType.Call)
            finish()
        }

        viewModel.goHomeNoticeTab.observe(this) {
            // Opens the home notice tab and logs the exit, but does not finish this activity.
            navigationApi.home(true)
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_이탈(ConsignHomeTiaraLogger.ExitType.Call)
        }

        viewModel.showSelectPhone.observe(this) {
            // When the saved phone owner is Mine, the chooser preselects Myself and gets no
            // number; otherwise it preselects the saved number.
            val isMine = it.state == ConsignHomeViewModel.PhoneOwner.Mine
            PrileNiaDialogFragment.newInstance(
                defaultContactToMyself = isMine,
                selectedContactNumber = if (isMine) {
                    null
                } else {
                    it.number
                },
            ).show(
                supportFragmentManager,
                "tag_contact_chooser",
            )
        }
        // The emitted function is queued and runs only once the lifecycle is resumed; it is
        // suspended while the activity is below that state.
        viewModel.onResume.observe(this) { function ->
            lifecycleScope.launchWhenResumed {
                function.invoke()
            }
        }

        viewModel.showPinLock.observe(this) {
            // The lock's callback finishes the home.
            showPinLock {
                finish()
            }
        }

        // A null service type is ignored. Otherwise callViewModel gets the type, and biz discounts
        // are fetched again for that type only when a biz group id is set.
        viewModel.selectedServiceType.observe(this) { serviceType ->
            if (serviceType != null) {
                callViewModel.updateServiceType(serviceType)
                if (bizViewModel.bizGroupId != null) {
                    bizViewModel.getBizDiscount(bizViewModel.bizGroupId, serviceType)
                }
            }
        }
        viewModel.unsetSelectedCoupon.observe(this) {
            // Compared with true, so a null value does not clear the coupon.
            if (it == true) {
                callViewModel.clearCoupon()
            }
        }
        viewModel.showInputFixedViewFareDialog.observe(this) { fixedViewFare ->
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_접수요금_요금변경팝업_노출()

            // The fare entered in the dialog is written back to homeViewModel with the flag set to
            // true.
            showInputFixedViewFareDialog(fixedViewFare) { fare ->
                homeViewModel.updateFixedViewFare(fare, true)
            }
        }
        viewModel.showCallRequestInfoDialog.observe(this) {
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_접수요금인포팝업()
            showCallRequestInfoDialog()
        }

        viewModel.hideKeyBoard.observe(this) {
            hideKeyboard()
        }

        viewModel.showBizDialog.observe(this) {
            when (it) {
                ConsignHomeViewModel.BizDialogType.GotoBizHome -> {
                    // The confirmation dialog gets BizService and AnalyticsAdapter from Koin.
                    createGoToBizHomeConfirmDialog(
                        this,
                        get<BizService>(),
                        get<AnalyticsAdapter>(),
                        "탁송",
                    ).showSafely()
                }

                // Both selection types open the same selector; its request key matches the
                // listener in setupResultListeners, and the current group id is passed as the
                // preselection. Other dialog types do nothing.
                ConsignHomeViewModel.BizDialogType.SelectBizGroupList,
                ConsignHomeViewModel.BizDialogType.AutoSelectBizGroupList,
                -> {
                    ConsignHomeTiaraLogger.탁송_접수전_탁송접수_비즈그룹선택(it)
                    val dialog = BizGroupSelectorDialogFragment()
                    dialog.show(
                        supportFragmentManager,
                        GroupSelectorArg(
                            RESULT_REQ_KEY_BIZ_SELECTOR,
                            "CONSIGNMENT",
                            "탁송",
                            selectedGroupId = bizViewModel.bizGroupId,
                        ),
                        "tag_biz_selector_fragment",
                    )
                }

                else -> {
                }
            }
        }

        // The payment method is converted into the PIN screen's own type; the outcome comes back
        // through requestPinLauncher to onCallResult.
        viewModel.requestPin.observe(this) { paymentMethod ->
            requestPinLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
        }
        viewModel.showLoading.observe(this) {
            showLoading()
        }
        viewModel.dismissLoading.observe(this) {
            hideLoading()
        }
        viewModel.fareMapUpdated.observe(this) {
            // Fare map changes are passed to callViewModel so its payment state sees the same
            // fares.
            callViewModel.fareMapUpdated(it)
        }
    }

    private fun observeRecommendViewModel(viewModel: RecommendedPlaceViewModel) {
        viewModel.recommendOriginInfo.observe(this) {
            // The boolean selects the list: true for the origin recommendations, false for the
            // destination ones.
            homeViewModel.setRecommendedList(true, it)
        }
        viewModel.recommendDestInfo.observe(this) {
            homeViewModel.setRecommendedList(false, it)
        }
    }

    private fun observeBizViewModel(viewModel: BizViewModel) {
        viewModel.zenriRa.observe(this) {
            // The profile is forwarded even when it is null, so homeViewModel sees it being
            // cleared as well.
            homeViewModel.updateZenriRa(it)
            // hasZenriRa follows whether the latest profile is non-null.
            hasZenriRa = it != null
        }

        viewModel.updateBizGroup.observe(this) {
            homeViewModel.updateBizGroup(
                it.bizGroup,
                it.bizReason,
                it.bizIsPayByPoint,
                it.bizPayInitInfo,
            )

            // callViewModel also receives the previous group, which homeViewModel does not get.
            callViewModel.updateBizGroup(
                it.bizGroup,
                it.prevBizGroup,
                it.bizIsPayByPoint,
                it.bizPayInitInfo,
            )
        }

        viewModel.bizDiscount.observe(this) {
            // Null discount results are skipped, so the last discount passed to homeViewModel
            // stays in place.
            if (it != null) {
                homeViewModel.updateBizDiscount(it)
            }
        }
    }

    private fun observeCallViewModel(viewModel: CouponPaymentViewModel) {
        // initialPaymentInfo is fed back into the same view model's updatePaymentInfo; this way
        // the paymentInfo observer below also pushes the first value to homeViewModel.
        viewModel.initialPaymentInfo.observe(this, viewModel::updatePaymentInfo)
        viewModel.paymentInfo.observe(this) {
            homeViewModel.updateSelectedPayment(it?.paymentMethod)
            // A null payment info sends a null method, a null point and not-applied to
            // homeViewModel.
            homeViewModel.updateTPoint(it?.tPoint, it?.isPointApplied() ?: false)
        }
        viewModel.appliedCoupons.observe(this) { coupons ->
            homeViewModel.updateCoupon(coupons)
        }
        // Each event opens a fresh setup sheet with the event's selected payment info and config.
        viewModel.showPaymentDialog.observe(this) { event ->
            showPaymentSetupDialog(
                paymentInfo = event.selectedPaymentInfo,
                paymentSetupConfig = event.paymentSetupConfig,
            )
        }

        viewModel.tPointEnabled.observe(this) {
            homeViewModel.updateTPointEnabled(it)
        }
    }


    private fun showPaymentSetupDialog(
        paymentInfo: PaymentInfo?,
        paymentSetupConfig: PaymentSetupConfig,
    ) {
        // The previous sheet is dismissed first, even when the new payment info turns out to be
        // null.
        paymentSetupFragment?.dismissSafely()
        // The sheet starts from a loaded payment info; without one there is nothing to set up.
        val initialPaymentInfo = paymentInfo ?: return
        // The fixed fare is converted to Long for the sheet; the new fragment is kept so that the
        // next call can dismiss it.
        paymentSetupFragment = CallPaymentSetupDialogFragment().also {
            it.show(
                supportFragmentManager,
                homeViewModel.callDriverFixedFare.toLong(),
                initialPaymentInfo,
                paymentSetupConfig,
            )
        }
    }

    private fun onCallResult(result: PrilaZaResult) {
        // Success continues the call request with the PIN result. Failure re-enables the call
        // button and shows the error's default message. Any other result only re-enables the
        // button.
        when (result) {
            is PrilaZaResult.Success -> {
                homeViewModel.requestCallWithPinResult()
            }

            is PrilaZaResult.Failed -> {
                homeViewModel.enableCallButton(true)
                toast(result.throwable.getDefaultMessage(this, false))
            }

            else -> {
                homeViewModel.enableCallButton(true)
            }
        }
    }

    private fun onSearchResult(activityResult: ActivityResult) {
        // Only RESULT_OK is handled. A refresh of the current side's recommendations and the
        // applying of a returned LocationRequest are independent, so either one, both, or neither
        // may happen.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val bundle = activityResult.data?.extras?.get("bundle") as Bundle?
            if (bundle != null) {
                val result = bundle.getBoolean("is_result_recommended")
                if (result) {
                    if (isOrigin) {
                        recommendViewModel.getRecommendedOriginInfo()
                    } else {
                        recommendViewModel.getRecommendedDestInfo()
                    }
                }
                val searchResult = bundle.getParcelable<LocationRequest>("key_is_search_result")

                searchResult?.let {
                    homeViewModel.setOriginDestinationFromSearch(isOrigin, it)
                }
            }
        }
    }

    private fun onManageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Any non-null value under this key triggers a refresh, including false.
            val isEditRecommended = activityResult.data?.extras?.get("is_result_recommended")

            if (isEditRecommended != null) {
                if (isOrigin) {
                    recommendViewModel.getRecommendedOriginInfo()
                } else {
                    recommendViewModel.getRecommendedDestInfo()
                }
            }
        }
    }

    companion object {
        private const val KEY_IS_BIZ = "key_is_biz"

        /** The home's view state as the composables read it. */
        internal fun currentViewState(
            state: androidx.compose.runtime.State<ConsignHomeViewModel.ViewState>
        ): ConsignHomeViewModel.ViewState = state.value

        /**
         * Shared between the biz selector's GroupSelectorArg and the fragment result listener, so
         * the two stay paired.
         */
        private const val RESULT_REQ_KEY_BIZ_SELECTOR = "req_key_biz_selector"

        const val MAX_SHORTCUT_LIST_SIZE = 5

        /**
         * Builds the bundle read by initFromIntent, under the same keys. The empty default array
         * leads to the ORIGIN start screen.
         */
        fun newIntent(
            context: Context,
            isAdditionalCall: Boolean = false,
            isBiz: Boolean = false,
            recommendedPlaceList: Array<RecommendedPlace> = emptyArray(),
        ): Intent {
            val bundle = Bundle().apply {
                putBoolean("key_is_additional_call", isAdditionalCall)
                putBoolean(KEY_IS_BIZ, isBiz)
                putParcelableArray("key_list_recommended_place", recommendedPlaceList)
            }
            return Intent(context, HomeActivity::class.java)
                .putExtra("bundle", bundle)
        }
    }
}
