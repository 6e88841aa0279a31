/*
 * Renders the driver-selection section of an appointed-reservation screen and keeps the two view
 * models' selection and dispatch-availability state consistent with it. Each pass reads the
 * selection from RideState, ride items and dispatch availability from
 * AppointedReservationViewModel, and the duplication error and move-screen flag from
 * TaxiCallViewModel2. It then runs, in order, the reset checks, the additional-fare dialog gate,
 * the layout, and a keyed availability lookup. The reset blocks rely on running in that order
 * within one pass, since earlier ones null local copies and set the shared unselect flag that
 * later ones read.
 */
package app.reservation.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons
import app.reservation.RideState
import com.kakao.taxi.R
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.CallEventLogger
import app.location8.parseColorSafely
import app.ui.util.toKoreanWonString
import app.ui.util.toast
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import ui.compose.ReservationIssue
import app.compose2.toSp

/**
 * This shows the driver-selection section of an appointed reservation. With nothing selected, it
 * shows guidance, the dispatch fee and a choose button; otherwise it shows the chosen driver's or
 * group's details. Resets and toasts run directly in the composition body, on each recomposition
 * whose conditions hold; the dispatch-availability lookup runs once per distinct request.
 */
@Composable
fun AppointedReservationDriverSelectUI(
    screenName: String,
    state: RideState.AppointedReservationHome,
    taxiCallViewModel: TaxiCallViewModel2,
    onNavigateToAppointedDriver: () -> Unit,
    showDialog: (ReservationIssue) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationViewModel = mavericksViewModel(),
) {

    // Read directly rather than collected, so a change to the current item alone does not trigger
    // recomposition here; it is picked up whenever another state change recomposes.
    val currentRideItem = viewModel.getCurrentRideItem()
    // Collected as state so that loading or changing the ride item list recomposes this function
    // and re-runs every reset check that requires rideItems.isNotEmpty().
    val rideItems = viewModel.collectAsState(AppointedReservationState::reservationRideItemList).value

    // 기본배차료
    val baseDispatchFee = currentRideItem?.multiPlatformCommissionItem?.baseDispatchPoolFare ?: 0.0

    // 배차료
    val dispatchFee = currentRideItem?.multiPlatformCommissionItem?.dispatchPoolFare ?: 1000.0

    // 0원 배차수수료 여부
    val isDispatchFree = dispatchFee == 0.0

    // 내 선택 기사 검색 가능 여부
    val dispatchAble = viewModel.collectAsState(AppointedReservationState::dispatchAble).value()

    // 추가 요금 여부
    val hasAdditionalFare = currentRideItem?.multiRouteFare?.hasAdditionalFare ?: false

    // 예약 중복
    val showReservationDuplication = taxiCallViewModel.reservationDuplicationError.observeAsState()

    // 선택해제 checked 상태변수
    val unSelectedDriverChecked = remember { mutableStateOf(false) }

    // Mutable local copies of the selection, so the duplication reset below can blank what this
    // pass draws without touching RideState; later branches also rewrite driverType from QR_DATA
    // to the QR type.
    var driverType = state.driverType
    var qrScanInfo = state.qrScanInfo
    var driverInfo = state.driverInfo
    var driverGroupInfo = state.driverGroupInfo

    // 예약 중복 확인 - true일때 체크상태로 동작하도록 설정
    if (showReservationDuplication.value == true) {
        // Raising the unselect flag here makes the unselect block just below fire in this same
        // pass, so the user gets the unselected toast immediately.
        unSelectedDriverChecked.value = true
        taxiCallViewModel.clearReservationDuplicationError()
        // The error is cleared before anything else in this block so that the observed LiveData
        // value is no longer true on the next recomposition and the block does not repeat.
        viewModel.initializeDispatchAble()
        viewModel.clearDriverInfo()

        // 화면에 표시할 선택 정보 초기화
        driverType = null
        driverGroupInfo = null
        qrScanInfo = null
        driverInfo = null

    }

    // 선택 해제 체크
    if (unSelectedDriverChecked.value) {
        // The toast is shown from the composition body, so it appears once each time a pass
        // reaches this block with the flag set; resetting the flag at the end of the block is what
        // stops it from repeating.
        LocalContext.current.toast(stringResource(R.string.taxi_appointed_reservation_unselected_my_driver1))
        // Clears dispatch availability and driver info on both view models together, so the next
        // pass sees no selection and no availability result.
        viewModel.clearDispatchAble()
        viewModel.clearDriverInfo()
        taxiCallViewModel.clearReservationDuplicationError()
        // Reset last, after every clear, so any later write of true (for example from the
        // ride-type check below) is seen as a new request on a following pass.
        unSelectedDriverChecked.value = false
    }

    // 내 선택 기사 검색 불가 처리
    if (dispatchAble != null && !dispatchAble.dispatchAble && (driverType != null) && rideItems.isNotEmpty()) {
        // Reached only when availability has loaded as false while a driver or group is still
        // selected and ride items exist, e.g. after a lookup from the block at the end of this
        // function returns not dispatchable.
        LocalContext.current.toast(stringResource(R.string.taxi_appointed_reservation_unselected_my_driver1))
        // Both initializeDispatchAble and clearDispatchAble are called, so the availability value
        // no longer reads false and this block does not fire again on the next pass.
        viewModel.initializeDispatchAble()
        viewModel.clearDispatchAble()
        viewModel.clearDriverInfo()
        unSelectedDriverChecked.value = false
    }

    // 선택한 차종이 목록에 없으면 선택 해제
    if (dispatchAble != null && dispatchAble.dispatchAble && (state.rideItemType != null && state.rideItem != null) && rideItems.isNotEmpty()
    ) {
        // Keeps the selection only if some loaded item matches either the chosen rideItemType or
        // the reservationType; e.g. items of types A and B with rideItemType C and reservationType
        // D find nothing and trigger the reset.
        var currentDispatchAble = rideItems.firstOrNull { it.rideItemType == state.rideItemType || it.rideItemType == state.reservationType }

        if (currentDispatchAble == null) {
            // This flag is written after the unselect block has already run in this pass, so its
            // toast and clears happen on the following recomposition, which the state write
            // schedules.
            unSelectedDriverChecked.value = true
            viewModel.initializeDispatchAble()
            viewModel.clearDispatchAble()
            viewModel.clearDriverInfo()
            taxiCallViewModel.clearReservationDuplicationError()
        }
    }

    // 최초 1회, 추가 요금 다이얼로그 표시
    if (hasAdditionalFare) {
        // getUpdateReservationTime acts as a one-shot gate, and it is closed on the next line
        // before the dialog is requested, so recompositions while the dialog is open do not
        // request it again.
        if (viewModel.getUpdateReservationTime() && !taxiCallViewModel.isMoveScreen) {
            viewModel.setUpdateReservationTime(false)
            showDialog(ReservationIssue.HAS_ADDITIONAL_FARE)
        }
    }

    // 화면 이동 시 추가 요금 다이얼로그 표시 안 함
    if (taxiCallViewModel.isMoveScreen) {
        // Runs after the dialog check, so a pending move both suppresses the dialog in this pass
        // and closes the gate for later passes; isMoveScreen is then consumed so it affects only
        // one pass.
        viewModel.setUpdateReservationTime(false)
        taxiCallViewModel.isMoveScreen = false
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Inner padded column holding the title row and either the unselected guidance or the
        // selected driver or group details.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts the title group at the start and, when something is selected, the
            // unselect card at the end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Title and badge text are joined with a space so a screen reader announces both
                // as one heading.
                val titleDescription =
                    stringResource(R.string.taxi_appointed_reservation_choose_your_driver1) + " " +
                            stringResource(R.string.taxi_appointed_reservation_reserve_option)
                // mergeDescendants followed by clearAndSetSemantics replaces the children's own
                // semantics, so only titleDescription and the heading role are exposed for this
                // row.
                Row(
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = titleDescription
                            heading()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.taxi_appointed_reservation_choose_your_driver1),
                        modifier = Modifier.semantics {},
                        color = RenbezaTheme.colors.neutral1,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.width(6.dp))
                    // Padding is applied before clip and background, so the drawn badge is inset
                    // inside the 70 by 30 dp box: 70 − 6 − 6 = 58 dp wide and 30 − 2 − 2 = 26 dp
                    // tall.
                    Column(
                        modifier = Modifier
                            .width(70.dp)
                            .height(30.dp)
                            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(RenbezaTheme.colors.bg2),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.taxi_appointed_reservation_reserve_option),
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = toSp(12.dp)
                        )
                    }
                }

                // 기사 정보
                if (driverType != null) {
                    // Shown only while a driver or group is selected (after any reset in this pass
                    // has nulled driverType).
                    Card(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .clickable {
                                // The click logs the event, clears driver info, then raises the
                                // unselect flag, so the next recomposition shows the toast and
                                // clears dispatch availability and the duplication error.
                                CallEventLogger.addNewTiaraEvent("택시", screenName + "_선택해제")
                                viewModel.clearDriverInfo()
                                unSelectedDriverChecked.value = true
                            },
                        border = BorderStroke(width = 1.dp, color = RenbezaTheme.colors.neutral5),
                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = RenbezaTheme.colors.primary2,
                        elevation = 0.dp,
                    ) {
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 기사 미선택 시 안내 표시
            if (driverType == null) {
                // Joins the two guidance strings with no separator and without the "- " prefixes
                // shown on screen, and sets it as the merged column's only description.
                val allContentDescription =
                    stringResource(R.string.taxi_appointed_reservation_suit_your_needs) + stringResource(
                        R.string.taxi_appointed_reservation_confirmation_notify_quickly
                    )
                Column(
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            this.contentDescription = allContentDescription
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both guidance lines share the same colour, size and unspecified line height;
                    // explicit fontSize and color arguments take precedence over the passed style.
                    Text(
                        text = "- " + stringResource(R.string.taxi_appointed_reservation_suit_your_needs),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp,
                        style = TextStyle(lineHeight = TextUnit.Unspecified)
                    )

                    Text(
                        text = "- " + stringResource(R.string.taxi_appointed_reservation_confirmation_notify_quickly),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp,
                        style = TextStyle(lineHeight = TextUnit.Unspecified)
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Fare card; its content has two layouts chosen by isDispatchFree, which is true
                // only when the item's dispatchPoolFare is exactly 0.0, and false when no current
                // item exists because the fee then falls back to 1000.0.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(4.dp),
                    backgroundColor = RenbezaTheme.colors.bg2,
                    elevation = 0.dp
                ) {
                    // canChooseDriver and fareDescription build the card's single accessibility
                    // description; both fare variants use baseDispatchFee truncated by toInt, e.g.
                    // 2500.9 becomes 2500.
                    val canChooseDriver = stringResource(R.string.taxi_appointed_reservation_can_choose_driver)
                    val fareDescription = if (isDispatchFree) {
                        stringResource(R.string.taxi_reservation_price_free) + " event, " +
                                baseDispatchFee.toInt().toKoreanWonString(LocalContext.current) + " 에서 0원으로 할인"
                    } else {
                        stringResource(R.string.taxi_reservation_fare) + " " +
                                baseDispatchFee.toInt().toKoreanWonString(LocalContext.current)
                    }
                    val cardDescription = canChooseDriver + " " + fareDescription
                    // Vertical padding depends on the branch, 16 over 14 dp in the free layout and
                    // 17 over 17 dp otherwise, and the row's merged semantics expose only
                    // cardDescription.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = if (isDispatchFree) 16.dp else 17.dp,
                                end = 20.dp,
                                bottom = if (isDispatchFree) 14.dp else 17.dp
                            )
                            .fillMaxWidth()
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics {
                                contentDescription = cardDescription
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(R.string.taxi_appointed_reservation_can_choose_driver),
                            modifier = Modifier.wrapContentWidth(),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )

                        // Free layout: an EVENT badge next to a column with the free label, then
                        // the base fee struck through, an arrow icon and a fixed zero amount. E.g.
                        // base fare 3000.0 and pool fare 0.0 show 3000 struck through, the arrow,
                        // then 0.
                        if (isDispatchFree) {
                            Row(verticalAlignment = Alignment.Top) {
                                // Badge height is 30 dp with 2 dp vertical padding applied before
                                // clip and background, so the coloured area is 26 dp tall and as
                                // wide as the padded EVENT text.
                                Column(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .height(30.dp)
                                        .padding(top = 2.dp, bottom = 2.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .background("#DFEBFF".parseColorSafely()),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "EVENT",
                                        modifier = Modifier
                                            .padding(start = 5.dp, end = 5.dp)
                                            .wrapContentWidth()
                                            .wrapContentHeight(),
                                        color = RenbezaTheme.colors.primary1,
                                        fontSize = toSp(10.dp),
                                        fontWeight = FontWeight.Bold
                                    )
                                }

                                Spacer(modifier = Modifier.width(6.dp))

                                Column {
                                    Text(
                                        text = stringResource(R.string.taxi_reservation_price_free),
                                        color = RenbezaTheme.colors.primary1,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // Amount row of the free layout, laid out as struck-through
                                    // base fee, arrow, then zero.
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // 할인 전 배차료
                                        Text(
                                            text = baseDispatchFee.toInt()
                                                .toKoreanWonString(LocalContext.current).toString(),
                                            modifier = Modifier.wrapContentWidth(),
                                            color = RenbezaTheme.colors.neutral2,
                                            fontSize = 12.sp,
                                            style = LocalTextStyle.current.copy(
                                                textDecoration = TextDecoration.LineThrough
                                            )
                                        )
                                        Spacer(modifier = Modifier.width(2.dp))
                                        Image(
                                            painter = painterResource(R.drawable.ic_16_one_way_grey),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .wrapContentHeight()
                                        )
                                        Spacer(modifier = Modifier.width(2.dp))
                                        // Always the zero amount; it does not read dispatchFee,
                                        // which is already known to be 0.0 in this branch.
                                        Text(
                                            text = 0.toKoreanWonString(LocalContext.current).toString(),
                                            modifier = Modifier.wrapContentWidth(),
                                            color = RenbezaTheme.colors.neutral2,
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                            }
                        } else {
                            // The paid layout also shows baseDispatchFee; dispatchFee only decides
                            // which layout is used, so a base fare of 3000.0 with a pool fare of
                            // 2000.0 displays the 3000 amount.
                            val fare = baseDispatchFee.toInt().toKoreanWonString(LocalContext.current).toString()
                            Text(
                                text = stringResource(R.string.taxi_reservation_fare) + fare,
                                modifier = Modifier.wrapContentWidth(),
                                color = RenbezaTheme.colors.neutral2,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Fetched once so the visible label and the button's accessibility description are
                // the same string.
                val chooseDriverText = stringResource(R.string.taxi_appointed_reservation_choose_your_driver2)
                // The click does nothing, not even logging, while there is no current ride item,
                // so navigation to driver selection requires a loaded item.
                RenbezaButtons.OutlinedH48(
                    onClick = {
                        if (currentRideItem != null) {
                            CallEventLogger.addNewTiaraEvent("택시", screenName + "_맞춤기사선택")
                            onNavigateToAppointedDriver()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = chooseDriverText
                            role = Role.Button
                        }
                ) {
                    Text(text = chooseDriverText)
                }
            } else {
                // Selected-state panel: the first background fills the whole area including the 20
                // by 16 dp padding, and clip and the second background apply only inside that
                // padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(RenbezaTheme.colors.bg2)
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(RenbezaTheme.colors.bg2)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // Every driverType other than DRIVER, and QR_DATA whose QR type is not
                        // DRIVER, is shown as a group. Explicit group info takes precedence over
                        // the QR group, and the id falls back to -1.
                        if (driverType != "DRIVER" && (driverType != "QR_DATA" || qrScanInfo?.type != "DRIVER")) {
                            // 기사 그룹 선택
                            val id = driverGroupInfo?.id ?: qrScanInfo?.group?.id ?: -1
                            // Group title prefers explicit group info, then the QR group, then an
                            // empty string, mirroring the id fallback above.
                            val title = driverGroupInfo?.title ?: qrScanInfo?.group?.title ?: ""
                            val hashTags = driverGroupInfo?.hashTags ?: qrScanInfo?.group?.hashTags ?: emptyList()
                            hashTags?.joinToString(transform = { "#$it" })?.replace(",", "")

                            // Rewrites only the local driverType, so the value reported below is
                            // the QR type rather than QR_DATA; a QR selection with no type reports
                            // "".
                            if (driverType == "QR_DATA") {
                                driverType = qrScanInfo?.type ?: ""
                            }

                            // Called on every pass that draws this branch, so TaxiCallViewModel2
                            // always holds the pair for what is on screen; e.g. QR_DATA with a
                            // null QR type and no group ids gives ("", -1).
                            taxiCallViewModel.setDriverOrGroupInfo(driverType.orEmpty() to id)

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = stringResource(R.string.taxi_appointed_reservation_request_taxi_my_driver),
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                                Text(
                                    text = title,
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                            }
                        } else {
                            // 기사 선택
                            val id: Int
                            // Each val is assigned exactly once in whichever branch below runs,
                            // which Kotlin's definite-assignment rules require before the rows use
                            // them.
                            val taxiNumber: String
                            val name: String
                            val carName: String
                            // DRIVER prefers driverInfo and falls back to the QR driver. QR_DATA
                            // reaches here only when the QR type is DRIVER and uses the QR driver.
                            if (driverType == "DRIVER") {
                                // Each field falls back independently, so driverInfo fields that
                                // are null are filled from the QR driver and, failing that, become
                                // -1 or "".
                                id = driverInfo?.id ?: qrScanInfo?.driver?.id ?: -1
                                taxiNumber = driverInfo?.taxiNumber ?: qrScanInfo?.driver?.taxiNumber ?: ""
                                name = driverInfo?.name ?: qrScanInfo?.driver?.name ?: ""
                                carName = driverInfo?.carName ?: qrScanInfo?.driver?.carName ?: ""
                            } else if (qrScanInfo?.type != "DRIVER") {
                                id = -1
                                taxiNumber = ""
                                name = ""
                                carName = ""
                            } else {
                                id = qrScanInfo?.driver?.id ?: -1
                                taxiNumber = qrScanInfo?.driver?.taxiNumber ?: ""
                                name = qrScanInfo?.driver?.name ?: ""
                                carName = qrScanInfo?.driver?.carName ?: ""
                            }

                            // Turns QR_DATA into the QR type, which in this branch is DRIVER, so a
                            // QR-scanned driver is reported the same way as one picked directly.
                            if (driverType == "QR_DATA") {
                                driverType = qrScanInfo?.type ?: ""
                            }

                            // Same per-pass report as in the group branch; e.g. a QR driver with
                            // id 42 reports ("DRIVER", 42).
                            taxiCallViewModel.setDriverOrGroupInfo(driverType.orEmpty() to id)

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Three label/value rows follow, in the order vehicle number,
                                // driver name, vehicle model, separated by 4 dp spacers.
                                Text(
                                    text = stringResource(R.string.taxi_appointed_reservation_vehicle_number),
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                                Text(
                                    text = taxiNumber,
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                            }

                            Spacer(modifier = Modifier.height(4.dp))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = stringResource(R.string.taxi_appointed_reservation_request_taxi_my_driver),
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                                Text(
                                    text = name,
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                            }

                            Spacer(modifier = Modifier.height(4.dp))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = stringResource(R.string.taxi_appointed_reservation_vehicle_model),
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                                Text(
                                    text = carName,
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }

        // An 8 dp divider in the base background colour that closes the section below its content.
        Divider(
            modifier = Modifier.height(8.dp),
            color = colorResource(id = R.color.base_background)
        )
    }

    // 선택한 기사 또는 그룹의 배차 가능 여부 조회
    if (state.isUpdateInfo) {
        // A lookup is made once for each distinct request while isUpdateInfo is true. A QR-only
        // selection is checked only once ride items are loaded.
        if (state.driverInfo != null || state.driverGroupInfo != null ||
            (state.qrScanInfo != null && rideItems.isNotEmpty())
        ) {
            // This classification reads RideState, not the locals reset above, and differs from
            // the display rule: QR_DATA with driverInfo present counts as a driver even if the QR
            // type is not DRIVER.
            val isDriver = state.driverType == "DRIVER" ||
                    (state.driverType == "QR_DATA" &&
                            (state.qrScanInfo?.type == "DRIVER" || state.driverInfo != null))

            // Id source follows isDriver; with nothing usable it becomes -1 and is still sent in
            // the request.
            val selectedId = if (isDriver) {
                state.driverInfo?.id ?: state.qrScanInfo?.driver?.id ?: -1
            } else {
                state.driverGroupInfo?.id ?: state.qrScanInfo?.group?.id ?: -1
            }

            // Prefers the explicit rideItemType, then the selected item's type, then an empty
            // string.
            val rideItemType = state.rideItemType ?: state.rideItem?.rideItemType ?: ""
            // A driver request sends a one-element id list and no group; a group request sends an
            // empty list and the group id, so exactly one of the two identifies the selection.
            val driverIds = if (isDriver) listOf(selectedId) else emptyList()
            val groupId = if (!isDriver) selectedId else null
            // Missing origin or destination coordinates are sent as 0.0 rather than skipping the
            // lookup.
            val lat = state.orig?.latitude ?: 0.0
            val lng = state.orig?.longitude ?: 0.0
            val destLatitude = state.dest?.latitude ?: 0.0
            val destLongitude = state.dest?.longitude ?: 0.0

            // Keys are compared by equality, and listOf builds lists that compare by content, so a
            // recomposition with an unchanged selection and coordinates does not restart the
            // lookup; any change cancels the running one and starts a new one.
            LaunchedEffect(rideItemType, driverIds, groupId, lat, lng, destLatitude, destLongitude) {
                viewModel.getDispatchAble(
                    rideItemType,
                    driverIds,
                    groupId,
                    lat,
                    lng,
                    destLatitude,
                    destLongitude
                )
            }
        }
    }
}
