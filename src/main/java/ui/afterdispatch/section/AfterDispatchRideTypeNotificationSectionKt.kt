/*
 * Shows a bordered, tappable one-line notice on the screen after a taxi is dispatched. The notice
 * is hidden when nothing applies. It reads the popup, the taxi call and the rent-time flag from
 * the Mavericks view model. It combines these with the isFree and showPayment arguments to pick a
 * single description string, and stops early without drawing anything in several cases. That
 * string serves as both the visible text and the accessibility label. Taps go to onEvent as a
 * ClickPopUp event, but only when the ride is not free.
 */
package ui.afterdispatch.section

import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.StringResourceIds as ResourceIds3
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

@Composable
fun AfterDispatchRideTypeNotificationSection(
isFree: Boolean,
afterDispatchScreenData: AfterDispatchScreenData,
onEvent: (AfterDispatchEvent)->Unit,
modifier: Modifier = Modifier,
showPayment: Boolean = false,
vm: AfterDispatchingViewModel2 = mavericksViewModel<AfterDispatchingViewModel2, AfterDispatchingState>()
) {
    val popUp = vm.collectAsState(AfterDispatchingState::popUp).value()

    val taxiCall by vm.collectAsState(AfterDispatchingState::taxiCall)
    // Evaluates to false when taxiCall or its reservation is null, so a missing call is never
    // treated as a time plan.
    val isTimePlan = taxiCall?.reservation?.kind == "TIME_PLAN"
    // Reads the same taxiCall state as above. isRentCar is true only when the reservation kind
    // equals "RESERVATION".
    val rentCarTaxiCall by vm.collectAsState(AfterDispatchingState::taxiCall)
    val isRentCar = rentCarTaxiCall?.reservation?.kind == "RESERVATION"

    val reservationRentTimeNotOver by vm.collectAsState(AfterDispatchingState::isReservationRentTimeNotOver)

    // When payment is being shown for an offline-payment ride, the section draws nothing at all.
    if (afterDispatchScreenData.isPaymentOffline&& showPayment) return

    // Outside payment mode, a non-free ride needs a popup. The section returns when the popup is
    // null or when available is exactly false. An available value of null still passes this check.
    if (!showPayment && !isFree) {
        if (popUp == null || popUp?.available == false) return
    }

    // In payment mode, isFree takes priority over the other flags. Only a time plan whose rent
    // time is over gets the over-pay text. Rent-car and all other rides use the same pay
    // description.
    val description = if (showPayment) {
        if (isFree) {
            stringResource(StringIds.taxi_after_dispatch_free_description)
        } else if (isTimePlan) {
            if (reservationRentTimeNotOver) {
                stringResource(StringIds.taxi_after_dispatch_pay_description)
            } else {
                stringResource(StringIds.taxi_after_dispatch_over_pay)
            }
        } else if (isRentCar) {
            stringResource(StringIds.taxi_after_dispatch_pay_description)
        } else {
            stringResource(StringIds.taxi_after_dispatch_pay_description)
        }
    } else {
        // Outside payment mode, the popup type picks the text, and the two franchise types share
        // one string. An unknown or null type gives the robot message for free rides. For other
        // rides it gives an empty string. For example, a non-free ride whose popup type is "OTHER"
        // ends up with "".
        when (popUp?.popupType) {
            "BLUE_APP_METER" -> stringResource(StringIds.taxi_after_dispatch_app_meter_call_description)
            "SILENT_DRIVER" -> stringResource(StringIds.taxi_after_dispatch_slient_call_description)
            "OTHER_FRANCHISEE_TAXI",
            "NEW_FRANCHISOR" -> stringResource(StringIds.taxi_after_dispatch_frenchisee_call_description)

            else -> if (isFree) {
                stringResource(ResourceIds3.taxi_dispatch_robot_noti_message)
            } else {
                ""
            }
        }
    }

    // An empty description means there is nothing to show, so nothing is drawn.
    if (description.isEmpty()) return


    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp, color = if (isTimePlan) {
                        // The border uses primary5 only for a time plan whose rent time has run
                        // out. Every other case uses primary1.
                        if (reservationRentTimeNotOver) {
                            RenbezaTheme.colors.primary1
                        } else {
                            RenbezaTheme.colors.primary5
                        }
                    } else {
                        RenbezaTheme.colors.primary1
                    }, shape = RenbezaTheme.shapes.shape4
                )
                .semantics(mergeDescendants = true) {
                }
                .clearAndSetSemantics {//누르면 이동되는 큰 영역은 clearAndSetSemantics사용하면 감접어 내부에서 사용하기 쉬움
                    // clearAndSetSemantics replaces the children's semantics. As a result, screen
                    // readers announce the description once as a single button, instead of reading
                    // the inner text and icon separately.
                    contentDescription = description
                    role = Role.Button
                }
                .clickable(enabled = true, onClick = {
                    if (!isFree) {
                        // Missing popup or reservation types are sent as empty strings. isRiding
                        // carries showPayment. For free rides the row stays clickable, but the tap
                        // does nothing.
                        onEvent(AfterDispatchEvent.ClickPopUp(
                            popUpType = popUp?.popupType ?: "",
                            isRiding = showPayment,
                            reservationType = afterDispatchScreenData.reservationInfo?.reservationType
                                ?: "",
                            isReservationRentTimeNotOver = reservationRentTimeNotOver
                        ))
                    }
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 12.dp, bottom = 12.dp, start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the text take all width not used by the icon. The text stays on
                // one line and is cut with an ellipsis.
                Text(
                    modifier = Modifier.weight(1f),
                    text = description,
                    color = RenbezaTheme.colors.neutral2,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )

                // The info icon appears only for non-free rides, which are the same cases where a
                // tap sends an event.
                if(!isFree) {
                    RenbezaImage(
                        DrawableResources.ic_16_info_n3,
                        null,
                        modifier = Modifier.wrapContentWidth(),
                    )
                }
            }
        }
    }
}
