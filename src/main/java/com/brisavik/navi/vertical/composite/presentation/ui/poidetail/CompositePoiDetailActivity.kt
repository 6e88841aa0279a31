/*
 * Hosts a place detail screen built in Compose. onCreate hands the route the view model, the
 * analytics sender and a set of callbacks, and each callback leads to an internal helper here that
 * opens a dialog or bottom sheet or moves to another screen through AppRuntime.delegate or
 * CompositeFacade.delegate. The view model is built from the intent extras, whose keys newIntent
 * writes. Two flags carry state between lifecycle calls: skipNextResume keeps the first onResume
 * from refreshing, and carAddPending makes a later resume check for a newly added car. Page views,
 * dialog events and usage time all go through one lazily injected ScreenEventSender.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.analytics3.ClickElectroBackKey
import app.analytics3.ClickElectroStationReport2kmWarningClose
import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent
import app.analytics3.ScreenEventSender.Screen
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.imageviewer.CompositeImageViewerActivity
import app.composite.poidetail.ElectroTPriceInfoBottomSheetContent
import app.composite.poidetail.FreeParkingInfoBottomSheetContent
import app.composite.poidetail.FreeParkingItemListBottomSheetContent
import app.composite.poidetail.ParkingLotPredictBottomSheetContent
import app.composite.CompositeFacade
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.resource2.ColorIds
import app.resource2.StringIds
import ui.dialog.DialogUtil
import geo.Wgs84Coordinate
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import parking.occupancy.OccupancyState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.operatingtime.ParkingInfo
import app.runtime.AppRuntime
import app.parking10.NearGarriVexItem
import app.place2.CompositePoiSummary
import app.design.typography.TDesignTheme
import app.navi.text.formatCustom
import app.navi.text.showMoveToNaviDialog
import app.navi.text.toDistStr2
import app.vertical3.Vertical2

class CompositePoiDetailActivity : CompositeBaseActivity() {

    /**
     * The whole extras bundle is the single Koin parameter, so the view model reads the same keys
     * that newIntent puts in. If intent is null, it gets null.
     */
    override val viewModel: PoiDetailViewModel by viewModel<PoiDetailViewModel> {
        parametersOf(intent?.extras)
    }
    /**
     * inject returns a Lazy, so the sender is resolved only on the first getAnalytics call, not
     * when the activity is built.
     */
    private val analyticsLazy: Lazy<ScreenEventSender> = inject<ScreenEventSender>()
    /**
     * Only onResume reads and clears this flag. Because it starts true, the resume that follows
     * onCreate just flips it, and every later resume refreshes.
     */
    private var skipNextResume: Boolean = true // 첫 onResume 에서는 refresh 하지 않는다
    /**
     * Only openCarAddScreen sets this, and onResume clears it after checking. One visit to the
     * car-add screen therefore leads to at most one checkUserCarAdded call.
     */
    private var carAddPending: Boolean = false

    internal fun getAnalytics(): ScreenEventSender = analyticsLazy.value

    /**
     * The share delegate takes the id before the name, the reverse of this method's parameters.
     * The sharePoi callback in initUI swaps them back and passes a non-null name.
     */
    internal fun sharePoi(poiName: String, poiId: String, placeType: String) {
        AppRuntime.delegate.share.share(this, AppRuntime.delegate.share.templateIdSharePoi, poiId, poiName, placeType)
    }

    /**
     * Both buttons end the activity. The positive action only finishes it, while the negative
     * action first moves to the CS screen and then finishes.
     */
    internal fun showApiErrorDialog() {
        val title = getString(NaviVerticalStringIds.navi_vertical_composite_poi_api_error_msg)
        val negative = getString(NaviVerticalStringIds.navi_vertical_cs)
        showDefaultError(
            null,
            title,
            { finish() },
            negativeText = negative,
            onNegative = {
                moveToCsScreen()
                finish()
            }
        )
    }

    /**
     * The flag is raised before the screen opens, so the first resume after returning runs
     * checkUserCarAdded. "PARKING" is the only context string passed to the car-info delegate.
     */
    internal fun openCarAddScreen() {
        carAddPending = true
        AppRuntime.delegate.carInfo.showCarAddScreen(
            this@CompositePoiDetailActivity,
            "PARKING"
        )
    }

    internal fun openCouponScreen() {
        AppRuntime.delegate.payment.showCouponScreen(this@CompositePoiDetailActivity)
    }

    internal fun showQrScreen() {
        CompositeFacade.delegate.showQRScreen(this@CompositePoiDetailActivity)
    }

    /**
     * 전기차 충전소 신고 불가 안내 다이얼로그를 표시한다.
     */
    internal fun showElectroReportUnavailableDialog(stationId: String, stationName: String, reportDistance: Int) {
        // The title resource has a "distance" placeholder, which formatCustom fills with
        // reportDistance formatted by toDistStr2.
        val title = getString(NaviVerticalStringIds.navi_vertical_composite_electro_report_unavailable_title)
        val titleString = title.formatCustom("distance" to reportDistance.toDistStr2()).toString()
        val message = getString(NaviVerticalStringIds.navi_vertical_composite_electro_report_unavailable_message)
        val closeLabel = getString(StringIds.label_close)
        with(DialogUtil) {
            // No OK button is given, only a close label. The close event with station id and name
            // is sent from the dismiss listener, not from a button handler.
            showConfirmDialog(
                title = titleString,
                iconRes = DrawableRes.navi_img_48_emoji_tear,
                msg = message,
                cancelBtnString = closeLabel,
                okBtnString = null,
                onDismissListener = {
                    getAnalytics().sendEventMeta(
                        ClickElectroStationReport2kmWarningClose,
                        mapOf("id" to stationId, "name" to stationName)
                    )
                },
            )
        }
    }

    /**
     * An info-only sheet with a close button and a no-op dismiss listener. The free-parking
     * dialogs below follow the same pattern.
     */
    internal fun showTPointInfoDialog() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_title),
                content = { ElectroTPriceInfoBottomSheetContent() },
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                onDismissListener = {}
            )
        }
    }

    internal fun showFreeParkingInfoDialog() {
        with(DialogUtil) {
            showConfirmDialog(
                title = getString(NaviVerticalStringIds.navi_vertical_composite_poi_free_parking_info_dialog_title),
                content = { FreeParkingInfoBottomSheetContent() },
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                onDismissListener = {}
            )
        }
    }

    /**
     * The list is handed to the sheet content as is, and there is no title.
     */
    internal fun showFreeParkingListDialog(freeParkings: List<ParkingInfo.FreeParkingInfo>) {
        with(DialogUtil) {
            showConfirmDialog(
                content = {
                    FreeParkingItemListBottomSheetContent(freeParkings)
                },
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                onDismissListener = {}
            )
        }
    }

    /**
     * The positive callback reads the place id extra again from the intent. If that extra is
     * missing, nothing happens, and the negative callback does nothing either.
     */
    internal fun showMoveToNaviPoiDialog() {
        showMoveToNaviDialog(
            { _ ->
                intent.getStringExtra(POI_DETAIL_INPUT_PLACE_ID)?.let {
                    CompositeFacade.delegate.moveToNaviPoiDetail(this, it)
                }
            },
            {}
        )
    }

    internal fun openImageViewer(imageList: List<String>, index: Int) {
        // The list is copied into an ArrayList because that is the form passed to the image
        // viewer's newIntent. index is the image shown first.
        startActivity(CompositeImageViewerActivity.newIntent(this, ArrayList(imageList), index))
    }

    @Suppress("LongParameterList")
    internal fun showParkingDiscountDialog(
        stationId: String,
        stationName: String,
        descs: List<String>,
        userCarsCount: Int,
        isNeedShowCheckBox: Boolean,
        onConfirm: () -> Unit,
        onToggleNotToShow: (Boolean) -> Unit,
    ) {
        // The checkbox state lives outside the dialog, so the sheet content can write it and the
        // dismiss listener can read its final value for onToggleNotToShow.
        val checkedState = mutableStateOf(false)
        val hasUserCar = userCarsCount > 0
        // The same "exist" or "non" tag goes on the page view and on both click events. For
        // example, with userCarsCount = 2 all three carry info = "exist".
        val info = if (hasUserCar) "exist" else "non"
        getAnalytics().sendPageView(
            Screen.POI_DETAIL_DIALOG,
            mapOf("id" to stationId, "name" to stationName),
            customProps = mapOf("kind" to "navi", "info" to info)
        )
        // With no registered car, the action button invites the user to add one. Otherwise it
        // leads to driving.
        val buttonText = getString(
            if (hasUserCar) {
                NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_to_drive
            } else {
                NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_add_car
            }
        )
        with(DialogUtil) {
            // The cancel button carries the "confirm" label. Dismissing sends the confirm event
            // and reports the checkbox, while the positive button sends the action-click event and
            // then calls onConfirm.
            showConfirmDialog(
                title = null,
                content = ParkingDiscountSheetContent(
                    descs,
                    checkedState,
                    isNeedShowCheckBox,
                    this@CompositePoiDetailActivity,
                    stationId,
                    stationName,
                    hasUserCar
                ),
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_confirm),
                okBtnString = buttonText,
                onDismissListener = {
                    getAnalytics().sendEventMeta(
                        CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogConfirmEvent,
                        mapOf("id" to stationId, "name" to stationName),
                        customProps = mapOf("kind" to "navi", "info" to info)
                    )
                    onToggleNotToShow(checkedState.value)
                },
                positiveListener = { _ ->
                    getAnalytics().sendEventMeta(
                        CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogActionClickEvent,
                        mapOf("id" to stationId, "name" to stationName),
                        customProps = mapOf("kind" to "navi", "info" to info)
                    )
                    onConfirm()
                }
            )
        }
    }

    internal fun showParkingLotPredictBottomSheet() {
        // The fetch is launched and the sheet opens at once, without waiting. The content collects
        // mainViewState and recomposes when the result lands. It stays empty until the screen
        // state is Success and predictState is OccupancyState.Success.
        this.lifecycleScope.launch {
            viewModel.fetchParkingLotOccupancyPredict()
        }
        with(DialogUtil) {
            showConfirmDialog(
                title = null,
                content = {
                    val state = viewModel.mainViewState.collectAsState().value
                    if (state is PoiDetailState.Success) {
                        val predictState = state.predictState
                        if (predictState is OccupancyState.Success) {
                            ParkingLotPredictBottomSheetContent(predictState)
                        }
                    }
                },
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                onDismissListener = {}
            )
        }
    }

    @Suppress("LongParameterList")
    internal fun showParkingPassDialog(
        stationId: String,
        stationName: String,
        desc: String,
        onConfirm: () -> Unit,
        onToggleNotToShow: (Boolean) -> Unit
    ) {
        // Same flow as the discount dialog. Here every analytics call is tagged kind = "pass" and
        // has no info property.
        val checkedState = mutableStateOf(false)
        getAnalytics().sendPageView(
            Screen.POI_DETAIL_DIALOG,
            mapOf("id" to stationId, "name" to stationName),
            customProps = mapOf("kind" to "pass")
        )
        with(DialogUtil) {
            showConfirmDialog(
                title = null,
                content = ParkingPassSheetContent(
                    desc,
                    checkedState,
                    this@CompositePoiDetailActivity,
                    stationId,
                    stationName
                ),
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_confirm),
                okBtnString = getString(NaviVerticalStringIds.navi_vertical_composite_poi_parking_pass_confirm),
                onDismissListener = {
                    getAnalytics().sendEventMeta(
                        CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogConfirmEvent,
                        mapOf("id" to stationId, "name" to stationName),
                        customProps = mapOf("kind" to "pass")
                    )
                    onToggleNotToShow(checkedState.value)
                },
                positiveListener = { _ ->
                    getAnalytics().sendEventMeta(
                        CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogActionClickEvent,
                        mapOf("id" to stationId, "name" to stationName),
                        customProps = mapOf("kind" to "pass")
                    )
                    onConfirm()
                }
            )
        }
    }

    internal fun showParkingHomeWithPassSheet() {
        // The call runs in lifecycleScope, so it is cancelled when the activity's lifecycle is
        // destroyed.
        this.lifecycleScope.launch {
            CompositeFacade.delegate.showParkingHomeWithPassBottomSheet(this@CompositePoiDetailActivity)
        }
    }

    internal fun showParkingPassRegisterActivity(poiSummary: CompositePoiSummary) {
        // The summary fields are passed in the order x, y, address, cid, name.
        CompositeFacade.delegate.showParkingPassRegisterActivity(
            this@CompositePoiDetailActivity,
            poiSummary.x,
            poiSummary.y,
            poiSummary.address,
            poiSummary.cid,
            poiSummary.name
        )
    }

    internal fun requestProduct(poiName: String, poiId: String, coordinate: Wgs84Coordinate, address: String) {
        // The coordinate is split into latitude and longitude for the request screen. Only a true
        // result asks the view model to show the success dialog, which reaches
        // showProductRequestSuccessPopup through the route callback wired in initUI. The last
        // argument is null.
        CompositeFacade.delegate.moveToProductRequest(this, coordinate.latitude, coordinate.longitude, address, poiId, poiName, {
            if (it) {
                viewModel.showProductRequestSuccessDialog(coordinate)
            }
        }, null)
    }

    internal fun showProductRequestSuccessPopup(nearItems:List<NearGarriVexItem>) {
        // Which analytics call runs depends only on whether nearItems is empty. The same dialog is
        // shown in both cases.
        if(nearItems.isNotEmpty()){
            AppRuntime.delegate.parking.sendShowProductRequestSuccessAnotherGarriVexPopup(nearItems)
        }else{
            AppRuntime.delegate.parking.sendShowProductRequestSuccessPopup()
        }

        with(DialogUtil) {
            showConfirmDialog(
                title = null,
                content =  { NearGarriVexContent(nearItems, this@CompositePoiDetailActivity) },
            )
        }
    }

    internal fun showRegisterIdWebView2() {
        AppRuntime.delegate.user.showRegisterIdWebView(this@CompositePoiDetailActivity)
    }

    internal fun openRoute(poiSummary: CompositePoiSummary) {
        // The summary's x and y are passed as katecX and katecY, and cid is passed as the poi id.
        AppRuntime.delegate.screen.showRouteActivity(
            this,
            verticalCode = "PACKAGE",
            katecX = poiSummary.x,
            katecY = poiSummary.y,
            poiId = poiSummary.cid,
            name = poiSummary.name,
            address = poiSummary.address,
        )
    }

    internal fun showCarOwnerWebView(url: String) {
        AppRuntime.delegate.screen.showCarOwnerWebView(this, url)
    }

    private fun initUI() {
        // Every route callback maps to one helper here. Nullable names become empty strings, and
        // sharePoi and the product request callback reorder their arguments to match the helpers.
        // showParkingDiscountDialog is passed by reference, so its parameter list must stay
        // identical to the route's callback type.
        setComposeContent {
            TDesignTheme {
                CompositePoiDetailRoute(
                    viewModel = viewModel,
                    tracker = getAnalytics(),
                    onFinish = { finish() },
                    showFreeParkingBottomSheet = { showFreeParkingInfoDialog() },
                    showFreeParkingItemListBottomSheet = { showFreeParkingListDialog(it) },
                    showElectroTPointInfoBottomSheet = { showTPointInfoDialog() },
                    showRouteResult = { openRoute(it) },
                    showApiErrorDialog = { showApiErrorDialog() },
                    showParkingPassDialog = { id, name, desc, onConfirm, onCancel ->
                        showParkingPassDialog(id, name.orEmpty(), desc.orEmpty(), onConfirm, onCancel)
                    },
                    showParkingDiscountDialog = ::showParkingDiscountDialog,
                    showParkingPassRegisterPage = { showParkingPassRegisterActivity(it) },
                    showProductRequestSuccessDialog = { showProductRequestSuccessPopup(it) },
                    showParkingLotPredictBottomSheet = { showParkingLotPredictBottomSheet() },
                    showParkingPassPage = { showParkingHomeWithPassSheet() },
                    showCouponScreen = { openCouponScreen() },
                    showQRScreen = { showQrScreen() },
                    showCarAddScreen = { openCarAddScreen() },
                    showWebView = { showCarOwnerWebView(it) },
                    showElectroReportUnavailablePopup = { id, name, distance -> showElectroReportUnavailableDialog(id, name, distance) },
                    showParkingProductRequestPage = { id, name, coordinate, address -> requestProduct(name.orEmpty(), id, coordinate, address) },
                    showImageViewerActivity = { images, index -> openImageViewer(images, index) },
                    sharePoi = { id, name, type -> sharePoi(name.orEmpty(), id, type) },
                    showGoToNaviDialog = { showMoveToNaviPoiDialog() },
                    showRegisterIdWebView = { showRegisterIdWebView2() },
                )
            }
        }
    }

    override fun moveToMainScreen() {
        // Entries from valet only close this screen, and every other entry uses the base class
        // behaviour.
        if (viewModel.isFromValet()) {
            finish()
        } else {
            super.moveToMainScreen()
        }
    }

    override fun onBackPressed() {
        // The event is sent after the base back handling, using the state value current at that
        // moment. It fires only when the state is Success with non-null electroInfo.
        super.onBackPressed()
        val mainState = viewModel.mainViewState.value
        (mainState as? PoiDetailState.Success)?.electroInfo?.let { electro ->
            getAnalytics().sendEventMeta(
                ClickElectroBackKey,
                mapOf("id" to electro.stationId, "name" to electro.stationName)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose content is set once here, after the base setup.
        initUI()
    }

    override fun onPause() {
        super.onPause()
        // Usage time is reported on every pause, using the elapsed time that the base class
        // provides.
        getAnalytics().sendUsageEvent(Screen.POI_DETAIL, getElapsedTime())
    }

    override fun onResume() {
        super.onResume()
        // Example: open the screen, so the first resume only clears the flag. Go to the car-add
        // screen, so carAddPending becomes true. On return, refreshState runs, then
        // checkUserCarAdded runs and the flag is reset.
        if (skipNextResume) {
            skipNextResume = false
        } else {
            viewModel.refreshState()
            if (carAddPending) {
                carAddPending = false
                viewModel.checkUserCarAdded()
            }
        }
    }

    companion object {
        /**
         * The extras keys below are shared by newIntent, the view model's bundle and
         * showMoveToNaviPoiDialog, which reads the place id.
         */
        const val POI_DETAIL_INPUT_PLACE_ID = "poi_detail_input_place_id"
        const val POI_DETAIL_INPUT_FROM_PAGE = "poi_detail_input_from_page"

        const val POI_DETAIL_INPUT_PLACE_TYPE = "poi_detail_input_place_type"
        const val POI_DETAIL_INPUT_PACKAGE_ID = "poi_detail_input_package_id"

        /**
         * The place type and origin page are stored as extras objects rather than strings.
         * packageId may be null and is still put under its key.
         */
        fun newIntent(
            context: Context,
            placeId: String,
            placeType: Vertical2,
            packageId: String?,
            fromPage: NavDestination
        ) = Intent(context, CompositePoiDetailActivity::class.java).apply {
            putExtra(POI_DETAIL_INPUT_PLACE_ID, placeId)
            putExtra(POI_DETAIL_INPUT_PLACE_TYPE, placeType)
            putExtra(POI_DETAIL_INPUT_PACKAGE_ID, packageId)
            putExtra(POI_DETAIL_INPUT_FROM_PAGE, fromPage)
        }
    }
}
