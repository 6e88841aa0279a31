/*
 * Shows the screen for a taxi call that ended as a reported no-show. The view model's state
 * supplies the call, and the call's type flags decide which notes appear and whether the
 * driver-blocking checkbox is shown. Two headline texts are possible, depending on whether the
 * call has a reservation. The single bottom button reports the driver if the box is ticked. It
 * then stores non-reservation calls for retry, clears the repository's current call and hands the
 * call's biz group and pet flag to the caller.
 */
package ui.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.BizGroup
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.retry.TaxiCallRepository
import app.util.toast
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.taxi.call.ReportedStateViewModel
import checkbox.RenbezaCheckboxs
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The view model defaults to the Mavericks one for the current scope, and the done callback
 * defaults to a no-op, so callers only need to pass a context.
 */
@Composable
fun ReportedCompose(
    context: Context,
    modifier: Modifier = Modifier,
    reportedVm: ReportedStateViewModel = mavericksViewModel(),
    onClickDoneButton: (bizGroup: BizGroup?, isShowBookingScreen: Boolean) -> Unit = { _, _ -> },
) {
    // The delegate makes the screen recompose whenever the view model's state changes, so the call
    // read below always reflects the latest state.
    val state by reportedVm.collectAsState()
    val call = state.taxiCall
    // This state lives across recompositions and is local to this composable; it is lost if the
    // composable leaves the composition.
    var isCheckedRating by remember { mutableStateOf(false) }
    var isCheckedPrepay by remember { mutableStateOf(false) }
    // This is reassigned on every recomposition. Its effective value is therefore always derived
    // from the call, whatever was stored before: true only for a prepaid call that is not a
    // business call, and false when the call is null.
    isCheckedPrepay = call != null && call.isPrePayCall() && !(call.isBizCall())
    // True if the call matches any of the ten listed kinds, including combination variants. A null
    // call makes it false, so the non-venti texts and the rating checkbox are used.
    val isVentiCombo = call != null && (
        call.isPaidCall() ||
            call.isBlueCall() ||
            call.isVentiCall() ||
            call.isBlackCall() ||
            call.isDeluxeCall() ||
            call.isPetCall() ||
            call.isCombinationVanBlack() ||
            call.isCombinationDeluxe() ||
            call.isCombinationBlue() ||
            call.isCombinationPaid()
        )

    // SpaceBetween pins the text block to the top and the checkbox and button block to the bottom
    // of the full-height column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 20.dp, top = 60.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A call with a reservation gets a hardcoded literal as its headline. Any other call
            // gets the no-show string resource. Both are styled with the theme's primary5 color
            // decorator.
            Text(
                text = if (call?.reservation != null) {
                    ("탑승이 확인되지 않아\n**예약이 취소**되었습니다.").let {
                        it.toStyledText(
                            StyleDecorator.Color(RenbezaTheme.colors.primary5),
                        )
                    }
                } else {
                    stringResource(StringResourceIds.taxi_reported_noshow_description).let {
                        it.toStyledText(
                            StyleDecorator.Color(RenbezaTheme.colors.primary5),
                        )
                    }
                },
                color = colorResource(ColorResources.b1),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(14.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_08_infodot),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 6.dp),
                )
                // Venti-type calls show the commission text with the cancel fare filled in. All
                // other calls show a generic sub-description.
                Text(
                    text = if (isVentiCombo) {
                        call?.let {
                            // The cancel fare placeholder uses the payment method's cancel price,
                            // or 0 when either is missing. An absent price therefore renders as a
                            // formatted zero rather than failing.
                            format(
                                StringResourceIds.taxi_reported_commission_description,
                                context,
                                "cancel_fare" to (it.paymentMethod?.cancelPrice ?: 0).toMoneyFormatString(),
                            ).toString()
                        } ?: ""
                    } else {
                        stringResource(StringResourceIds.taxi_reported_sub_description)
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    color = colorResource(ColorResources.neutral3),
                    fontSize = 14.sp,
                )
            }

            // Only prepaid, non-business calls add the prepay warning and point notes under the
            // main description.
            if (isCheckedPrepay) {
                Spacer(modifier = Modifier.height(4.dp))
                Row() {
                    Image(
                        painter = painterResource(DrawableResources.ic_08_infodot),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(top = 6.dp),
                    )
                    Text(
                        text = stringResource(StringResourceIds.taxi_cancel_prepay_warning),
                        modifier = Modifier.padding(start = 8.dp),
                        color = colorResource(ColorResources.neutral3),
                        fontSize = 14.sp,
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                Row() {
                    Image(
                        painter = painterResource(DrawableResources.ic_08_infodot),
                        contentDescription = "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(top = 6.dp),
                    )
                    Text(
                        text = stringResource(StringResourceIds.taxi_point_description),
                        modifier = Modifier.padding(start = 8.dp),
                        color = colorResource(ColorResources.neutral3),
                        fontSize = 14.sp,
                    )
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The option to block the driver is offered only for calls that are not venti-type.
            if (!isVentiCombo) {
                val label = stringResource(StringResourceIds.taxi_rating_driver_block)
                // The semantics chain merges the children and then replaces them with one node
                // carrying the label and the checkbox role. Accessibility services then see a
                // single checkbox instead of a separate text.
                RenbezaCheckboxs.Blue(
                    checked = isCheckedRating,
                    onCheckedChange = { isCheckedRating = it },
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = label
                            role = Role.Checkbox
                        },
                ) {
                    Text(text = label)
                }
            }

            // The steps run in order: report if ticked, save the retry call, remove the current
            // call, then notify the caller. The callback's second argument is true only for pet
            // calls.
            RenbezaButtons.PrimaryH52(
                onClick = {
                    if (isCheckedRating) {
                        // A null call sends an empty id. The confirmation toast is shown whenever
                        // the box is ticked, without waiting for any result.
                        reportedVm.doNotMatchDriver(call?.id ?: "")
                        toast(context, StringResourceIds.taxi_reported_report_done)
                    }

                    if (call != null && call.reservation == null) {
                        // Reservation calls are not stored for retry. The call is saved before
                        // removeCall runs, and removeCall runs in every case, including when the
                        // call is null.
                        TaxiCallRepository.setRetryCall(call)
                    }
                    TaxiCallRepository.removeCall()

                    onClickDoneButton(
                        call?.bizGroup,
                        call?.isPetCall() == true,
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
            ) {}
        }
    }
}
