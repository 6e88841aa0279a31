/*
 * Renders a booking screen's bar of up to two main action buttons from a VerticalMainAction.
 * BookingVerticalMainAction places the first two entries of mainActions side by side with equal
 * weight. BookingVerticalMainActionButton draws each entry. A button in the Success state takes
 * its label, text, border and background from the private helpers below, which use the entry's
 * info, enable flag and highlight flag. Any other state draws a spinner, and only an enabled
 * Success button gets a click handler.
 */
package app.booking.ui

import app.design.typography.neutral1
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booking4.VerticalMainAction
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text

@Composable
fun BookingVerticalMainAction(
    verticalMainAction: VerticalMainAction,
    modifier: Modifier,
) {
    // An empty list renders nothing at all, not even the 70dp bar and its primary2 background.
    if (verticalMainAction.mainActions.isEmpty()) {
        return
    }

    Row(
        modifier =
            modifier
                .height(70.dp)
                .background(primary2)
                .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // getOrNull keeps short lists from throwing. Entries past index 1 are never shown, and a
        // single entry fills the whole row through its weight.
        val firstAction = verticalMainAction.mainActions.getOrNull(0)
        val secondAction = verticalMainAction.mainActions.getOrNull(1)

        firstAction?.let {
            BookingVerticalMainActionButton(
                mainAction = it,
                modifier = Modifier.weight(1f),
            )
        }

        // The 8dp spacer is added only with a second button, so a lone button has no trailing gap.
        if (secondAction != null) {
            Spacer(Modifier.size(8.dp))
            BookingVerticalMainActionButton(
                mainAction = secondAction,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun BookingVerticalMainActionButton(
    mainAction: VerticalMainAction.MainAction,
    modifier: Modifier,
) {
    val actionState = mainAction.state
    // The smart cast to Success makes enable and action readable on actionState.
    if (actionState is VerticalMainAction.ActionState.Success) {
        val info = mainAction.info
        val isEnable = actionState.enable
        val isHighlight = mainAction.info.isHighlight
        val label = stringResource(getActionLabelRes(info, isEnable))
        val textColor = resolveTextColor(info, isEnable, isHighlight)
        val borderColor = resolveBorderColor(info, isEnable, isHighlight)
        val backgroundColor = resolveButtonBackground(info, isEnable)
        // A disabled button keeps no reference to its action, so even the wrapper below could not
        // fire it.
        val onClick = if (isEnable) actionState.action else null

        Box(
            modifier =
                modifier
                    .height(52.dp)
                    .border(1.dp, borderColor, RoundedCornerShape(4.dp))
                    .background(backgroundColor, RoundedCornerShape(4.dp))
                    .let {
                        // A disabled button gets no click modifier, but the semantics below still
                        // give it the Button role.
                        if (isEnable) {
                            // remember keyed on onClick keeps the same lambda across
                            // recompositions until the action itself changes.
                            val clickAction: () -> Unit = remember(onClick) { { onClick?.invoke() } }
                            it.singleClickable(onClick = clickAction)
                        } else {
                            it
                        }
                    }.semantics { this.role = Role.Button },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                color = textColor,
                textAlign = TextAlign.Center,
                style = TypographyTokens.body1Regular,
            )
        }
    } else {
        // Any state other than Success shows a progress indicator instead of the label.
        Box(
            modifier =
                modifier.height(52.dp)
                    .border(1.dp, neutral5, RoundedCornerShape(4.dp))
                    .background(Color.Transparent, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner sits inside the same 52dp bordered box as a loaded button, so the row
            // height does not jump when the state turns to Success.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = primary1,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * A custom background wins whatever the enable flag is. Otherwise, for example, a disabled button
 * with no custom color gets neutral6 and an enabled one stays transparent.
 */
private fun resolveButtonBackground(
    info: VerticalMainAction.ActionInfo,
    isEnable: Boolean,
): Color = info.customBgColor ?: if (!isEnable) neutral6 else Color.Transparent

/**
 * Maps each ActionInfo to a string resource id. Only WRITE_REVIEW also depends on the enable flag.
 */
private fun getActionLabelRes(
    info: VerticalMainAction.ActionInfo,
    isEnable: Boolean,
): Int =
    when (info) {
        VerticalMainAction.ActionInfo.CHECK_ARRIVE_TIME ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_check_arrive_time

        VerticalMainAction.ActionInfo.START_NAVI ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_start_navi

        VerticalMainAction.ActionInfo.STOP_CHARGING ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_stop_charging

        VerticalMainAction.ActionInfo.RE_VERIFY_ELECTRO_PASS ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_re_verify_electro_pass

        VerticalMainAction.ActionInfo.RE_QR_SCAN ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_re_qr_scan

        // When disabled, the write review action shows its completed label rather than the call to
        // action.
        VerticalMainAction.ActionInfo.WRITE_REVIEW ->
            if (isEnable) {
                NaviVerticalStringIds.navi_vertical_composite_booking_main_action_write_review
            } else {
                NaviVerticalStringIds.navi_vertical_composite_booking_main_action_write_review_complete
            }
        VerticalMainAction.ActionInfo.RESERVE_AGENT ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_reserve_agent

        VerticalMainAction.ActionInfo.CALL_AGENT ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_call_agent

        VerticalMainAction.ActionInfo.CHECK_EXIT_INFO ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_check_exit_info

        VerticalMainAction.ActionInfo.GO_TO_PARKING_HOME ->
            NaviVerticalStringIds.navi_vertical_composite_booking_main_action_go_to_parking_home
    }

private fun resolveBorderColor(
    info: VerticalMainAction.ActionInfo,
    isEnable: Boolean,
    isHighlight: Boolean,
): Color =
    when {
        // Checked first, so a custom background removes the border even for an enabled,
        // highlighted button.
        info.customBgColor != null -> Color.Transparent

        !isEnable -> Color.Transparent

        // For example, an enabled, highlighted button with no custom background gets a primary1
        // border, and an enabled plain one gets neutral5.
        isEnable && isHighlight -> primary1
        else -> neutral5
    }

/**
 * A custom text color overrides every other case. Otherwise a disabled button gets neutral5, an
 * enabled highlighted one gets primary1, and any other gets neutral1.
 */
private fun resolveTextColor(
    info: VerticalMainAction.ActionInfo,
    isEnable: Boolean,
    isHighlight: Boolean,
): Color =
    info.customTextColor
        ?: when {
            !isEnable -> neutral5

            isEnable && isHighlight -> primary1
            else -> neutral1
        }
