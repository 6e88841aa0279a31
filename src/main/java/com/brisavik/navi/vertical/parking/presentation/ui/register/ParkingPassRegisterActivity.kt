/*
 * Screen that registers a parking pass, or manages an existing one (deleting it or changing its
 * payment method). onCreate reads the FromPage from the intent, checks the extras that entry path
 * needs and sets the view model's page type before init fetches data, builds the Compose UI and
 * starts both observers. The view model sends one-shot PassRegisterUiEvents that this activity
 * turns into dialogs, PIN screens and navigation. Registration and payment changes both go through
 * a PIN screen via activity-result launchers, and only a PaymentResult.Success continues the
 * action. pendingPassUserInfo carries the pass from launching the payment-change PIN screen to its
 * result.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.analytics2.ParkingPassAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.events.EventBus
import app.events.ViewState
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.common.dialog.VerticalListDialog
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import app.resource2.DrawableIds
import parking.home.ui.ParkingPassDeleteBottomSheetContent
import parking.home.ui.ParkingPassSuccessBottomSheetContent
import ui.dialog.DialogUtil
import ui.dialog.DialogUtil.dismissConfirmDialog
import event.EventObserver
import kotlinx.coroutines.launch
import parking.pick.ParkingLogger
import parking7.PassUserInfo
import parking.launcher.ParkingNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment6.PaymentResult
import app.parking3.ParkingManager
import parking5.ParkingPush
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.design.typography.TDesignTheme
import app.parking8.ParkingTracker
import app.lorbeto.DeviceHelper.isNetworkConnected

/**
 * Each entry path must be started through one of the companion factories, because onCreate
 * finishes the activity when the extras its FromPage needs are missing.
 */
class ParkingPassRegisterActivity : ParkingBaseActivity() {
    companion object {
        const val FROM_PAGE = "from_page"

        /**
         * Writes the extras read by onCreate's PoiDetail and DiscountPush branch. That branch
         * treats a coordinate of -1 as missing. The address extra is left out when null, so
         * getStringExtra later returns null for it.
         */
        fun newInstanceFromBridge(
            context: Context,
            katecX: Int,
            katecY: Int,
            name: String,
            address: String?,
            fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage,
        ) = Intent(context, ParkingPassRegisterActivity::class.java).apply {
            putExtra("katecX", katecX)
            putExtra("katecY", katecY)
            putExtra("name", name)
            putExtra(FROM_PAGE, fromPage)
            address?.let {
                putExtra("address", it)
            }
        }

        /**
         * onCreate reads passUserInfo back with getSerializableExtra in both the ForManage and
         * PaymentWarning branches, and finishes if it is absent.
         */
        fun newInstanceFromManage(
            context: Context,
            fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage,
            passUserInfo: PassUserInfo,
        ) = Intent(context, ParkingPassRegisterActivity::class.java).apply {
            putExtra(FROM_PAGE, fromPage)
            putExtra("passUserInfo", passUserInfo)
        }

        /**
         * Each on-site id is written only when non-null. onCreate switches to
         * RegisterWithOnSiteInfo only when all three are present. ref is stored as
         * deeplink_referer, which init adds to the fetch properties under the key "referer".
         */
        fun newInstanceFromHome(
            context: Context,
            fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage,
            carIdFromOnsitePopup: String?,
            inOutLogIdOnSitePopup: String?,
            parkingLotIdOnSitePopup: String?,
            ref: String? = null,
        ) = Intent(context, ParkingPassRegisterActivity::class.java).apply {
            putExtra(FROM_PAGE, fromPage)
            carIdFromOnsitePopup?.let {
                putExtra("carId", it)
            }
            inOutLogIdOnSitePopup?.let {
                putExtra("inOutLogId", it)
            }
            parkingLotIdOnSitePopup?.let {
                putExtra("parkingLotId", it)
            }
            ref?.let {
                putExtra("deeplink_referer", it)
            }
        }
    }

    private var hasSelectedCar: Boolean = true
    /**
     * Holds the pass whose payment is being changed while the PIN screen is open, because the
     * activity-result callback has no other access to it.
     */
    private var pendingPassUserInfo: PassUserInfo? = null

    /**
     * 최초로 페이지에 들어올 때 어떤 경로로 들어왔는지 저장한다.
     */
    private val fromPage by lazy {
        // Resolved once on first access. On TIRAMISU and later the typed overload is used, and
        // older versions cast the result. A missing or mistyped extra falls back to
        // PoiDetail(null, null), so onCreate then takes the POI branch and finishes unless the
        // coordinate and name extras exist.
        intent.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(FROM_PAGE, ParkingPassRegisterBridgeActivity.Companion.FromPage::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra<Parcelable>(FROM_PAGE) as? ParkingPassRegisterBridgeActivity.Companion.FromPage
            }
        } ?: ParkingPassRegisterBridgeActivity.Companion.FromPage.PoiDetail(
            null,
            null,
        )
    }

    private val viewModel by viewModel<ParkingPassRegisterViewModel>()

    /**
     * Hands the Koin-provided view model to ParkingBaseActivity.
     */
    override fun getViewModel(): ParkingBaseViewModel = viewModel

    /**
     * A getter rather than a stored value, so getDependency() is called again on every access.
     */
    private val tracker get() = getDependency()

    /**
     * Set by showRoute so that the next onPause finishes this screen once the route screen covers
     * it.
     */
    private var routeShown = false

    /**
     * Registered while the activity is being constructed, which registerForActivityResult
     * requires. Only a successful PIN result posts the registration; a cancelled or failed PIN
     * leaves the screen as it was.
     */
    private val pinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(result.data)
            ParkingLogger.w("pinResultLauncher pinResult:$pinResult")
            if (pinResult == PaymentResult.Success) {
                viewModel.postRegister()
            }
        }

    /**
     * On success the pending pass is sent to changePassPayment. After every other outcome the
     * pending field is cleared, so a stale pass cannot be reused by a later result.
     */
    private val pinLauncherForChangePayment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(result.data)
            ParkingLogger.w("pinResultLauncherForChangePayment pinResult:$pinResult")
            if (pinResult == PaymentResult.Success) {
                val info = pendingPassUserInfo ?: return@registerForActivityResult
                viewModel.changePassPayment(info)
            }
            pendingPassUserInfo = null
        }

    /**
     * The referer is added with Map plus Pair, which returns a new map. For example, a
     * deeplink_referer of "push" gives the FromPage properties plus referer=push. Without a
     * referer, the FromPage properties are sent alone.
     */
    private fun init() {
        viewModel.fetchData(
            intent.getStringExtra("deeplink_referer")?.let {
                fromPage.toTiaraEventCustomProp() + ("referer" to it)
            } ?: run {
                fromPage.toTiaraEventCustomProp()
            },
        )

        initUI()
        observeUiEvents()
        observeSuspendEvents()
    }

    /**
     * Maps each one-shot event to a handler. ShowPassRegisterSuccessPopup passes a null booking
     * id, so closing that popup finishes the screen. The AndMoveBookingPage variant passes its id,
     * so closing opens the booking page instead.
     */
    private fun observeUiEvents() {
        viewModel.passRegisterUIEvent.observe(
            this,
            EventObserver { event ->
                when (event) {
                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterSuccessPopupFromBridge ->
                        showRegisterSuccessDialog(event.identityVerified)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.MoveRouteResultPage ->
                        showRoute(event.poiInfo)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterSuccessPopup ->
                        showPassRegisterSuccessPopup(null)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup ->
                        showRegisterFailDialog()

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.MoveBookingPage ->
                        goToBookingPage(event.bookingId)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage ->
                        showPassRegisterSuccessPopup(event.bookingId)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassDeleteSuccessPopup ->
                        showDeleteSuccessDialog()

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassChangePaymentSuccessPopupWhenPaymentWarning ->
                        showPaymentChangeSuccessDialog(true)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassChangePaymentSuccessPopup ->
                        showPaymentChangeSuccessDialog(false)

                    is ParkingPassRegisterViewModel.PassRegisterUiEvent.PinCheckForChangePayment ->
                        launchPinScreenForChangePayment(event.passUserInfo)
                }
            },
        )
    }

    private fun observeSuspendEvents() {
        // Collection runs while the lifecycle is at least CREATED and stops when the activity is
        // destroyed. ViewState.Empty (posted before a push moves to another screen) closes this one.
        lifecycleScope.launchWhenCreated {
            // Only ParkingPush and ViewState.Empty are acted on; any other bus value is just
            // logged.
            EventBus.listen().collect {
                ParkingLogger.w("EventBus.listen() : $it")
                when (it) {
                    is ParkingPush -> {
                        viewModel.handlePush(it)
                    }

                    is ViewState.Empty -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The positive button requests deletion and closes the sheet at once. The outcome arrives
     * later as ShowPassDeleteSuccessPopup, which observeUiEvents routes to
     * showDeleteSuccessDialog.
     */
    private fun showDeletePassDialog() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_delete_title),
                iconRes = DrawableIds.navi_ic_48_info,
                content = {
                    ParkingPassDeleteBottomSheetContent(
                        onPositiveListener = {
                            viewModel.deletePass()
                            this@ParkingPassRegisterActivity.dismissConfirmDialog()
                        },
                        onNegativeListener = {
                            this@ParkingPassRegisterActivity.dismissConfirmDialog()
                        },
                        passGuides = viewModel.uiState.passGuides,
                    )
                },
            )
        }
    }

    /**
     * Sends a completion event only for the Manage and PaymentWarning pages. The dialog ignores
     * background touches, and its close button finishes the screen.
     */
    private fun showDeleteSuccessDialog() {
        when (viewModel.uiState.pageType) {
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Manage -> ParkingPassAnalytics.sendEventCompleteDeletePassOnManage()
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning -> ParkingPassAnalytics.sendEventCompleteDeletePassOnPaymentWarning()
            else -> {}
        }
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_delete_success_title),
                bgTouchCancelable = false,
                iconRes = DrawableRes.navi_ic_48_check,
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                negativeListener = { finish() },
            )
        }
    }

    /**
     * When getPinScreenIntent returns null, no PIN screen opens and the registration is never
     * posted.
     */
    private fun launchPinScreen() {
        AppRuntime.delegate.payment.getPinScreenIntent(
            this,
            viewModel.uiState.paymentScreenType,
        )?.let { intent ->
            pinLauncher.launch(intent)
        }
    }

    /**
     * The pass is stored before launching so the result callback can find it. If no intent is
     * returned, nothing launches and the stored pass stays until a later PIN result clears it.
     */
    private fun launchPinScreenForChangePayment(
        passUserInfo: PassUserInfo,
    ) {
        pendingPassUserInfo = passUserInfo
        AppRuntime.delegate.payment.getPinScreenIntent(
            this,
            viewModel.uiState.paymentScreenType,
        )?.let { intent ->
            pinLauncherForChangePayment.launch(intent)
        }
    }

    private fun goToBookingPage(bookingId: String) {
        ParkingNavigator.goToBookingPage(
            context = this,
            bookingId = bookingId,
        )
    }

    /**
     * routeShown is set after the route activity is started, so the onPause caused by the new
     * screen finishes this one.
     */
    private fun showRoute(
        poiInfo: ParkingPassRegisterViewModel.POIInfo,
    ) {
        AppRuntime.delegate.screen.showRouteActivity(
            context = this,
            verticalCode = "PARKING",
            katecX = poiInfo.katecX,
            katecY = poiInfo.katecY,
            name = poiInfo.name,
            address = poiInfo.address,
        )
        routeShown = true
    }

    /**
     * Finishes right after opening the web view, so the user does not return to this screen from
     * it.
     */
    private fun showRegisterIdWebView() {
        AppRuntime.delegate.user.showRegisterIdWebView(this)
        finish()
    }

    /**
     * The popup callback does not change the payment itself. On Manage and PaymentWarning pages, a
     * changed payment emits PinCheckForChangePayment, which observeUiEvents routes to the PIN
     * screen. Only a successful PIN then calls changePassPayment. Register pages ignore the
     * change.
     */
    private fun showPaymentSelectPopup() {
        when (viewModel.uiState.pageType) {
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Manage -> ParkingPassAnalytics.sendEventClickPaymentSelectOnManage()
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning -> ParkingPassAnalytics.sendEventClickPaymentSelectOnPaymentWarning()
            else -> {}
        }
        // Runs in lifecycleScope, so the popup call is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            AppRuntime.delegate.payment.showPaymentPopupV2(
                this@ParkingPassRegisterActivity,
                0L,
                false,
                viewModel.uiState.paymentScreenType,
                { isPaymentChanged, intent ->
                    if (isPaymentChanged) when (val pt = viewModel.uiState.pageType) {
                        is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Manage -> viewModel.updatePassRegisterUiEvent(
                            ParkingPassRegisterViewModel.PassRegisterUiEvent.PinCheckForChangePayment(
                                pt.passInfo,
                            ),
                        )

                        is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning -> viewModel.updatePassRegisterUiEvent(
                            ParkingPassRegisterViewModel.PassRegisterUiEvent.PinCheckForChangePayment(
                                pt.passInfo,
                            ),
                        )

                        else -> Unit
                    }
                },
            )
        }
    }

    /**
     * The list has a single entry, and the click handler opens the delete confirmation without
     * checking which item was chosen.
     */
    private fun showOptionPopup() {
        when (viewModel.uiState.pageType) {
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Manage -> ParkingPassAnalytics.sendEventClickMoreOnManage()
            is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning -> ParkingPassAnalytics.sendEventClickMoreOnPaymentWarning()
            else -> {}
        }
        VerticalListDialog.show(
            activity = this,
            items = listOf(
                getString(NaviVerticalStringIds.navi_vertical_parking_pass_option_delete_pass),
            ),
        ) {
            showDeletePassDialog()
        }
    }

    /**
     * Retry goes through postRegister, so the network check and the PIN screen both run again.
     */
    private fun showRegisterFailDialog() {
        VerticalDialog.show(
            activity = this,
            imageType = VerticalDialog.ImageType.FAIL,
            titleText = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_title),
            negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
            negativeAction = {},
            positiveText =
                getString(
                    NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_positive,
                ),
            positiveAction = {
                postRegister()
            },
        )
    }

    /**
     * On close, a PaymentWarning page sends the completion event and creates the pick from on-site
     * data. Otherwise the screen finishes only when isBookingFlow is true, which observeUiEvents
     * passes for the payment-warning event; in the remaining case the screen stays open.
     */
    private fun showPaymentChangeSuccessDialog(isBookingFlow: Boolean) {
        VerticalDialog.show(
            activity = this,
            imageType = VerticalDialog.ImageType.SUCCESS_GRAY,
            titleText = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_payment_change_success_title),
            messageText = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_payment_change_success_message),
            negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
            negativeAction = {
                if (viewModel.uiState.pageType is ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning) {
                    ParkingPassAnalytics.sendEventCompletePaymentSelect()
                    viewModel.createPickFromOnSite()
                } else if (isBookingFlow) {
                    finish()
                }
            },
            cancelableFlag = false,
        )
    }

    private fun showRegisterSuccessDialog(hasIdentity: Boolean) {
        // Map plus Map keeps the right-hand value for a repeated key, so the second "category"
        // entry replaces "register". For example, a selected car with identityVerified true sends
        // category=scrapping, while false or no car sends manual.
        tracker.sendPageView(
            screen = ParkingTracker.ParkingScreen.PARKING_PASS_DIALOG,
            pageMeta =
                fromPage.toTiaraEventMeta() + mapOf("category" to "register") +
                    mapOf(
                        "category" to
                            if (viewModel.uiState.selectedCar?.identityVerified == true) {
                                "scrapping"
                            } else {
                                "manual"
                            },
                    ),
        )

        VerticalDialog.show(
            activity = this,
            imageType = VerticalDialog.ImageType.SUCCESS_GRAY,
            titleText = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_success_title),
            messageText =
                if (hasIdentity) {
                    getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_success_message)
                } else {
                    getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_success_message_identity_not_verified)
                },
            negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
            negativeAction = {
                finish()
                tracker.sendEventMeta(
                    event = ParkingTracker.ParkingAction.ParkingPassDialogSecondAction.ClickClose,
                    eventMeta =
                        fromPage.toTiaraEventMeta() + mapOf("category" to "register") +
                            mapOf(
                                "category" to
                                    if (viewModel.uiState.selectedCar?.identityVerified ==
                                        true
                                    ) {
                                        "scrapping"
                                    } else {
                                        "manual"
                                    },
                            ),
                )
            },
            positiveText =
                getString(
                    NaviVerticalStringIds.navi_vertical_parking_pass_register_success_to_route_result,
                ),
            positiveAction = {
                viewModel.moveRouteResultPage()
                tracker.sendEventMeta(
                    event = ParkingTracker.ParkingAction.ParkingPassDialogSecondAction.ClickNavigation,
                    eventMeta =
                        fromPage.toTiaraEventMeta() + mapOf("category" to "register") +
                            mapOf(
                                "category" to
                                    if (viewModel.uiState.selectedCar?.identityVerified ==
                                        true
                                    ) {
                                        "scrapping"
                                    } else {
                                        "manual"
                                    },
                            ),
                )
            },
        )
    }

    /**
     * The flag lives in the view model, so it survives a configuration change and stops the popup
     * from stacking when the event is delivered again.
     */
    private fun showPassRegisterSuccessPopup(bookingId: String?) {
        if (viewModel.isShowPassRegisterSuccessPopup) {
            return
        }
        // Set before showing. The popup cannot be cancelled, so only its two buttons close it, and
        // each resets the flag.
        viewModel.isShowPassRegisterSuccessPopup = true
        ParkingPassAnalytics.sendEventParkingPassSuccessPopup()
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_success_title),
                iconRes = DrawableRes.navi_img_48_emoji_bigsmile,
                content = {
                    ParkingPassSuccessBottomSheetContent(
                        onMessageClicked = {
                            showDiscountParkingLotsWebView()
                        },
                    )
                },
                cancelable = false,
                bgTouchCancelable = false,
                negativeListener = { _ ->
                    viewModel.isShowPassRegisterSuccessPopup = false
                    bookingId?.let {
                        // With a booking id, closing opens the booking page. Without one, the
                        // screen finishes.
                        goToBookingPage(it)
                    } ?: run {
                        finish()
                    }
                },
                positiveListener = { _ ->
                    viewModel.isShowPassRegisterSuccessPopup = false
                    ParkingPassAnalytics.sendEventParkingPassPopupClickRegisterId()

                    showRegisterIdWebView()
                },
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                okBtnString = getString(NaviVerticalStringIds.navi_vertical_parking_register_id),
            )
        }
    }

    /**
     * Each FromPage branch validates its own extras and finishes when they are invalid. In the
     * Home branch, init runs even without on-site ids. The ForManage branch calls init only after
     * an asynchronous identity check, so until it completes no content or observers exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (val f = fromPage) {
            is ParkingPassRegisterBridgeActivity.Companion.FromPage.PoiDetail, is ParkingPassRegisterBridgeActivity.Companion.FromPage.DiscountPush -> {
                val katecX = intent.getIntExtra("katecX", -1)
                val katecY = intent.getIntExtra("katecY", -1)
                val name = intent.getStringExtra("name")
                val address = intent.getStringExtra("address")
                // -1 is getIntExtra's default here, so it means the coordinate was never written.
                if (katecX != -1 && katecY != -1 && name != null) {
                    viewModel.setPoiInfoData(ParkingPassRegisterViewModel.POIInfo(katecX, katecY, name, address))
                    viewModel.setPageType(ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Register)
                    init()
                } else {
                    finish()
                }
            }

            is ParkingPassRegisterBridgeActivity.Companion.FromPage.Home -> {
                val carId = intent.getStringExtra("carId")
                val inOutLogId = intent.getStringExtra("inOutLogId")
                val parkingLotId = intent.getStringExtra("parkingLotId")
                // If any on-site id is missing, the page type is left as the view model already
                // holds it and init still runs.
                if (carId != null && inOutLogId != null && parkingLotId != null) {
                    viewModel.setPageType(
                        ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.RegisterWithOnSiteInfo(
                            onSiteInfo =
                                ParkingPassRegisterViewModel.OnSiteInfo(
                                    carId = carId,
                                    inOutLogId = inOutLogId,
                                    parkingLotId = parkingLotId,
                                ),
                        ),
                    )
                }
                init()
            }

            is ParkingPassRegisterBridgeActivity.Companion.FromPage.ForManage -> {
                val passUserInfo =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra("passUserInfo", PassUserInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("passUserInfo") as? PassUserInfo
                    }
                // Taken from the FromPage itself rather than from an intent extra.
                val ref = (fromPage as? ParkingPassRegisterBridgeActivity.Companion.FromPage.ForManage)?.ref
                ParkingLogger.w("PASS_USER_INFO : $passUserInfo, ref=$ref")
                passUserInfo?.let {
                    // Runs in lifecycleScope, so if the activity is destroyed before
                    // isIdRegistered returns, neither the page type nor init is applied.
                    lifecycleScope.launch {
                        val isIdentityRegistered = AppRuntime.delegate.user.isIdRegistered()
                        viewModel.setPageType(
                            ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.Manage(
                                passInfo = it,
                                ref = ref,
                                isIdRegistered = isIdentityRegistered,
                            ),
                        )
                        init()
                    }
                } ?: run {
                    finish()
                }
            }

            is ParkingPassRegisterBridgeActivity.Companion.FromPage.PaymentWarning -> {
                val passUserInfo =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra("passUserInfo", PassUserInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("passUserInfo") as? PassUserInfo
                    }
                // Read from the PaymentWarning FromPage; it is null for any other type.
                val ref = (f as? ParkingPassRegisterBridgeActivity.Companion.FromPage.PaymentWarning)?.ref
                if (passUserInfo != null) {
                    viewModel.setPageType(
                        ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType.PaymentWarning(
                            passInfo = passUserInfo,
                            ref = ref,
                        ),
                    )
                    init()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Every UI action is routed back into this activity. The register button goes through
     * postRegister, so it gets the same network check and PIN step as a retry from the fail
     * dialog.
     */
    private fun initUI() {
        setContentWith {
            TDesignTheme {
                ParkingPassRegisterRoute(
                    viewModel = viewModel,
                    fromPage = fromPage,
                    tracker = tracker,
                    clickPayment = {
                        showPaymentSelectPopup()
                    },
                    postRegister = {
                        postRegister()
                    },
                    clickOption = {
                        showOptionPopup()
                    },
                    clickDiscountParkingLots = {
                        showDiscountParkingLotsWebView()
                    },
                    clickRegisterId = {
                        showRegisterIdWebView()
                    },
                )
            }
        }
    }

    /**
     * Paired with connect in onResume, so the connection stays open only while the screen is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        (AppRuntime.delegate).connection.disconnect()

        // 길찾기 화면으로 이동한 경우 종료
        if (routeShown) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends the page view on every resume, including returns from the PIN and payment screens.
        updateSelectedCarState()
        (AppRuntime.delegate).connection.connect()
    }

    /**
     * Sends the page view only when a car is selected. The category is scrapping only for
     * identityVerified == true; false and null both give manual.
     */
    private fun updateSelectedCarState() {
        val selectedCar = viewModel.uiState.selectedCar
        hasSelectedCar = selectedCar != null
        if (hasSelectedCar) {
            tracker.sendPageView(
                screen = ParkingTracker.ParkingScreen.PARKING_PASS,
                pageMeta =
                    fromPage.toTiaraEventMeta() +
                        mapOf(
                            "category" to
                                if (selectedCar?.identityVerified == true) {
                                    "scrapping"
                                } else {
                                    "manual"
                                },
                        ),
            )
        }
    }

    /**
     * When offline, an error dialog is shown and no PIN screen opens. When online, the PIN screen
     * opens, and pinLauncher posts the registration on success.
     */
    private fun postRegister() {
        if (!this.isNetworkConnected()) {
            showDefaultError(
                getString(NaviVerticalStringIds.navi_vertical_parking_network_error),
                positiveAction = { },
            )
            return
        }
        launchPinScreen()
    }

    /**
     * Used by both the UI callback and the success popup's message.
     */
    private fun showDiscountParkingLotsWebView() {
        ParkingManager.delegate.showDiscountParkingLotsWebView(this)
    }
}
