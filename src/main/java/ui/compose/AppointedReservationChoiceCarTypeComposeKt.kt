/*
 * Renders the ride-option section of an appointed reservation: a heading, a row of up to two
 * selectable cards for the "VAN" and "BLACK" ride item types in the view model's
 * reservationRideItemList, a description of the selected type, and a bottom divider. The selected
 * card is held in remembered local flags, which are re-derived from the item list and
 * state.rideItemType on every recomposition. The item that viewModel.getCurrentRideItem picks is
 * pushed into both the reservation and payment view models each time. A card tap resets the
 * payment method, flips the flags, looks up the matching item by demand type and reports it
 * through onItemSelectedListener. If the tap changes the ride type while a driver type is set, a
 * flag triggers a toast and the clearing of driver data on the next composition.
 */
package ui.compose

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.location8.parseColorSafely
import app.resources3.DrawableRes
import app.reservation.RideState
import app.resources8.ColorResources
import app.resources8.StringIds
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.payment.PaymentViewModel3
import unnamed.RenbezaTheme
import app.ui.util.toast
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.RideItem

/**
 * Takes the reservation home state, the payment and call view models, and two callbacks.
 * state.rentTime decides between RESERVATION items (zero) and TIME_PLAN items (non-zero). The
 * driver fields of state decide whether a type change discards the chosen driver. Nothing is
 * returned; all results leave through the callbacks and the view model calls.
 */
@Composable
fun AppointedReservationChoiceCarTypeUI(
    state: RideState.AppointedReservationHome,
    taxiPaymentViewModel: PaymentViewModel3,
    taxiCallViewModel: TaxiCallViewModel2,
    onScrollToPositionListener: (Float) -> Unit,
    onItemSelectedListener: (item: RideItem, isSelectedByUser: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationViewModel = mavericksViewModel(),
) {
    // 최초 배치 시 한 번만 스크롤 위치를 전달
    var isScroll by remember { mutableStateOf(true) }
    // Observed slice of the view model state; any change to the list recomposes the whole section
    // and re-runs the selection logic below.
    val rideItemList by viewModel.collectAsState { it.reservationRideItemList }
    // One-shot request flag for the driver-discard toast; the click handlers set it, and the top
    // of the outer Column consumes and resets it.
    val changedMyDriverToast = remember { mutableStateOf(false) }
    // Remembered, but overwritten on every recomposition further down, so its saved value only
    // matters between a click and the next recomposition.
    var isVentiSelect by remember { mutableStateOf(true) }
    // The selection flag that carries over between recompositions; isVentiSelect is derived from
    // it on each pass.
    var isBlackSelect by remember { mutableStateOf(false) }
    // Root Y coordinate of this section, captured at the first layout that has items and replayed
    // to onScrollToPositionListener after each card click.
    val selectItemYDh = remember { mutableFloatStateOf(0f) }
    // First item of each type regardless of demandType; these only decide which cards exist, while
    // the click handlers pick the item by demand type separately.
    val ventiRideItem: RideItem? = rideItemList.firstOrNull { it.rideItemType == "VAN" }
    val blackRideItem: RideItem? = rideItemList.firstOrNull { it.rideItemType == "BLACK" }

    // Black cannot stay selected once no BLACK item is offered, for example after the list reloads
    // without one.
    if (blackRideItem == null) {
        isBlackSelect = false
    }

    // Because this runs on each recomposition, a BLACK rideItemType in state switches the black
    // flag on, overriding any remembered value.
    if (state.rideItemType == "BLACK") {
        isBlackSelect = true
    }

    // Venti is selected exactly when a VAN item exists and black is not selected. Example: the
    // list has only BLACK, state says VAN and isBlackSelect is still false. Then isVentiSelect is
    // also false, and the black card treats that as selected, because its styling tests
    // !isVentiSelect.
    isVentiSelect = ventiRideItem != null && !isBlackSelect

    // The layout callback fires on every layout pass, but the isScroll guard limits the report to
    // one pass.
    Column(
        modifier = modifier.onGloballyPositioned {
            // An empty list keeps the guard open, so the position is taken only once real item
            // content has been laid out.
            if (isScroll && rideItemList.isNotEmpty()) {
                val selectItemY = it.positionInRoot().y
                selectItemYDh.floatValue = selectItemY
                onScrollToPositionListener(selectItemY)
                // Closing the guard stops later relayouts, such as those after a selection change,
                // from reporting the position again.
                isScroll = false
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Runs during composition rather than in an effect. It shows the toast, clears the view
        // model's dispatch and driver data and the call view model's duplication error, then
        // resets the flag.
        if (changedMyDriverToast.value) {
            val context = LocalContext.current
            context.toast(stringResource(id = StringIds.taxi_appointed_reservation_unselected_my_driver1))
            viewModel.clearDispatchAble()
            viewModel.clearDriverInfo()
            taxiCallViewModel.clearReservationDuplicationError()
            // Resetting the flag triggers another recomposition, in which this block is skipped,
            // so each request produces one toast.
            changedMyDriverToast.value = false
        }

        Column(
            modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Selected cards use a selectedBlue border with a backgroundBlue fill; unselected
            // cards use a mainTextColor border with a disableIconColor fill.
            val selectedBlue = RenbezaTheme.colors.primary1
            // These colors are parsed from hex strings through parseColorSafely on each
            // recomposition, since they are not remembered.
            val mainTextColor = "#16262D39".parseColorSafely()
            val backgroundBlue = "#143581FF".parseColorSafely()
            val disableIconColor = RenbezaTheme.colors.primary2

            // The second argument is true for time-plan rentals (non-zero rentTime). The view
            // model's choice is pushed on every recomposition, not only after clicks.
            val rideItem: RideItem? =
                viewModel.getCurrentRideItem(rideItemList, state.rentTime != 0, isVentiClicked = isVentiSelect)
            rideItem?.let {
                viewModel.setCurrentRideItem(it)
                // The Boolean tells the payment view model whether state holds any driver-related
                // data: driver type, driver info, driver group or QR scan info.
                taxiPaymentViewModel.setReservationCurrentItem(it, state.driverType != null || state.driverInfo != null || state.driverGroupInfo != null || state.qrScanInfo != null)
            }


            // Marked as a heading so screen readers can jump straight to this section.
            Text(
                text = stringResource(id = StringIds.taxi_history_ride_option_type),
                modifier = Modifier.semantics {
                    heading()
                },
                color = RenbezaTheme.colors.neutral1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // With an empty list, only the heading, the description and the divider are shown; no
            // cards or spacers are laid out.
            if (rideItemList.isNotEmpty()) {
                // 아이템 선택 (옵션 선택)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 12.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 첫번째 보여줄 타입
                    if (ventiRideItem != null) {
                        val ventiItemTitle = stringResource(id = StringIds.taxi_appointed_reservation_venti_booking)
                        // The venti card takes the first slot whenever a VAN item exists.
                        // weight(1f) splits the row evenly with the second slot, which holds
                        // either the black card or an empty Spacer.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .weight(1f)
                                .clickable {
                                    // Tapping the card that is already selected does nothing, so
                                    // the payment method is not reset.
                                    if (isVentiSelect) return@clickable
                                    // The payment method is reset before the flags change, on
                                    // every real switch of ride type.
                                    taxiPaymentViewModel.initPaymentMethod()
                                    isVentiSelect = true
                                    isBlackSelect = false

                                    // The demand type follows rentTime: 0 looks for a RESERVATION
                                    // VAN item, and any other value, such as 3, looks for a
                                    // TIME_PLAN one. If nothing matches, the flag change and
                                    // payment reset above still stand, but no callback fires.
                                    val selectItem = if (state.rentTime == 0) {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "VAN" && it.demandType == "RESERVATION"
                                        }
                                    } else {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "VAN" && it.demandType == "TIME_PLAN"
                                        }
                                    }

                                    // The toast is requested only when a driver type is set and
                                    // the picked type differs from state.rideItemType. For
                                    // example, with driverType set and state at BLACK, picking VAN
                                    // raises it; with state at VAN, it does not.
                                    selectItem?.let { item ->
                                        // 변경 요금제 또는 자동 배차일 경우 기사님 정보 버림
                                        if ((state.driverType != null && item.rideItemType != state.rideItemType)) {
                                            changedMyDriverToast.value = true
                                        }

                                        // The true argument marks the change as made by the user.
                                        onItemSelectedListener(item, true)
                                        // Replays the stored root Y so the parent can scroll back
                                        // to this section after the selection.
                                        onScrollToPositionListener(selectItemYDh.floatValue)
                                    }
                                }
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    // The card is announced as one radio button whose click label
                                    // carries a position-in-group text. clearAndSetSemantics hides
                                    // the semantics of the image and text inside it.
                                    val totalText = "2개중 1번째"
                                    onClick(label = "$totalText, ", null)
                                    // The description gets the selected prefix only while
                                    // isVentiSelect is true, so it changes with each recomposition
                                    // after a tap.
                                    contentDescription = "${if (isVentiSelect) "선택됨, " else ""}${ventiItemTitle}"
                                    role = Role.RadioButton
                                },
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                width = 1.dp,
                                color = if (isVentiSelect) {
                                    selectedBlue
                                } else {
                                    mainTextColor
                                }
                            ),
                            elevation = 0.dp
                        ) {
                            // The fill color follows the selection flag, so the card's look
                            // updates on the recomposition after a tap.
                            Column(
                                modifier = Modifier.background(
                                    color = if (isVentiSelect) {
                                        backgroundBlue
                                    } else {
                                        disableIconColor
                                    }
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // option 선택하기전 option 선택에 따라 화면 변경
                                // 벤티 아이템이 없다면 disable 처리 해야 함

                                if (!isVentiSelect && ventiRideItem == null) {
                                    Image(
                                        painter = painterResource(id = DrawableRes.ic_48_taxi_venti_disable),
                                        contentDescription = "option_venti",
                                        modifier = Modifier.padding(top = 14.dp),
                                    )
                                } else {
                                    Image(
                                        painter = painterResource(id = DrawableRes.ic_48_taxi_venti),
                                        contentDescription = "option_venti",
                                        modifier = Modifier.padding(top = 14.dp),
                                    )


                                }

                                // The title is drawn in selectedBlue when this card is chosen, and
                                // in a neutral color otherwise.
                                Text(
                                    text = ventiItemTitle,
                                    color = if (isVentiSelect) {
                                        selectedBlue
                                    } else {
                                        if (ventiRideItem != null) {
                                            RenbezaTheme.colors.neutral2
                                        } else {
                                            RenbezaTheme.colors.neutral4
                                        }
                                    },
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    } else if (blackRideItem != null) {
                        // Black card in the first slot, used only when no VAN item exists. Its
                        // border, fill and title color read the selection from !isVentiSelect
                        // rather than isBlackSelect.
                        val blackItemTitle = stringResource(id = StringIds.taxi_appointed_reservation_black_booking)
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .weight(1f)
                                .clickable {
                                    if (!isVentiSelect) return@clickable
                                    taxiPaymentViewModel.initPaymentMethod()
                                    isBlackSelect = true
                                    isVentiSelect = false

                                    // Same demand-type rule as the venti card, applied to BLACK
                                    // items.
                                    val selectItem = if (state.rentTime == 0) {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "BLACK" && it.demandType == "RESERVATION"
                                        }
                                    } else {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "BLACK" && it.demandType == "TIME_PLAN"
                                        }
                                    }

                                    // Same driver-discard check as the venti card: a set
                                    // driverType plus a change of ride type requests the toast.
                                    selectItem?.let { item ->
                                        // 변경 요금제 또는 자동 배차일 경우 기사님 정보 버림
                                        if ((state.driverType != null && item.rideItemType != state.rideItemType)) {
                                            changedMyDriverToast.value = true
                                        }

                                        // Reports the chosen BLACK item as a user selection, then
                                        // replays the stored scroll position.
                                        onItemSelectedListener(item, true)
                                        onScrollToPositionListener(selectItemYDh.floatValue)
                                    }
                                }
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    val totalText = "2개중 2번째"
                                    onClick(label = "$totalText, ", null)
                                    // The selected prefix is keyed on !isVentiSelect, matching
                                    // this card's border and fill.
                                    contentDescription = "${if (!isVentiSelect) "선택됨, " else ""}${blackItemTitle}"
                                    role = Role.RadioButton
                                },
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                width = 1.dp,
                                color = if (isVentiSelect) {
                                    mainTextColor
                                } else {
                                    selectedBlue
                                }
                            ),
                            elevation = 0.dp
                        ) {
                            Column(
                                modifier = Modifier.background(
                                    color = if (isVentiSelect) {
                                        disableIconColor
                                    } else {
                                        backgroundBlue
                                    }
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // option 선택하기전 option 선택에 따라 화면 변경
                                if (isVentiSelect) {
                                    if (blackRideItem != null) {
                                        Image(
                                            painter = painterResource(id = DrawableRes.ic_48_taxi_black),
                                            contentDescription = "option_black",
                                            modifier = Modifier.padding(top = 14.dp),
                                        )
                                    } else {
                                        Image(
                                            painter = painterResource(id = DrawableRes.ic_48_taxi_black_disable),
                                            contentDescription = "option_black",
                                            modifier = Modifier.padding(top = 14.dp),
                                        )
                                    }
                                } else {
                                    Image(
                                        painter = painterResource(id = DrawableRes.ic_48_taxi_black),
                                        contentDescription = "option_black",
                                        modifier = Modifier.padding(top = 14.dp),
                                    )
                                }


                                // The title turns selectedBlue whenever venti is not selected.
                                Text(
                                    text = blackItemTitle,
                                    color = if (isVentiSelect) {
                                        if (blackRideItem != null) {
                                            RenbezaTheme.colors.neutral2
                                        } else {
                                            RenbezaTheme.colors.neutral4
                                        }
                                    } else {
                                        selectedBlue
                                    },
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }

                        // A gap plus an empty weighted Spacer keep the lone black card at half the
                        // row width, the same size it has next to a venti card.
                        Spacer(modifier = Modifier.width(8.dp))

                        // This Spacer takes the second weighted slot so the row layout matches the
                        // two-card case.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .weight(1f)
                        )
                    }

                    // 블랙이 없을 경우
                    if (blackRideItem == null) {
                        // When no BLACK item exists, the gap and empty weighted Spacer fill the
                        // second slot, so a venti card keeps half the row width.
                        Spacer(modifier = Modifier.width(8.dp))

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .weight(1f)
                        )
                    }

                    // 두개 다 선택 가능한 경우 블랙 버튼 보여줌
                    if (ventiRideItem != null && blackRideItem != null) {
                        // Second-slot black card, shown only when both types are offered. Its tap
                        // guard checks isBlackSelect, so tapping it while venti is selected
                        // switches the selection.
                        val blackItemTitle = stringResource(id = StringIds.taxi_appointed_reservation_black_booking)
                        Spacer(modifier = Modifier.width(8.dp))

                        // Same 108 dp height and equal weight as the venti card, so the two cards
                        // line up side by side.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .weight(1f)
                                .clickable {
                                    if (isBlackSelect) return@clickable
                                    taxiPaymentViewModel.initPaymentMethod()
                                    isBlackSelect = true
                                    isVentiSelect = false

                                    // The demand type again follows rentTime: 0 selects
                                    // RESERVATION, and any other value selects TIME_PLAN.
                                    val selectItem = if (state.rentTime == 0) {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "BLACK" && it.demandType == "RESERVATION"
                                        }
                                    } else {
                                        rideItemList.firstOrNull {
                                            it.rideItemType == "BLACK" && it.demandType == "TIME_PLAN"
                                        }
                                    }

                                    // Same toast condition as the other cards, with the comparison
                                    // operands swapped.
                                    selectItem?.let { item ->
                                        // 변경 요금제 또는 자동 배차일 경우 기사님 정보 버림
                                        if ((state.driverType != null && state.rideItemType != item.rideItemType)) {
                                            changedMyDriverToast.value = true
                                        }

                                        // Reports the BLACK item as a user selection, then scrolls
                                        // back to the recorded section position.
                                        onItemSelectedListener(item, true)
                                        onScrollToPositionListener(selectItemYDh.floatValue)
                                    }
                                }
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    val totalText = "2개중 2번째"
                                    onClick(label = "$totalText, ", null)
                                    // The selected prefix here follows isBlackSelect, while the
                                    // border and fill follow !isVentiSelect. With both items
                                    // present, the two flags are opposite after every
                                    // recomposition, so the spoken and visual states agree.
                                    contentDescription = "${if (isBlackSelect) "선택됨, " else ""}${blackItemTitle}"
                                    role = Role.RadioButton
                                },
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(
                                width = 1.dp,
                                color = if (isVentiSelect) {
                                    mainTextColor
                                } else {
                                    selectedBlue
                                }
                            ),
                            elevation = 0.dp
                        ) {
                            // The fill switches to backgroundBlue when venti is not selected,
                            // which in this branch means black is selected.
                            Column(
                                modifier = Modifier.background(
                                    color = if (isVentiSelect) {
                                        disableIconColor
                                    } else {
                                        backgroundBlue
                                    }
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // option 선택하기전 option 선택에 따라 화면 변경
                                if (isVentiSelect) {
                                    if (blackRideItem != null) {
                                        Image(
                                            painter = painterResource(id = DrawableRes.ic_48_taxi_black),
                                            contentDescription = "option_black",
                                            modifier = Modifier.padding(top = 14.dp),
                                        )
                                    } else {
                                        Image(
                                            painter = painterResource(id = DrawableRes.ic_48_taxi_black_disable),
                                            contentDescription = "option_black",
                                            modifier = Modifier.padding(top = 14.dp),
                                        )
                                    }
                                } else {
                                    Image(
                                        painter = painterResource(id = DrawableRes.ic_48_taxi_black),
                                        contentDescription = "option_black",
                                        modifier = Modifier.padding(top = 14.dp),
                                    )
                                }

                                // Since blackRideItem exists here, the title is neutral2 while
                                // venti is selected and selectedBlue otherwise.
                                Text(
                                    text = blackItemTitle,
                                    color = if (isVentiSelect) {
                                        if (blackRideItem != null) {
                                            RenbezaTheme.colors.neutral2
                                        } else {
                                            RenbezaTheme.colors.neutral4
                                        }
                                    } else {
                                        selectedBlue
                                    },
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }


                    }

                }
            }

            // 선택한 차량 타입의 설명
            val description = if (isVentiSelect) {
                // Whenever venti is not selected, including when the list is empty or offers only
                // BLACK, the black description is shown.
                stringResource(id = StringIds.taxi_appointed_reservation_venti_description)
            } else {
                stringResource(id = StringIds.taxi_appointed_reservation_black_description)
            }

            // Shown below the cards even when the list is empty, because it sits outside the
            // isNotEmpty check.
            Text(
                text = description,
                color = RenbezaTheme.colors.neutral2,
                fontSize = 14.sp,
            )

        }
        // 하단 구분선
        Divider(
            Modifier.height(8.dp),
            color = colorResource(id = ColorResources.base_background)
        )

    }
}
