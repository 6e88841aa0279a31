/*
 * Renders a bus boarding screen: a map filling the window under a bottom sheet of booking details,
 * with buttons laid over the map and a dialog chosen from the view model state. BoardingMapScreen
 * collects BoardingMapState, wraps most callbacks so they log an analytics event before
 * forwarding, and hands them to BoardingMapScene. BoardingMapScene places SheetContent in a
 * BottomSheetScaffold with MapContent behind it. The scaffold's sheet state is shared with
 * MapContent, which turns the sheet's target position into bottom padding for the map slot filled
 * by BoardingMapSection. Dismissing a dialog sets DialogState.None on the view model, and the
 * previews read one lazily built mock state.
 */
package app.boarding.map

import analytics2.logTiara
import kakao.map.compose2.CameraPositionState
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
import app.booking8.Reservation2.ReservationType
import app.booking8.ReservationCard
import com.airbnb.mvrx.compose.collectAsState
import tiara.data.TiaraPage
import com.kakao.t.platformcore.pin.composable.LogTiara
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.booking8.BusBookingMockData
import com.airbnb.mvrx.Success
import app.resource.ids.DrawableIds
import app.resources8.StringIds
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import compose.dialog.RenbezaCommonBottomSheet
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.platform.LocalContext
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import app.composable.joinToAnnotatedString
import app.booking8.BookingStatus
import com.google.accompanist.flowlayout.FlowRow
import renbeza.button.RenbezaButtonDefaults
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import compose.dialog.RenbezaCommonDialogLayout
import compose.dialog.RenbezaBottomSheetDialog
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.ui.text.font.FontWeight
import app.resources8.DrawableResources
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.onSizeChanged
import app.composable.MapLoading
import app.composable.toDp
import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import app.composable.OriginToDestination
import app.composable.toHourMinute
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.booking8.BookingInfo
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import app.compose2.previewBackground
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import app.booking8.BusRoute
import app.booking8.toLatLng
import app.map.util.cameraAnimation
import app.map.util.toKakaoMapLatLng
import app.map.util.toLatLng
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.camera.CameraUpdateFactory
import coil.compose.AsyncImage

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
    // Reading state through the delegate makes this composable recompose whenever the view model
    // publishes a new BoardingMapState.
    val state by viewModel.collectAsState()
    // Local and not saved: it starts false each time the screen enters composition, so MapLoading
    // covers the map until BoardingMapSection reports onMapReady.
    var isMapLoaded by remember { mutableStateOf(false) }
    // Wrapping the map in rememberUpdatedState lets the click lambdas below read .value at click
    // time. They get the current type and name rather than the ones present when the lambda was
    // created. The type is stored under TIARA_MAP_TYPE_KEY and the name under TIARA_MAP_NAME_KEY.
    val tiaraEventData =
        rememberUpdatedState(
            newValue = mapOf(
                TIARA_MAP_TYPE_KEY to state.tiaraEventType,
                TIARA_MAP_NAME_KEY to state.tiaraEventName
            )
        )
    // Scope tied to this composable's lifetime; the route fit below is launched in it, so a
    // pending launch is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable with CameraPositionState.Saver keeps the camera position across activity recreation, so the
    // map does not jump back to its initial view.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }
    // Converts 50 dp to whole pixels for fitMapPoints; at a density of 3.0 this is 150 px kept
    // clear around the route.
    val panPaddingValue = 50.dp.toPx().toInt()

    // Hands this screen's page name to LogTiara with the same analytics adapter the click handlers
    // use.
    LogTiara(
        analyticsAdapter = analyticsAdapter,
        page = TiaraPage(
            screenName = "광역콜버스_버스이동정보"
        )
    )
    // Most handlers log a NewTiaraEvent with the current event metas first and only then forward,
    // so the event is logged before the forwarded call runs. onReservationTypeClick is passed
    // through unchanged, and the map's stop taps reach onBusStopClick and onRouteClick without
    // logging.
    BoardingMapScene(
        modifier = modifier.navigationBarsPadding(),
        state = state,
        isMapLoaded = isMapLoaded,
        onHomeClick = {
            // T홈
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_T홈클릭",
                    eventMetas = tiaraEventData.value,
                )
            )
            onHomeClick()
        },
        onCustomerCenterClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_고객센터클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            onCustomerCenterClick()
        },
        onCancelClick = {
            // 예약취소
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_예약취소클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            onCancelClick()
        },
        onCurrentLocationClick = {
            // 현위치
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_현위치클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            viewModel.updateCurrentLocation()
        },
        onBoardingStopClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_탑승정류장클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            viewModel.moveToBoardingBusStop()
        },
        onRouteClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_남은경로클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            state.busRoute()?.let { route ->
                coroutineScope.launch {
                    // Reached only when busRoute() has a value; with a null route the click logs
                    // its event and does nothing else. The fit uses the pixel padding computed
                    // above.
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
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_탑승용교통카드클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            onCardClick(it)
        },
        onReservationListClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_사전예약목록클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            onReservationListClick()
        },
        onBusHomeClick = {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_버스이동정보_광역콜버스홈클릭",
                    eventMetas = tiaraEventData.value
                )
            )
            onBusHomeClick()
        },
        content = { mapPadding ->
            BoardingMapSection(
                state = state,
                contentPadding = mapPadding,
                cameraPositionState = cameraPositionState,
                onMapReady = { isMapLoaded = true },
                onMapBounds = { viewModel.setMapBounds(it) },
                onCameraMove = { position, gesture ->
                    // A move the user made takes the camera off the directional location.
                    if (gesture != GestureType.Unknown) {
                        // The SDK position is converted to the app's LatLng before it reaches the
                        // view model, together with the zoom level.
                        viewModel.setCameraState(position.position.toLatLng(), position.zoomLevel, fromUser = true)
                    }
                },
                onGetOnBusStop = { onBusStopClick(it) },
                onGetOffBusStop = { onRouteClick(it) },
            )
        }
    )

    // Exactly one branch renders per composition. Each branch's close or dismiss callback resets
    // the dialog to DialogState.None, which removes it on the next state emission.
    when (val dialogState = state.dialog) {
        is CardListDialog -> {
            // A null isBoarding is treated as not boarding, which selects the non-boarding title
            // together with its description message.
            CardListDialog(
                modifier = Modifier.navigationBarsPadding(),
                cardList = dialogState.cardList,
                isBoarding = state.isBoarding ?: false,
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        // QRDialog and ExceedCallDialog are matched by equality rather than by type; the
        // composables called in these branches share their names.
        QRDialog -> {
            QRDialog(
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        ExceedCallDialog -> {
            ExceedCallDialog(
                modifier = Modifier.navigationBarsPadding(),
                onDismiss = {
                    viewModel.setDialog(DialogState.None)
                }
            )
        }
        is CustomerServiceDialog -> {
            // Tapping the phone action logs an event and hands the number to onCallClick but
            // leaves the dialog state as it is; only onCancel clears it.
            CustomerServiceDialog(
                title = dialogState.title,
                subtitle = dialogState.subtitle,
                phoneNumber = dialogState.phoneNumber,
                onPhoneClick = {
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "광역콜버스_버스이동정보_고객센터클릭_전화연결",
                            eventMetas = tiaraEventData.value
                        )
                    )
                    onCallClick(it)
                },
                onCancel = { viewModel.setDialog(DialogState.None) },
            )
        }

        else -> {
            // Every other dialog value, DialogState.None included, goes to BaseDialogHandler,
            // whose close callback applies the same reset.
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
 * Key under which state.tiaraEventType is sent with each logged click.
 */
private const val TIARA_MAP_TYPE_KEY = "type"

/**
 * Key under which state.tiaraEventName is sent with each logged click.
 */
private const val TIARA_MAP_NAME_KEY = "name"

/**
 * Lays the map and the sheet into one BottomSheetScaffold and only routes each callback to the
 * sheet or the map overlay. state.isBoarding decides the sheet: false shows the location button
 * and the sheet, true shows the sheet alone, and null leaves the sheet content empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoardingMapScene(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    isMapLoaded: Boolean = false,
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onCurrentLocationClick: () -> Unit = {},
    onBoardingStopClick: () -> Unit = {},
    onRouteClick: () -> Unit = {},
    onReservationTypeClick: (ReservationType) -> Unit = {},
    onCardClickAction: (List<ReservationCard>) -> Unit = {},
    onReservationListClick: () -> Unit = {},
    onBusHomeClick: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = {}
) {
    // The map content reads the same scaffold state as the sheet, so both follow one sheet
    // position.
    val sheetState = rememberBottomSheetScaffoldState()

    // The sheet container is transparent, with no shadow and no drag handle. Only the white
    // rounded column of SheetContent and the floating location button are visible, and
    // SheetIndicator draws the handle. 196 dp of the sheet stays visible when it is partially
    // expanded.
    BottomSheetScaffold(
        sheetContent = {
            // Before boarding the location button floats above the sheet.
            if (state.isBoarding == false) {
                // Alignment.End places the button at the right edge of the sheet's column.
                LocationButton(
                    modifier = Modifier.align(Alignment.End),
                    state = state,
                    onClick = onCurrentLocationClick
                )
            }
            if (state.isBoarding != null) {
                // A fixed 340 dp height keeps the sheet's size independent of its content;
                // SheetInformation scrolls inside it.
                SheetContent(
                    modifier = Modifier.height(340.dp),
                    state = state,
                    onFirstAction = onBoardingStopClick,
                    onSecondAction = onRouteClick,
                    onReservationTypeSelected = onReservationTypeClick,
                    onCardsSelected = onCardClickAction,
                    onThirdAction = onReservationListClick,
                    onFourthAction = onCancelClick,
                )
            }
        },
        modifier = modifier.fillMaxSize(),
        scaffoldState = sheetState,
        sheetPeekHeight = 196.dp,
        sheetContainerColor = RenbezaTheme.colors.transparent,
        sheetShadowElevation = 0.dp,
        sheetDragHandle = null,
    ) {
        // Receives the same scaffold state, so the map's bottom padding follows the sheet's target
        // position.
        MapContent(
            state = state,
            isMapLoaded = isMapLoaded,
            sheetState = sheetState,
            onHomeClick = onHomeClick,
            onCustomerCenterClick = onCustomerCenterClick,
            onCancelClick = onCancelClick,
            content = content
        )
    }
}

/**
 * Fits the camera to the bus's route with [padding] pixels around it; an empty path leaves the
 * camera where it is.
 */
private fun CameraPositionState.fetchRouteMap(busRoute: BusRoute, padding: Int) {
    // Each path point goes through the app's LatLng and then the map SDK's LatLng, the type that
    // fitMapPoints takes.
    val points = busRoute.path.map { it.toLatLng().toKakaoMapLatLng() }
    if (points.isEmpty()) return
    // The camera frames all points with padding pixels on each side and animates the move with
    // cameraAnimation().
    move(CameraUpdateFactory.fitMapPoints(points.toTypedArray(), padding), animation = cameraAnimation())
}

/**
 * Shows the QR guidance as a bottom sheet; a dismiss request on the sheet and the close button in
 * its content both call onDismiss.
 */
@Composable
private fun QRDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = { onDismiss() }
    ) {
        QRDialogContent(
            onDismiss = onDismiss
        )
    }
}

/**
 * QR guidance panel: an image, a centred message and a full-width close button, stacked from the
 * top.
 */
@Composable
private fun QRDialogContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes after it
    // so the 24 dp and 20 dp gaps lie inside the coloured area. RoundedCornerShape(16.dp, 16.dp)
    // rounds only the top start and top end corners; the bottom stays square.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp, 16.dp))
            .background(RenbezaTheme.colors.primary2)
            .padding(top = 24.dp, bottom = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // The image spans the width minus 40 dp on each side and is held at 180 dp tall;
            // FillWidth scales it to match that width.
            Image(
                painter = painterResource(DrawableIds.img_220_mdrt_qr_guide),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(horizontal = 40.dp),
                contentScale = ContentScale.FillWidth
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(StringIds.mdrt_boarding_map_qr_code_alert),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title2B,
            )

            // The larger 32 dp gap separates the message from the close button.
            Spacer(modifier = Modifier.height(32.dp))

            RenbezaButtons.OutlinedH52(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onDismiss() },
            ) {
                Text(text = stringResource(StringIds.base_close))
            }
        }
    }
}

@Preview
@Composable
private fun QRDialogPreview() {
    // Renders the panel without its bottom sheet, so the content itself appears in the preview.
    QRDialogContent()
}

@Preview
@Composable
private fun RegularSheetPreview() {
    // Replaces the reservation in the preview state with the regular reservation mock and keeps
    // the other mock fields.
    SheetContent(
        state = getPreviewState().copy(
            reservation = Success(
                BusBookingMockData.regularReservation
            )
        )
    )
}

/**
 * Wraps SheetInformation in a white column with rounded top corners, below SheetIndicator. Through
 * SheetInformation's differently named parameters, the first action reaches the boarding bus stop
 * button, the second the full route button, the third the reservation list button, and the fourth
 * the cancel button.
 */
@Composable
private fun SheetContent(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onReservationTypeSelected: (ReservationType) -> Unit = {},
    onCardsSelected: (List<ReservationCard>) -> Unit = {},
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {}
) {
    // The background shape rounds only the top corners, matching a sheet that rises from the
    // bottom edge.
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.white1,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 드래그 가능한 인디케이터
        SheetIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // 시트 내용
        SheetInformation(
            state = state,
            onHomeClick = onFirstAction,
            onCustomerCenterClick = onSecondAction,
            onReservationTypeClick = onReservationTypeSelected,
            onCardListClick = onCardsSelected,
            onReservationListClick = onThirdAction,
            onCancelClick = onFourthAction,
        )
    }
}

/**
 * 시트 상단 드래그 표시기
 * 사각형 모양으로 드래그 가능함을 나타냄
 */
@Composable
private fun SheetIndicator(
    modifier: Modifier = Modifier
) {
    // Padding is applied before size, so the 12 dp top and 2 dp bottom space lies outside the 80
    // by 6 dp bar, and only the bar is filled.
    Box(
        modifier = modifier
            .padding(top = 12.dp, bottom = 2.dp)
            .size(width = 80.dp, height = 6.dp)
            .background(
                color = RenbezaTheme.colors.neutral5,
                shape = RoundedCornerShape(10.dp)
            )
    )
}

/**
 * Top row of the sheet: status and ticket text on the left, and on the right a button chosen by
 * state.isBoarding.
 */
@Composable
private fun BusInformation(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onBoardingBusStopClick: () -> Unit = {},
    onFullRouteClick: () -> Unit = {},
) {
    // Status of the active booking, or null while no booking is active.
    val status = rememberUpdatedState(state.activeBooking?.status).value
    val ticketSummary = rememberUpdatedState(state.ticketSummary()).value
    // The route supplies remainTime for the status sentence.
    val busRoute = state.busRoute()
    val remainTime = rememberUpdatedState(busRoute?.remainTime).value
    val context = LocalContext.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column the width left over after the 10 dp spacer and the
        // button, so long text wraps instead of pushing the button out.
        Column(modifier = Modifier.weight(1f)) {
            // The status line appears when the bus has arrived or a remaining time is known.
            // Because of this guard, the two formatted branches below always see a non-null
            // remainTime. A null status with a known time falls through to the getting-off
            // sentence.
            if (status == BookingStatus.ARRIVAL || remainTime != null) {
                val text =
                    when (status) {
                        BookingStatus.ARRIVAL -> stringResource(StringIds.mdrt_boarding_map_bus_arrived)
                        // Example: PASSENGER_WAITING with remainTime 5 fills the placeholder n
                        // with "5".
                        BookingStatus.PASSENGER_WAITING ->
                            stringResourceFormat(
                                StringIds.mdrt_boarding_map_bus_arriving,
                                "n" to remainTime.toString(),
                            )
                        else ->
                            stringResourceFormat(
                                StringIds.mdrt_boarding_map_getting_off_time_2,
                                "n" to remainTime.toString(),
                            )
                    }
                // The 4 dp spacer after it is added only when the status line is shown.
                Text(text = text, style = RenbezaTheme.typography.title2B)
                Spacer(Modifier.height(4.dp))
            }
            // Ticket text needs the summary; without it, only the status line appears in this
            // column.
            if (ticketSummary != null) {
                // FlowRow moves the seat text onto the next line when the bus name and seats don't
                // fit on one line.
                FlowRow {
                    Text(
                        text = listOf<CharSequence>(ticketSummary.busName, "").joinToAnnotatedString(),
                        style = RenbezaTheme.typography.body1,
                    )
                    // Seats are joined with ", " after the seat label and a space: seats 3 and 7
                    // give the label followed by "3, 7". An empty seat list leaves just the label
                    // and the space.
                    Text(
                        text =
                            ticketSummary.seats.joinToString(
                                separator = ", ",
                                prefix = stringResource(StringIds.mdrt_boarding_map_seat) + " ",
                            ),
                        style = RenbezaTheme.typography.body1,
                    )
                }
            }
        }
        Spacer(Modifier.width(10.dp))
        // No button is shown while the boarding state is unknown
        when (state.isBoarding) {
            // Before boarding this slot holds the boarding bus stop button, and once boarding the
            // full route button.
            false -> BoardingBusStopButton(state = state, onClick = onBoardingBusStopClick)
            true -> FullRouteButton(onClick = onFullRouteClick)
            null -> {}
        }
    }
}

/**
 * Pill-shaped button with a drawn coloured shadow under a 4 dp elevation; the map overlay shows it
 * only before boarding.
 */
@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier =
            modifier
                .drawColoredShadow(
                    color = RenbezaTheme.colors.neutral5,
                    blurRadius = 40.dp,
                    offsetY = 3.dp,
                ),
        content = { Text(stringResource(StringIds.mdrt_boarding_map_cancel_reservation)) },
        shape = RoundedCornerShape(40.dp),
        onClick = onClick,
        contentPadding = PaddingValues(16.dp, 10.dp),
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
    )
}

@Preview
@Composable
private fun CardDialogOnBoardingPreview() =
    CardListDialogContent(
        cardList = BusBookingMockData.reservationCardList,
        isBoarding = true,
    )

/**
 * Bottom sheet around the card list; the confirm button inside and a dismiss request on the sheet
 * both call onDismiss.
 */
@Composable
private fun CardListDialog(
    cardList: List<ReservationCard>,
    modifier: Modifier = Modifier,
    isBoarding: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismiss,
    ) {
        CardListDialogContent(
            cardList = cardList,
            isBoarding = isBoarding,
            onItemClick = onDismiss,
        )
    }
}

/**
 * Dialog body listing the reservation's cards. The boarding flag switches the title and drops the
 * description message while boarding. An empty list still shows the title and the confirm button.
 */
@Composable
private fun CardListDialogContent(
    cardList: List<ReservationCard>,
    modifier: Modifier = Modifier,
    isBoarding: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    onItemClick: () -> Unit = {},
) {
    val title =
        if (!isBoarding) stringResource(StringIds.mdrt_card_list_dialog_title)
        else stringResource(StringIds.mdrt_card_list_dialog_boarding_title)
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = title,
        message = if (!isBoarding) stringResource(StringIds.mdrt_card_list_dialog_desc) else null,
        actionEnd = {
            RenbezaButtons.OutlinedH52(modifier = Modifier.fillMaxWidth(), onClick = onItemClick) {
                Text(text = stringResource(StringIds.base_confirm))
            }
        },
    ) {
        // Cards are spaced 8 dp apart with 20 dp side insets. lazyListState is a parameter, so a
        // caller can hold or drive the scroll position.
        LazyColumn(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One CardDialogContentItem per card, in list order.
            items(cardList) { card -> CardDialogContentItem(card) }
        }
    }
}

@Preview
@Composable
private fun CardListDialogPreview() = CardListDialogContent(
    cardList = BusBookingMockData.reservationCardList,
    isBoarding = false,
)

/**
 * Pill button for customer service, with its label in the primary colour and the same shadow style
 * as the cancel button.
 */
@Composable
private fun CustomerServiceButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier.drawColoredShadow(
            color = RenbezaTheme.colors.neutral5,
            cornerRadius = 40.dp,
            blurRadius = 3.dp,
            offsetY = 1.dp,
        ),
        shape = RoundedCornerShape(40.dp),
        colors = RenbezaButtonDefaults.outlinedButtonColors(
            backgroundColor = RenbezaTheme.colors.white1,
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
        onClick = onClick,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_customer_service),
            color = RenbezaTheme.colors.primary1,
        )
    }
}

/**
 * Dialog body showing the title, with the subtitle as its message, and two buttons: the start one
 * cancels, and the end one passes phoneNumber to onPhoneClick.
 */
@Composable
private fun CustomerServiceContent(
    title: String,
    subtitle: String,
    phoneNumber: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
) {
    // weight(0.5f) on both buttons splits the action row evenly between them.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = title,
        message = subtitle,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = { onPhoneClick(phoneNumber) },
                modifier = Modifier.weight(0.5f),
            ) {
                Text(text = "전화 연결")
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onCancel,
                modifier = Modifier.weight(0.5f),
            ) {
                Text(text = "취소")
            }
        },
    )
}

/**
 * Puts CustomerServiceContent in a RenbezaBottomSheetDialog. modifier is applied to the content,
 * not the sheet, and a dismiss request is handled as cancel.
 */
@Composable
private fun CustomerServiceDialog(
    title: String,
    subtitle: String,
    phoneNumber: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = { onCancel() },
    ) {
        CustomerServiceContent(
            title = title,
            subtitle = subtitle,
            phoneNumber = phoneNumber,
            modifier = modifier,
            onCancel = onCancel,
            onPhoneClick = onPhoneClick,
        )
    }
}

/**
 * Fills the dialog from the mock customer service entry.
 */
@Composable
private fun CustomerServiceDialogPreview() {
    val service = BusBookingMockData.CustomerService
    CustomerServiceDialog(
        title = service.title,
        subtitle = service.subtitle,
        phoneNumber = service.phoneNumber
    )
}

@Preview
@Composable
private fun DrivingSheetPreview() {
    SheetContent(
        state = getPreviewState().withMatchingBooking {
            // The first booking that is driving or waiting for the passenger is the active one.
            it.status == BookingStatus.DRIVING || it.status == BookingStatus.PASSENGER_WAITING
        }
    )
}

/**
 * Bottom sheet showing the service-unavailable message; its close button and a dismiss request
 * both call onDismiss.
 */
@Composable
private fun ExceedCallDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = { onDismiss() },
    ) {
        ExceedCallDialogContent(onClick = onDismiss)
    }
}

@Preview
@Composable
private fun ExceedCallDialogPreview() {
    ExceedCallDialogContent()
}

/**
 * Compact outlined pill shown once boarding has begun; maxLines = 1 keeps the label on one line.
 */
@Composable
private fun FullRouteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        border = RenbezaButtonDefaults.outlinedBorder().border(true),
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
        onClick = { onClick() },
    ) {
        Text(
            text = "전체경로",
            maxLines = 1,
            fontWeight = FontWeight.Medium,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

/**
 * 40 dp circular button with the home icon; zero content padding leaves the whole 40 dp for the
 * icon.
 */
@Composable
private fun HomeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier
            .size(40.dp)
            .drawColoredShadow(RenbezaTheme.colors.neutral5, 40.dp, 3.dp, 1.dp),
        shape = CircleShape,
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        contentPadding = PaddingValues(0.dp),
        onClick = { onClick() },
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_home),
            contentDescription = "위치 변경",
        )
    }
}

/**
 * Floating button at the top of the sheet, shown only before boarding.
 */
@Composable
private fun LocationButton(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onClick: () -> Unit = {},
) {
    // offset shifts the drawn button 36 dp up and 3 dp right without changing its layout slot, so
    // it sits over the map just above the sheet and takes no extra space.
    FloatingActionButton(
        modifier = modifier
            .size(40.dp)
            .offset(3.dp, (-36).dp),
        backgroundColor = RenbezaTheme.colors.white1,
        onClick = { onClick() },
    ) {
        // Icon checks run in order. Directional enabled wins over directional ready, so with both
        // true the direction icon shows; with neither, the plain icon shows.
        Image(
            painter = painterResource(
                when {
                    state.isDirectionalLocationEnabled -> DrawableResources.ic_24_location_direction
                    state.isDirectionalLocationReady -> DrawableResources.ic_24_location_blue
                    else -> DrawableResources.ic_24_location
                }
            ),
            contentDescription = "location",
        )
    }
}

/**
 * Map area behind the sheet. It measures its own height and the system bar inset, turns the
 * sheet's target position into a bottom padding, and passes top and bottom padding to content as
 * PaddingValues. MapLoading and then MapOverlay are drawn over the content, in that order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapContent(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    isMapLoaded: Boolean = false,
    sheetState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = { },
) {
    // Current system bar insets as padding; a new value restarts the effect below.
    val systemBars = WindowInsets.systemBars.asPaddingValues()
    // Holds the top inset; it stays 0 dp for the first frame, until the effect runs.
    val systemBarsTop = remember { mutableStateOf(0.dp) }
    LaunchedEffect(systemBars) {
        // calculateTopPadding gives the top bar inset as dp.
        systemBarsTop.value = systemBars.calculateTopPadding()
    }
    // Bottom padding in pixels for the map content. Before the box is measured, both sheet cases
    // compute it from a height of 0, so it stays 0.
    val peekHeightPx = remember { mutableIntStateOf(0) }
    val boxHeightPx = remember { mutableIntStateOf(0) }
    // Reading intValue here makes this composable recompose when the size changes, and the value
    // keys the effect below so it restarts with the new height.
    val boxHeight = boxHeightPx.intValue

    // Recompute the bottom padding whenever the sheet target or the box height changes
    LaunchedEffect(sheetState, boxHeight) {
        // snapshotFlow emits the current target at once and then on each change, so every restart
        // recomputes the padding immediately.
        snapshotFlow {
            sheetState.bottomSheetState.targetValue
        }.collect { sheetValue ->
            peekHeightPx.intValue =
                when (sheetValue) {
                    // Expanded: half the box. A 2,400 px box gives 1,200 px of bottom padding.
                    SheetValue.Expanded -> boxHeightPx.intValue / 2
                    // Partially expanded: the box minus a sixth, with the sixth rounded down
                    // first. 2,400 px gives 2,400 - 400 = 2,000, and 2,405 px gives 2,405 - 400 =
                    // 2,005. Any other sheet value keeps the previous padding.
                    SheetValue.PartiallyExpanded -> boxHeightPx.intValue - boxHeightPx.intValue / 6
                    else -> peekHeightPx.intValue
                }
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .onSizeChanged {
                    // Stores the measured height in pixels, which recomposes MapContent through
                    // boxHeight above.
                    boxHeightPx.intValue = it.height
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The top padding is the status bar inset plus 50 dp; the bottom padding is the pixel
        // value converted to dp.
        content(PaddingValues(top = systemBarsTop.value + 50.dp, bottom = peekHeightPx.intValue.toDp()))
        // Drawn after the content, so the loading view covers the map until isMapLoaded turns
        // true.
        if (!isMapLoaded) {
            MapLoading(modifier = Modifier.fillMaxSize())
        }
        // Drawn last, so the buttons sit above both the map and the loading view;
        // statusBarsPadding keeps them below the status bar.
        MapOverlay(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            state = state,
            onHomeClick = onHomeClick,
            onCustomerServiceClick = onCustomerCenterClick,
            onCancelClick = onCancelClick,
        )
    }
}

/**
 * Hosts a plain ImageView through AndroidView. The factory creates it once, and there is no update
 * block to set an image.
 */
@SuppressLint("InflateParams")
@Composable
fun BusStopPhotoContainer(
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier,
        factory = { context -> ImageView(context) }
    )
}

/**
 * Service-unavailable body with a message and a single close button that fills the action row.
 */
@Composable
fun ExceedCallDialogContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        { },
        message = stringResource(StringIds.base_service_unavailable_long),
        actionEnd = {
            RenbezaButtons.OutlinedH52(
                onClick = { onClick() },
                modifier = Modifier.weight(1f),
                content = {
                    Text(stringResource(StringIds.base_close))
                },
            )
        }
    )
}

/**
 * Buttons over the map: home at the top start, and at the top end a row with customer service and,
 * before boarding, cancel. The 12 dp horizontal and 16 dp vertical insets keep them off the edges.
 */
@Composable
private fun MapOverlay(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onHomeClick: () -> Unit = {},
    onCustomerServiceClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        HomeButton(
            onClick = onHomeClick
        )

        // align(TopEnd) pins this row to the corner opposite the home button within the same box.
        Row(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CustomerServiceButton(
                onClick = { onCustomerServiceClick() }
            )

            // The cancel button is only offered before boarding has started.
            if (state.isBoarding == false) {
                // The 8 dp gap is added only with the cancel button, so customer service sits
                // flush at the end when it is alone.
                Spacer(Modifier.width(8.dp))

                CancelButton(
                    onClick = { onCancelClick() }
                )
            }
        }
    }
}

// Sheet content: the bus information, the boarding or card button, the trip's stops with their
// times, the reservation list button and the cancel button.
@Composable
private fun SheetInformation(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onReservationTypeClick: (ReservationType) -> Unit = {},
    onCardListClick: (cards: List<ReservationCard>) -> Unit = {},
    onReservationListClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // These reads may be null; the code below checks each of them before use.
    val reservation = rememberUpdatedState(state.reservation()).value
    val ticketSummary = rememberUpdatedState(state.ticketSummary()).value
    val busStopsTimetable = rememberUpdatedState(state.busRoute()).value
    // Delegated, so the card button's click lambda reads the list that is current when it is
    // tapped.
    val reservationCardList by rememberUpdatedState(state.reservationCardList())
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The home and customer center callbacks received here drive the boarding bus stop and
        // full route buttons of BusInformation.
        BusInformation(
            state = state,
            onBoardingBusStopClick = onHomeClick,
            onFullRouteClick = onCustomerCenterClick,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // state.isFree picks the middle block; null shows nothing there.
        when (state.isFree) {
            // Free and not yet boarding: a boarding button. Free but boarding, or with an unknown
            // boarding state: a divider instead.
            true -> if (state.isBoarding == false) {
                // The click passes the reservation type on and does nothing while reservation or
                // its type is null.
                RenbezaButtons.PrimaryH52(
                    onClick = { reservation?.type?.let { onReservationTypeClick(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text("탑승하기") },
                )
                Spacer(modifier = Modifier.height(20.dp))
            } else {
                Divider(color = RenbezaTheme.colors.neutral6)
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Not free: a card button that opens the card list. While boarding it shows the tagged
            // card; otherwise it shows the placeholder without a card.
            false -> {
                // Tapping does nothing while the card list is null.
                RenbezaButtons.Primary2OutlinedH52(
                    onClick = { reservationCardList?.let { onCardListClick(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        if (state.isBoarding == true) {
                            CardButton(state.taggedReservationCard)
                        } else {
                            // A null card makes CardButton draw the generic credit icon and the
                            // my-card label.
                            CardButton(card = null)
                        }
                    },
                )

                Spacer(modifier = Modifier.height(20.dp))
            }

            null -> {}
        }

        // Origin and destination need both the ticket summary, for the stop names, and the route,
        // for the estimated times; if either is missing, the block is skipped.
        if (ticketSummary != null && busStopsTimetable != null) {
            OriginToDestination(
                modifier = Modifier,
                originName = ticketSummary.getOnBusStopName,
                originDescription = stringResourceFormat(
                    StringIds.mdrt_boarding_map_getting_on_time,
                    "time" to busStopsTimetable.estimateGetOnTime.toHourMinute(),
                ),
                destinationName = ticketSummary.getOffBusStopName,
                destinationDescription = stringResourceFormat(
                    StringIds.mdrt_boarding_map_getting_off_time_1,
                    "time" to busStopsTimetable.estimateGetOffTime.toHourMinute(),
                ),
                gap = 12.dp,
            )
        }

        // This 20 dp gap is always added, even when the origin and destination block is skipped.
        Spacer(modifier = Modifier.height(20.dp))

        // Regular reservations get a reservation list button whose label fills n with getOnMonth.
        if (reservation?.type == ReservationType.REGULAR) {
            RenbezaButtons.OutlinedH52(
                onClick = onReservationListClick,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_doc),
                        contentDescription = "사전예약 목록",
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResourceFormat(StringIds.mdrt_boarding_map_reservation_list_btn, "n" to reservation.getOnMonth))
                },
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The cancel button is shown in every sheet state.
        RenbezaButtons.OutlinedH52(
            onClick = onCancelClick,
            modifier = Modifier.fillMaxWidth(),
            content = { Text("예약 취소") },
        )
    }
}

/**
 * lazy builds the mock state on first access and reuses it, so every preview and every default
 * state parameter gets the same instance.
 */
private val mapStateLazy = lazy {
    // Each async field passed here is Success with mock data, so the sheet shows its full content;
    // activeBooking is not passed and keeps its default.
    BoardingMapState(
        callId = 0L,
        reservation = Success(BusBookingMockData.singleReservation),
        reservationCardList = Success(BusBookingMockData.reservationCardList),
        ticketSummary = Success(BusBookingMockData.ticketSummary),
        busRoute = Success(BusBookingMockData.busRoute),
    )
}

/**
 * Default for the state parameters of the sheet and overlay composables, and the base that the
 * previews copy from.
 */
private fun getPreviewState(): BoardingMapState = mapStateLazy.value

/**
 * Sheet preview with the first booking of the mock reservation set as active.
 */
@Composable
private fun WaitingSheetPreview() {
    // Passing { true } selects the first booking. first(predicate) throws if no booking matches,
    // while a null reservation or booking list leaves activeBooking null.
    SheetContent(
        state = getPreviewState().withMatchingBooking { true },
    )
}

/**
 * 조건을 충족하는 예약 정보를 선택하고 해당 예약 정보가 포함된 지도 화면의 상태 정보를 반환하는 함수
 *
 * @param [predicate] 조건을 담은 람다 함수로 예약 정보에 대한 판별을 수행
 * @return [BoardingMapState] 조건을 충족하는 예약 정보가 포함된 지도 화면의 상태 정보를 반환
 */
private fun BoardingMapState.withMatchingBooking(predicate: (BookingInfo) -> Boolean) = copy(
    activeBooking =
        reservation()?.bookingList?.first(predicate),
)

/**
 * 카드 이름과 카드 번호 뒷자리 뒤에 카드 타입을 다른 글자 색으로 덧붙인 카드 정보를 반환하는 함수.
 *
 * @return 카드 정보를 담은 [AnnotatedString]을 반환한다.
 */
@Composable
private fun ReservationCard.toCardInformation(): AnnotatedString = buildAnnotatedString {
    // The part of the card number after its last '-' follows the name: "1234-5678" gives "5678",
    // and a number without '-' is used whole.
    append("$name ${cardNumber.substringAfterLast('-')} ")
    // Only the bracketed type label takes the neutral2 colour; the name and number keep the colour
    // of the Text that shows them.
    withStyle(
        SpanStyle(
            color = RenbezaTheme.colors.neutral2,
        ),
    ) {
        // The when has no else, so it compiles only while these three branches cover every
        // CardType; a new type needs its own label here.
        append(
            "(${when (type) {
                ReservationCard.CardType.PRE -> stringResource(StringIds.mdrt_payment_card_pre)
                ReservationCard.CardType.POST -> stringResource(StringIds.mdrt_payment_card_post)
                ReservationCard.CardType.SIMPLE -> stringResource(StringIds.mdrt_payment_card_simple)
            }})",
        )
    }
}

/**
 * 버스정류장 버튼을 나타내는 함수. 정류장이 화면 밖에 있을 때만 활성화된다.
 *
 * @param [state] 상태 객체.
 * @param [modifier] 버스정류장 버튼에 적용할 Modifier.
 * @param [onClick] 버튼 클릭 시 호출될 콜백.
 */
@Composable
private fun BoardingBusStopButton(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onClick: () -> Unit = {},
) {
    // Inverted once and reused for enabled, the icon and the text colour, so all three switch
    // together.
    val isOutsideScreen = state.isBusStopInScreen.not()

    // border(enabled = true) keeps the enabled border style even while the button is disabled, and
    // elevation = null removes the button shadow.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isOutsideScreen,
        elevation = null,
        shape = RoundedCornerShape(24.dp),
        border = RenbezaButtonDefaults.outlinedBorder().border(enabled = true),
        colors = RenbezaButtonDefaults.outlinedButtonColors(
            RenbezaTheme.colors.white1,
        ),
        contentPadding = PaddingValues(10.dp, 6.dp),
    ) {
        // Blue map icon while the button can be used and grey otherwise; the text below follows
        // with neutral1 or neutral4.
        Image(
            painter = if (isOutsideScreen) {
                painterResource(DrawableResources.ic_16_map_blue)
            } else {
                painterResource(DrawableResources.ic_16_map_gray)
            },
            contentDescription = stringResource(StringIds.mdrt_boarding_map_get_on_bus_stop),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_get_on_bus_stop),
            style = RenbezaTheme.typography.body2,
            color = if (isOutsideScreen) {
                RenbezaTheme.colors.neutral1
            } else {
                RenbezaTheme.colors.neutral4
            },
        )
    }
}

/**
 * RenbezaTheme을 적용하여 지도 화면을 미리보기 가능하게 해주는 함수
 */
@Preview
@Composable
private fun BoardingMapPreview() {
    // The theme wrapper supplies the colours and typography that the sheet reads from
    // RenbezaTheme.
    RenbezaTheme {
        SheetContent(state = getPreviewState())
    }
}

/**
 * Content of the card button: icon, card text, an optional tagging badge and a trailing arrow. A
 * null card shows the generic credit icon and the my-card label.
 */
@Composable
private fun CardButton(card: ReservationCard?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24 dp box reserves the icon width whether the local vector or the loaded image is
        // shown.
        Box(
            modifier = Modifier.width(24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            with(card) {
                if (this == null) {
                    Image(
                        imageVector = ImageVector.vectorResource(DrawableResources.ic_24_credit),
                        contentDescription = null
                    )
                } else {
                    // Coil loads the card image from imageUrl, with the card name as its content
                    // description.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = name,
                        modifier = Modifier.previewBackground()
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f, fill = false) lets the text take at most the remaining width, so the badge
        // and the arrow stay in the row when the name is long.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val annotatedString = with(card) {
                if (this == null) {
                    AnnotatedString(stringResource(StringIds.mdrt_card_my_card))
                } else {
                    toCardInformation()
                }
            }

            Text(
                text = annotatedString,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The tagging badge appears only for a real card that is tagged; the null placeholder
        // never gets one.
        if (card != null && card.isTagged) {
            Text(
                text = stringResource(StringIds.mdrt_card_tagging),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The arrow is drawn in every case, with or without a card.
        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_black_02),
            contentDescription = null
        )
    }
}

/**
 * One 48 dp row of the card list dialog: image, single-line card text that ends in an ellipsis
 * when too long, and a tagging badge when the card is tagged.
 */
@Composable
internal fun CardDialogContentItem(card: ReservationCard, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(RenbezaTheme.colors.bg, RoundedCornerShape(4.dp))
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        with(card) {
            // The image is drawn at 24 by 16 dp.
            AsyncImage(
                modifier = Modifier
                    .size(width = 24.dp, height = 16.dp)
                    .previewBackground(),
                model = imageUrl,
                contentDescription = name
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val annotatedString = with(card) {
                // Same name, last number group and coloured type label as the card button.
                toCardInformation()
            }

            Text(
                text = annotatedString,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Unlike CardButton, no spacer or arrow follows the badge.
        if (card.isTagged) {
            Text(
                text = stringResource(StringIds.mdrt_card_tagging),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
        }
    }
}
