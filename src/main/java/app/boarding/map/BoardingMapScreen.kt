package app.boarding.map


import analytics2.logTiara
import Ou.a_2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.composable.toPx
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.boarding.BoardingMapViewModel
import kotlinx.coroutines.launch
import app.booking8.BusStop
import model.Reservation.ReservationType
import app.booking8.ReservationCard
import com.airbnb.mvrx.compose.collectAsState
import tiara.data.TiaraPage
import com.kakao.t.platformcore.pin.composable.LogTiara

/**
 * Boarding map screen: logs a tiara event for each user action and shows the dialog held in the state.
 */
@Composable
fun BoardingMapScreen(
    viewModel: BoardingMapViewModel,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onCallClick: (phoneNumber: String) -> Unit = {},
    onCancelClick: () -> Unit = {},
    onBusStopClick: (BusStop) -> Unit = {},
    onRouteClick: (BusStop) -> Unit = {},
    onReservationTypeClick: (ReservationType) -> Unit = {},
    onCardClick: (List<ReservationCard>) -> Unit = {},
    onReservationListClick: () -> Unit = {},
    onBusHomeClick: () -> Unit = {}
) {
    val state by viewModel.collectAsState()
    var showExceedMealTicket by remember { mutableStateOf(false) }
    // rememberUpdatedState lets the click lambdas, built once, read the type and name from the
    // latest state at click time, not the values from first composition.
    val tiaraEventData =
        rememberUpdatedState(
            newValue = mapOf(
                TIARA_MAP_TYPE_KEY to state.tiaraEventType,
                TIARA_MAP_NAME_KEY to state.tiaraEventName
            )
        )
    // This scope is cancelled when the screen leaves composition, so a route camera move still
    // running is stopped with it.
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable with a_2.Saver keeps the camera position across activity recreation, so the
    // map does not jump back to its initial view.
    val cameraPositionState = rememberSaveable(saver = a_2.Saver) { a_2() }
    // Converted with the current density and truncated, so 50.dp at density 2.625 gives 131.25 px
    // and becomes 131.
    val panPaddingValue = 50.dp.toPx().toInt()

    LogTiara(
        analyticsAdapter = analyticsAdapter,
        pageData = TiaraPage(
            page = "광역콜버스_버스이동정보"
        )
    )
    // Each wrapped callback logs its tiara event before acting, so the event is recorded even if
    // the action navigates away. onReservationTypeClick is passed through as is and logs nothing.
    boardingMapScene(
        modifier = modifier.navigationBarsPadding(),
        state = state,
        showExceedMealTicket = showExceedMealTicket,
        onHomeClick = {
            // T홈
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_T홈클릭",
                    properties = tiaraEventData.value,
                )
            )
            onHomeClick()
        },
        onCustomerCenterClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_고객센터클릭",
                    properties = tiaraEventData.value
                )
            )
            onCustomerCenterClick()
        },
        onCancelClick = {
            // 예약취소
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_예약취소클릭",
                    properties = tiaraEventData.value
                )
            )
            onCancelClick()
        },
        onCurrentLocationClick = {
            // 현위치
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_현위치클릭",
                    properties = tiaraEventData.value
                )
            )
            viewModel.updateCurrentLocation()
        },
        onBoardingStopClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_탑승정류장클릭",
                    properties = tiaraEventData.value
                )
            )
            viewModel.moveToBoardingBusStop()
        },
        onRouteClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_남은경로클릭",
                    properties = tiaraEventData.value
                )
            )
            state.busRoute()?.let { route ->
                coroutineScope.launch {
                    // Runs only when busRoute() is non-null. The click event is logged before this
                    // check, so it is recorded even when there is no route to show.
                    cameraPositionState.fetchRouteMap(
                        busRoute = route,
                        padding = panPaddingValue
                    )
                }
            }
        },
        onReservationTypeClick = onReservationTypeClick,
        onCardClickAction = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_탑승용교통카드클릭",
                    properties = tiaraEventData.value
                )
            )
            onCardClick(it)
        },
        onReservationListClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_사전예약목록클릭",
                    properties = tiaraEventData.value
                )
            )
            onReservationListClick()
        },
        onBusHomeClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    event = "광역콜버스_버스이동정보_광역콜버스홈클릭",
                    properties = tiaraEventData.value
                )
            )
            onBusHomeClick()
        },
        content = { mapPadding ->
            BoardingMapSection(
                state = state,
                padding = mapPadding,
                cameraPositionState = cameraPositionState,
                showBackToMyLocationButton = remember { { showExceedMealTicket } },
                onMapReady = { viewModel.onMapReady() },
                onMapMoved = { viewModel.onMapMoved() },
                onRouteClick = { onRouteClick(it) },
                onBusClick = { onBusStopClick(it) },
            )
        }
    )

    // Every dialog's dismiss sets DialogState.None, so one state value controls which dialog
    // shows, and at most one shows at a time.
    when (val dialogState = state.dialog) {
        is CardList -> {
            // A null isBoarding is treated as not boarding.
            CardDialog(
                modifier = Modifier.navigationBarsPadding(),
                cards = dialogState.cardList,
                isBoarding = state.isBoarding ?: false,
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        QR -> {
            QrDialog(
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        Exceed -> {
            MealTicketExceedDialog(
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        is CustomerService -> {
            // Placing a call logs its own event and forwards the number. It does not reset the
            // dialog state.
            CustomerServiceDialog(
                title = dialogState.title,
                subtitle = dialogState.subtitle,
                phoneNumber = dialogState.phoneNumber,
                onCall = {
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.TiaraEvent(
                            event = "광역콜버스_버스이동정보_고객센터클릭_전화연결",
                            properties = tiaraEventData.value
                        )
                    )
                    onCallClick(it)
                },
                onDismiss = { viewModel.setDialog(DialogState.None) },
            )
        }

        else -> {
            // Every dialog state not matched above, including DialogState.None, goes to
            // BaseDialogHandler.
            BaseDialogHandler(
                baseDialog = dialogState,
                onClose = {
                    viewModel.setDialog(DialogState.None)
                },
                modifier = Modifier.navigationBarsPadding()
            )
        }
    }
}

/**
 * Property keys sent with every tiara event on this screen.
 */
private const val TIARA_MAP_TYPE_KEY = "type"

private const val TIARA_MAP_NAME_KEY = "name"
