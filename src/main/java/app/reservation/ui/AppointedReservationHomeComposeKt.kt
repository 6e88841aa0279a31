/*
 * Builds the reservation home screen shown after dispatch and passes its state and callbacks down
 * to the screen content. Reservation state comes from a view model, while the ride item and
 * route-refresh errors come from two view models scoped to the host activity. The content sits
 * inside a modal bottom sheet layout whose sheet shows details of the current ride item. Several
 * remembered state holders are created here and handed to the content, which reads and writes
 * them. The same back action is given to both the app bar and the system back handler.
 */
package app.reservation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberScrollState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.home.TaxiHomeActivity
import app.reservation.ItemInfoSheetContent
import ui.compose.ReservationIssue
import app.reservation.RideState.AppointedReservationHome
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.RideRouteMapController
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState

/**
 * 배차 후 홈 화면
 *
 * @param screenName 화면 이름
 * @param appointedReservationViewModel 상태 관리
 * @param navigationBackButtonClick 뒤로가기 (상단 메뉴)
 * @param moveToReservationEditOnClick 예약 수정
 * @param originInputBoxOnClick 출발지 수정
 * @param destinationInputBoxOnClick 도착지 수정
 * @param addWaypointButtonOnClickListener 경유지 추가
 * @param onItemSelectedListener 정보 수정 및 초기화 클릭
 * @param showPaymentDialog 결제 수단 bottomsheet 표시
 * @param showDialog 다이얼로그 표시
 * @param onClickWebViewListener 웹 뷰 이동
 * @param onNavigateToAppointedDriver 기사 위치 페이지 이동
 * @param kakaoMapBinder 지도 관리 객체
 */
@Composable
fun AppointedReservationHomeUI(
    screenName: String,
    kakaoMapBinder: RideRouteMapController,
    navigationBackButtonClick: (Boolean) -> Unit,
    moveToReservationEditOnClick: (Boolean) -> Unit,
    originInputBoxOnClick: (AppointedReservationHome, List<LocationItem>) -> Unit,
    destinationInputBoxOnClick: (AppointedReservationHome, List<LocationItem>) -> Unit,
    addWaypointButtonOnClickListener: (AppointedReservationHome, List<LocationItem>) -> Unit,
    onItemSelectedListener: (RideItem, Boolean) -> Unit,
    showPaymentDialog: () -> Unit,
    showDialog: (ReservationIssue) -> Unit,
    onClickWebViewListener: (String, Boolean, Boolean) -> Unit,
    onNavigateToAppointedDriver: (AppointedReservationHome, Int) -> Unit,
    onChangePassengerListener: () -> Unit,
    bizGroupButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    appointedReservationViewModel: AppointedReservationViewModel = mavericksViewModel(),
) {
    // Passed to the back-press launcher so it can act on the current context.
    val context = LocalContext.current

    // Hard cast, so this composable must be hosted in TaxiHomeActivity; any other host throws
    // ClassCastException on the first composition.
    val activity = LocalContext.current as TaxiHomeActivity

    // Using the activity as the store owner lets this screen share these instances with anything
    // else scoped to that activity. They also outlive this composable leaving composition.
    val payViewModel3 = viewModel<PaymentViewModel3>(viewModelStoreOwner = activity)
    val taxiCallViewModel2 = viewModel<TaxiCallViewModel2>(viewModelStoreOwner = activity)

    // Both heights start at 0f and survive recomposition through remember; the content receives
    // them as offsetState and floatState and is the only place they change.
    val rideItemInfoSheetHeight = remember { mutableFloatStateOf(value = 0f) }
    val rideItemSheetCurrentHeight = remember { mutableFloatStateOf(value = 0f) }

    // These three flags start true and are handed to the content as flagState,
    // defaultsPendingState and pendingFlagState.
    val backgroundScrollState = remember { mutableStateOf(value = true) }
    val defaultsPending = remember { mutableStateOf(value = true) }

    val isBackgroundScrollable = remember { mutableStateOf(value = true) }

    // Maps the view model state to its inner state, so this screen recomposes whenever that value
    // changes.
    val reservationState = appointedReservationViewModel.collectAsState { it.state }.value

    // observeAsState yields null until the LiveData first emits, so the sheet content must accept
    // a null ride item.
    val rideItem by payViewModel3.currentRideItem.observeAsState()
    val error by taxiCallViewModel2.routeRefreshErrorMessageData.observeAsState()
    // This runs as an effect keyed on error, once per new error value. Payment info is reset and
    // the reservation refreshed before clearRouteError is
    // called.
    LaunchedEffect(error) {
        // The effect also runs on first composition, before any emission, with null; this guard
        // skips that run and any later null value.
        if (error != null) {
            payViewModel3.resetInitPaymentInfo()
            appointedReservationViewModel.refreshReservation()
            taxiCallViewModel2.clearRouteError()
        }
    }

    // Starts hidden, and skipping the half-expanded state means the sheet only moves between
    // hidden and fully expanded.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    // hide() is a suspend call, so it needs this composition-bound scope; the scope is also passed
    // to the content and the back launcher.
    val coroutineScope = rememberCoroutineScope()

    // Remembered here so the content's scroll position survives recomposition; it starts at offset
    // 0.
    val scrollableColumnState = rememberScrollState()

    // Read from the configuration so the sheet cap tracks the current screen. For example, a 800dp
    // screen gives the sheet a maximum height of 740dp after the 60dp margin.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Back (app bar and system) first closes an open sheet; then an incomplete reservation leaves,
    // a complete one asks to confirm cancelling.
    val onBack = ReservationBackPressLauncher(
        coroutineScope, modalBottomSheetState, reservationState, showDialog, navigationBackButtonClick, context
    )

    // The sheet's hide callback only launches hide() while the sheet is visible, so a repeated
    // request on a hidden sheet does nothing.
    ModalBottomSheetLayout(
        sheetContent = {
            ItemInfoSheetContent(
                rideItem = rideItem,
                maxHeightDp = (screenHeight - 60.dp),
                onShowBottomSheet = {
                    if (modalBottomSheetState.isVisible) coroutineScope.launch { modalBottomSheetState.hide() }
                },
            )
        },
        modifier =
            Modifier
                .semantics {
                    // Accessibility services announce this pane title. It reads as the pet
                    // reservation home when the reservation comes from the pet flow and as the
                    // taxi reservation home otherwise.
                    paneTitle =
                        (if (reservationState.isFromPet) "펫" else "택시") + " 예약 홈"
                },
        sheetState = modalBottomSheetState,
        sheetShape =
            RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp,
            ),
        content = {
            AppointedReservationAppBarsUI(
                reservationState,
                onBack,
                remember(bizGroupButtonClick) { { bizGroupButtonClick() } },
            ) { paddingValues ->
                // 배차 후 홈 화면
                AppointedReservationHomeContent(
                    scrollState = scrollableColumnState,
                    flagState = backgroundScrollState,
                    title = screenName,
                    home = reservationState,
                    onIntroLinkClick = onClickWebViewListener,
                    onBooleanChange = moveToReservationEditOnClick,
                    viewModel = appointedReservationViewModel,
                    mapController = kakaoMapBinder,
                    paymentViewModel = payViewModel3,
                    onStateWaypointsChanged = originInputBoxOnClick,
                    onStateWaypointsCallback = destinationInputBoxOnClick,
                    onWaypointSelected = addWaypointButtonOnClickListener,
                    taxiCallViewModel = taxiCallViewModel2,
                    onAction = onChangePassengerListener,
                    onDialogType = showDialog,
                    onPaymentAction = showPaymentDialog,
                    floatState = rideItemSheetCurrentHeight,
                    defaultsPendingState = defaultsPending,
                    onRideItemChanged = onItemSelectedListener,
                    offsetState = rideItemInfoSheetHeight,
                    pendingFlagState = isBackgroundScrollable,
                    onRentTypeChanged = onNavigateToAppointedDriver,
                    scope = coroutineScope,
                    dialogShower = modalBottomSheetState,
                )(paddingValues)
            }
            BackHandler(onBack = onBack)
        },
    )
}
