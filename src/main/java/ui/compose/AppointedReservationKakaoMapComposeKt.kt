/*
 * Draws the appointed-reservation home screen as a column: a map card, a tappable origin, waypoint
 * and destination list, and a tappable reservation time card. Ride state arrives as the state
 * parameter, while the reservation properties and the ride item list come from the Mavericks view
 * model. The map's ride item comes from the payment view model's LiveData. Taps on the location
 * rows are passed back to the caller's listeners with the current state and waypoint list. The
 * time card drives a local dialog flag, and values confirmed in the dialog are written back
 * through the view model.
 */
package ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.location8.getHourString
import app.location8.getLocationText
import app.location8.getReservationAbleTime
import app.location8.isBeforeTime
import app.location8.parseColorSafely
import app.location8.showDate
import app.location8.showTime
import app.reservation.RideState
import app.reservation.ui.ReservationDialogShow
import com.kakao.taxi.R
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.PaymentViewModel3
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.RideRouteMapController
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import com.kakao.vectormap.MapView
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AppointedReservationKakaoMapUI(
    screenName: String,
    kakaoMapBinder: RideRouteMapController,
    taxiPaymentViewModel: PaymentViewModel3,
    state: RideState.AppointedReservationHome,
    onScrollToPositionListener: (Int) -> Unit,
    setOriginOnClickListener: (RideState.AppointedReservationHome, List<LocationItem>) -> Unit,
    setDestinationOnClickListener: (RideState.AppointedReservationHome, List<LocationItem>) -> Unit,
    setAddWaypointButtonOnClickListener: (RideState.AppointedReservationHome, List<LocationItem>) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationViewModel = mavericksViewModel()
) {
    // Both values are collected from the view model's Mavericks state, so a change to either
    // property recomposes this function.
    val appointedProperties = viewModel.collectAsState(AppointedReservationState::appointedReservationProperties).value()
    val reservationRideItemList = viewModel.collectAsState(AppointedReservationState::reservationRideItemList).value
    // The waypoint list is read from the passed ride state, so the waypoint row and the
    // add-waypoint card switch whenever the caller sends a new state.
    val hasWaypoints = state.wayPointLocationSource.isNotEmpty()
    val wayPointLocationSource = state.wayPointLocationSource
    val context = LocalContext.current

    // With no reservation ride items nothing is drawn at all, not even the map or the time card,
    // though the state collections above stay subscribed.
    if (reservationRideItemList.isEmpty()) return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Pet rides and taxi rides keep separate reservation details, and isFromPet chooses which
        // one feeds the time limits and the dialog. The value is null whenever the properties or
        // the chosen branch are missing.
        val reservationDetail = if (state.isFromPet) {
            appointedProperties?.reservation?.pet
        } else {
            appointedProperties?.reservation?.taxi
        }
        // 선택된 예약 시간이 예약 가능 시간보다 이르면 예약 가능 시간으로 갱신
        if (state.reservationTime != null) {
            // If no details are loaded, the minimum falls back to 0. This check sits in the
            // composable body, so it runs again on every recomposition while a reservation time is
            // set. The update keeps the current rentTime and replaces only the time.
            val reservationAbleTime = getReservationAbleTime(reservationDetail?.availableReservationTime?.min ?: 0)
            if (reservationAbleTime.isBeforeTime(state.reservationTime)) {
                viewModel.updateReservationInfo(reservationAbleTime, state.rentTime)
            }
        }

        // 다이얼로그 상태 관리
        val isQrReservationRequestShowDialog = remember { mutableStateOf(false) }

        if (isQrReservationRequestShowDialog.value) {
            // The time dialog opens on the chosen times; confirming stores the new ones. Without
            // the reservation details the dialog has no limits to show and stays closed.
            if (reservationDetail != null) {
                ReservationDialogShow(
                    properties = reservationDetail,
                    negativeButtonClickListener = {},
                    positiveButtonClickListener = { reservationTime, rentTime ->
                        viewModel.setDefaultValues(reservationTime, rentTime)
                    },
                    customTime = state.reservationTime,
                    customRentTime = state.rentTime
                )
            }
            // The flag is cleared in the same pass that calls the dialog. A click therefore flips
            // it from false to true, one recomposition calls ReservationDialogShow, and the next
            // click finds it false again and sets it true.
            isQrReservationRequestShowDialog.value = false
        }

        Column(modifier = Modifier.padding(top = 48.dp, bottom = 24.dp)) {
            // 지도 카드
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp)
            ) {
                Text(
                    text = stringResource(R.string.taxi_appointed_reservation_departure_arrival),
                    modifier = Modifier.semantics { heading() },
                    fontSize = 16.sp,
                    color = colorResource(R.color.neutral1),
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Returning false from pointerInteropFilter leaves every motion event unconsumed,
                // so touches still reach the map view nested inside the card.
                Card(
                    modifier = Modifier
                        .pointerInteropFilter { false }
                        .semantics { },
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, "#30262D39".parseColorSafely()),
                    elevation = 0.dp
                ) {
                    // The lazy column holds a single item and has the same 320dp height that
                    // KakaoMapView gives itself, so the map fills the card.
                    LazyColumn(modifier = Modifier.height(320.dp)) {
                        item {
                            // The map waits for the payment view model's current ride item.
                            val rideItem = taxiPaymentViewModel.currentRideItem.observeAsState().value ?: return@item
                            KakaoMapView(
                                kakaoMapBinder = kakaoMapBinder,
                                onScrollToPositionListener = onScrollToPositionListener,
                                rideItem = rideItem,
                                state = state
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 출발지, 경유지, 도착지
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp)
            ) {
                // The whole 48dp row is one click target. The merged semantics are replaced by a
                // single button whose description is the departure label plus the origin name.
                // With no origin, the description is just the label followed by a colon and a
                // space.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            setOriginOnClickListener(state, wayPointLocationSource)
                        }
                        .semantics(mergeDescendants = true) { }
                        .clearAndSetSemantics {
                            contentDescription = "출발: ${state.orig?.name ?: ""}"
                            role = Role.Button
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon's empty description plus the row's clearAndSetSemantics keep screen
                    // readers on the row's own description only.
                    Image(
                        painter = painterResource(id = R.drawable.ic_24_departureonly),
                        contentDescription = "",
                        modifier = Modifier.wrapContentWidth().wrapContentHeight()
                    )
                    Text(
                        text = state.orig?.name ?: "",
                        modifier = Modifier.padding(start = 8.dp).fillMaxWidth(),
                        color = colorResource(R.color.neutral1),
                        fontSize = 18.sp
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                Divider(modifier = Modifier.height(1.dp), color = colorResource(R.color.neutral6))

                // When waypoints exist, this row and its divider are added between origin and
                // destination. When there are none, the destination row shows the bordered card
                // instead, so exactly one of the two is visible.
                if (hasWaypoints) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .clickable {
                                // This row and the card shown when there are no waypoints call the
                                // same listener with the same arguments.
                                setAddWaypointButtonOnClickListener(state, wayPointLocationSource)
                            }
                            .semantics(mergeDescendants = true) { }
                            .clearAndSetSemantics {
                                contentDescription = "경유지: ${wayPointLocationSource.getLocationText()}"
                                role = Role.Button
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The drawable is fetched on each composition, and drawBehind sizes it to
                        // the 24dp box on every draw, so the badge scales with the box. If the
                        // drawable resource returns null, only the count text is shown.
                        val drawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_24_stop_bg)
                        val neutral4 = RenbezaTheme.colors.neutral4
                        Column(
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp)
                                .drawBehind {
                                    drawable?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                                    drawable?.setTint(neutral4.toArgb())
                                    drawable?.draw(drawContext.canvas.nativeCanvas)
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The badge shows the number of waypoints. For example, two waypoints
                            // show "2" on the tinted background.
                            RenbezaText(
                                text = wayPointLocationSource.size.toString(),
                                color = colorResource(R.color.neutral2),
                                fontSize = 10.sp,
                                style = RenbezaTheme.typography.caption2B
                            )
                        }
                        Text(
                            text = wayPointLocationSource.getLocationText().toString(),
                            modifier = Modifier.padding(start = 8.dp).fillMaxWidth(),
                            color = colorResource(R.color.neutral1),
                            fontSize = 18.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Divider(modifier = Modifier.height(1.dp), color = colorResource(R.color.neutral6))
                }

                Spacer(modifier = Modifier.height(6.dp))
                // 목적지
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            // Only the outer row handles the destination tap. The inner row below
                            // carries the accessibility description, and the card beside it has
                            // its own click handler.
                            setDestinationOnClickListener(state, wayPointLocationSource)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The weight lets the name take all space the add-waypoint card leaves free,
                    // pushing that card to the row's end under SpaceBetween.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .semantics(mergeDescendants = true) { }
                            .clearAndSetSemantics {
                                contentDescription = "도착: ${state.dest?.name ?: ""}"
                                role = Role.Button
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_24_destinationonly),
                            contentDescription = "",
                            modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        )
                        Text(
                            text = state.dest?.name ?: "",
                            modifier = Modifier.padding(start = 8.dp).wrapContentWidth(),
                            color = colorResource(R.color.neutral1),
                            fontSize = 18.sp
                        )
                    }
                    if (!hasWaypoints) {
                        // The card gets button semantics but no description, and it shows no
                        // content.
                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(36.dp)
                                .clickable {
                                    setAddWaypointButtonOnClickListener(state, wayPointLocationSource)
                                }
                                .semantics(mergeDescendants = true) { }
                                .clearAndSetSemantics { role = Role.Button },
                            shape = RoundedCornerShape(5.dp),
                            border = BorderStroke(1.dp, colorResource(R.color.neutral6)),
                            elevation = 0.dp,
                            content = {}
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The 8dp divider in the background colour forms a band that separates the location
            // section from the time section.
            Divider(
                modifier = Modifier.height(8.dp),
                color = colorResource(R.color.base_background)
            )
            Spacer(modifier = Modifier.height(32.dp))

            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp)
            ) {
                Text(
                    text = stringResource(R.string.taxi_reservation_start_time),
                    modifier = Modifier.semantics { heading() },
                    fontSize = 16.sp,
                    color = colorResource(R.color.neutral1),
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable(
                            onClick = remember(screenName) {
                                {
                                    // The tiara event name is the screen name joined with the
                                    // suffix, so each screen logs its own event. Because the
                                    // lambda is remembered on screenName, it is rebuilt only when
                                    // screenName changes. The captured flag is the same remembered
                                    // state object on every pass.
                                    CallEventLogger.addNewTiaraEvent("택시", screenName + "_예약일시")
                                    isQrReservationRequestShowDialog.value = !isQrReservationRequestShowDialog.value
                                }
                            }
                        ),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, colorResource(R.color.neutral6)),
                    elevation = 0.dp
                ) {
                    // With no reservation time and a rentTime of 0, the text is empty. With a time
                    // set and a rentTime of 3, it becomes the date, a space, the time, " / " and
                    // the hour string for 3. A rentTime of 0 or below drops the suffix.
                    val timeText = (state.reservationTime?.let { "${it.showDate()} ${it.showTime()}" } ?: "") +
                        (if (state.rentTime > 0) " / " + state.rentTime.getHourString() else "")
                    Row(
                        modifier = Modifier
                            .semantics(mergeDescendants = true) { }
                            .clearAndSetSemantics { role = Role.Button; contentDescription = timeText },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = timeText,
                            modifier = Modifier.padding(start = 16.dp).wrapContentWidth(),
                            color = RenbezaTheme.colors.primary1,
                            fontSize = 16.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_16_arrow_right),
                            contentDescription = "",
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .padding(end = 20.dp)
                        )
                    }
                }
            }
        }

        // A second background-coloured band closes the screen below the time card, outside the
        // padded column.
        Divider(
            modifier = Modifier.height(8.dp),
            color = colorResource(R.color.base_background)
        )
    }
}

/**
 * 카카오 지도 뷰를 구성하는 Compose 컴포넌트
 */
@Composable
fun KakaoMapView(
    kakaoMapBinder: RideRouteMapController,
    onScrollToPositionListener: (Int) -> Unit,
    rideItem: RideItem,
    state: RideState.AppointedReservationHome,
    modifier: Modifier = Modifier
) {
    // The factory runs only when the AndroidView is first created. initMap therefore receives the
    // state and ride item present at that moment, and later values passed to KakaoMapView do not
    // reach the map through this code. Each camera-move end reports position 0 to the caller's
    // scroll listener.
    AndroidView(
        factory = { context ->
            MapView(context).apply {
                kakaoMapBinder.initMap(
                    mapView = this,
                    state = state,
                    currentTaxiItem = rideItem,
                    onCameraMoveEnd = {
                        onScrollToPositionListener(0)
                    }
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(320.dp)
    )
}
