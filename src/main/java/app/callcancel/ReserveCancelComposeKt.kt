/*
 * Builds the Compose pieces of a reservation cancel screen: a heading and two bulleted caution
 * lists. The heading's wording and style depend on the call status. For reserved calls they also
 * depend on checkAfterPenalty. The before-penalty list picks fixed string resources by status. The
 * after-penalty list shows a line with the departure time, then each penalty description. Both
 * lists draw rows through ReserveCancelCautionItem, whose flag switches the dot, text color and
 * top gap together.
 */
package app.callcancel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.extension.checkAfterPenalty
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import app.wheel.WheelDrawableIds
import com.kakao.wheel.domain.model.api.ReservationCancelPenalty
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCall.Status
import ui.theme2.TextAppearance
import ui.theme2.applyBold
import ui.theme2.applyWarning
import ui.theme2.bold

@Composable
fun ReserveCancelAfterPenaltyCaution(
    reserveDepartTime: CharSequence,
    reservation: ReservationProperty?,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 4.dp, top = 12.dp, end = 4.dp)) {
        // Uses ReservationProperty.DEFAULT_CANCEL_PENALTY when the left side is null, e.g. a null
        // reservation; sorting by min orders entries ascending, so min values 60, 0, 30 render as
        // 0, 30, 60.
        val list: List<ReservationCancelPenalty> = (reservation?.cancelPenalty ?: ReservationProperty.DEFAULT_CANCEL_PENALTY).sortedBy { it.min }.toMutableList()
        // The departure time is passed under the key "time" and this line always comes before the
        // penalty lines.
        ReserveCancelCautionItem(text = format(StringIds.wheel_reserve_cancel_caution_4, LocalContext.current, "time" to reserveDepartTime.toString()).toString(), reserveDepartTime = true)
        list.forEachIndexed { _, cancelPenalty: ReservationCancelPenalty ->
            ReserveCancelCautionItem(text = cancelPenalty.desc, reserveDepartTime = true)
        }
    }
}
@Composable
fun ReserveCancelBeforePenaltyCaution(
    call: WheelCall?,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp)) {
        // A reserved call shows captions 1, 2 and 3; any other status, including a null call,
        // skips caption 2.
        val stringIds = if (call?.status == Status.RESERVED) listOf(
            StringIds.wheel_reserve_cancel_caution_1,
            StringIds.wheel_reserve_cancel_caution_2,
            StringIds.wheel_reserve_cancel_caution_3) else listOf(
            StringIds.wheel_reserve_cancel_caution_1,
            StringIds.wheel_reserve_cancel_caution_3)
        stringIds.forEachIndexed { _, id ->
            ReserveCancelCautionItem(text = stringResource(id), reserveDepartTime = false)
        }
    }
}

@Composable
fun ReserveCancelCautionItem(
    text: String,
    reserveDepartTime: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = if (reserveDepartTime) 4.dp else 8.dp)) {
        ConstraintLayout(modifier = Modifier.wrapContentSize()) {
            val (iconRef, textRef) = createRefs()

            // Empty text in the caption style gives the dot one line of height to align against
            Text(modifier = Modifier.constrainAs(textRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
                text = "",
                style = TextAppearance.body2)

            Image(
                modifier = Modifier.constrainAs(iconRef) {
                    // Tying the dot's top and bottom to the empty text's bounds centers it within
                    // one caption line, so it sits beside the first line of wrapped text.
                    top.linkTo(textRef.top)
                    start.linkTo(textRef.start)
                    bottom.linkTo(textRef.bottom)
                },
                painter =
                    painterResource(id = if (true == reserveDepartTime) WheelDrawableIds.ic_08_infodot_red else DrawableResources.ic_08_infodot),
                contentDescription = null)
        }
         // Pairs primary5 text with the red dot and neutral3 with the default dot.
         val textColor = (if (true == reserveDepartTime) colorResource(id = ColorResources.primary5) else colorResource(id = ColorResources.neutral3))

        Text(modifier = Modifier.padding(start = 8.dp),
            text = text, color = textColor, style = TextAppearance.body2)
    }
}

@Composable
fun ReserveCancelTitle(
    call: WheelCall?,
    property: ReservationProperty?,
    modifier: Modifier = Modifier
) {
    // Branches are checked in order: DISPATCHING gets the apply-cancel warning title; a RESERVED
    // call whose checkAfterPenalty is true, USER_WAITING or DRIVER_ARRIVED gets the bold
    // driver-moving title; anything else, including a null call, gets the dispatched warning
    // title.
    val cancelTitle =
        if (call?.status == Status.DISPATCHING) stringResource(StringIds.wheel_reserve_apply_cancel_title).applyWarning()
        else if(call?.status == Status.RESERVED && call?.scheduled_at?.let {
                // Comparing with true turns a null scheduled_at into false, so such a reservation
                // falls through to the later branches.
                it.checkAfterPenalty(property) } == true) {
            stringResource(StringIds.wheel_reserve_driver_moving_cancel_title).applyBold(colorResource(id = ColorResources.b1))
        }
        else if(call?.status == Status.USER_WAITING || call?.status == Status.DRIVER_ARRIVED) {
            stringResource(StringIds.wheel_reserve_driver_moving_cancel_title).applyBold(colorResource(id = ColorResources.b1))
        }
        else stringResource(StringIds.wheel_reserve_dispatched_cancel_title).applyWarning()

    Text(modifier = Modifier
            .padding(start = 4.dp, top = 72.dp, end = 4.dp)
            .semantics {
                // Marks the title as a heading for accessibility services such as screen readers.
                heading()
            },
        text = cancelTitle,
        style = TextAppearance.title1.bold())
}
